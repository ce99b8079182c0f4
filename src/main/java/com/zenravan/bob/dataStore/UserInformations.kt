package com.zenravan.bob.dataStore

/**
 * Dates are epoch seconds; 0 and null mean unset.
 */
data class UserInformations(
    val userName: String,
    val lastPeriodDate: Long,
    val lastOvulationDate: Long?
)

data class AppSettings(val themeSetting: String)

/** userLanguage is an index into langs. */
data class UserLanguage(val userLanguage: Int)
