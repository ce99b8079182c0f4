/*
 * Holds the theme names that data import accepts when saving app settings.
 */
@file:JvmName("DataManagerKt")

package com.zenravan.bob.data

/**
 * Importing any other theme name saves "system" instead.
 */
internal val VALID_THEMES = setOf("system", "light", "dark")
