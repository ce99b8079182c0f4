package com.zenravan.bob.data

/**
 * One exported note: id, date, text and an integer feeling value.
 */
data class ExportedNote(
    val id: Int,
    val date: Long,
    val note: String,
    val feeling: Int
)
