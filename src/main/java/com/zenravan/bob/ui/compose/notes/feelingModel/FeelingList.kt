/*
 * Holds the five mood choices, each an emoji with a string resource label, ordered from terrible
 * to great.
 */
package com.zenravan.bob.ui.compose.notes.feelingModel

import com.zenravan.bob.R

object FeelingList {
    val feelingList = listOf(
        Feeling("🥵", R.string.terrible),
        Feeling("😞", R.string.not_good),
        Feeling("😐", R.string.neutral),
        Feeling("🙂", R.string.good),
        Feeling("😍",R.string.great)
    )
}
