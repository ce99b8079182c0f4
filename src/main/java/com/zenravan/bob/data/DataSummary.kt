/*
 * Holds note and contraction counts with the user name, theme and language.
 */
package com.zenravan.bob.data

data class DataSummary(
    val notesCount: Int,
    val contractionsCount: Int,
    val userName: String,
    val theme: String,
    val language: String
)
