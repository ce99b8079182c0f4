/*
 * Pairs an emoji icon with a string resource id used as its label.
 */
package com.zenravan.bob.ui.compose.notes.feelingModel

data class Feeling(val icon: String, val label: Int)
