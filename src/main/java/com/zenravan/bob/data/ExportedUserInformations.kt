package com.zenravan.bob.data

/**
 * Holds the user name, last period date and an ovulation date that may be absent.
 */
data class ExportedUserInformations(
    val userName: String,
    val lastPeriodDate: Long,
    val lastOvulationDate: Long?
)
