/*
 * One exported contraction record: id, start time and duration in milliseconds.
 */
package com.zenravan.bob.data

data class ExportedContraction(
    val id: Int,
    val startTime: Long,
    val contractionDurationMillis: Long
)
