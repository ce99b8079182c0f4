package com.zenravan.bob.utils

data class Lang(val displayName: String, val langTag: String)

/** The languages the app offers; a stored language is an index into this list. */
val langs = listOf(
    Lang("English", "en"),
    Lang("Deutsch", "de")
)
