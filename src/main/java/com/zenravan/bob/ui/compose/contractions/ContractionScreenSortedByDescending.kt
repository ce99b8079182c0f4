/*
 * Sorts contractions by descending id by swapping compareValues' arguments, so ids 1, 3, 2 become
 * 3, 2, 1.
 */
package com.zenravan.bob.ui.compose.contractions

import com.zenravan.bob.data.Contraction

import kotlin.comparisons.compareValues

class ContractionScreenSortedByDescending : Comparator<Contraction> {
	override fun compare(a: Contraction, b: Contraction): Int = compareValues(b.id, a.id)
}
