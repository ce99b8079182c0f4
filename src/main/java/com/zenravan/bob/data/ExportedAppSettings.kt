/*
 * Carries the theme setting and an integer language code for export.
 */
package com.zenravan.bob.data

data class ExportedAppSettings(
    val themeSetting: String,
    val userLanguage: Int
)
