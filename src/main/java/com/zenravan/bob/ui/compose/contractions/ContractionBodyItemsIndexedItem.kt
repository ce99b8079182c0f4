/*
 * Draws one lazy-list entry for an index. Every row after the first gets a separator chosen from
 * the gap to the entry at index - 1 in sortedContractions, and then the contraction itself is
 * drawn as a ContractionRow. The same index reads both items and sortedContractions, so both lists
 * must reach that index.
 */
package com.zenravan.bob.ui.compose.contractions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenravan.bob.data.Contraction

import java.time.temporal.ChronoUnit

class ContractionBodyItemsIndexedItem(
	private val items: List<Contraction>,
	private val sortedContractions: List<Contraction>,
	private val contractions: List<Contraction>,
) {

	@Composable
	operator fun invoke(
		scope: LazyItemScope,
		index: Int,
	) {
		val contraction = items[index]
		// The first row has nothing above it to measure a gap against, so it gets no separator.
		if (index > 0) {
			// Seconds between the end of this contraction and the start of the following one
			val timeBetweenContractions = ChronoUnit.SECONDS.between(
				contraction.startTime.plus(
					contraction.contractionDuration,
				),
				sortedContractions[index - 1].startTime,
			)
			// A gap of an hour or more is shown as a plain divider
			if (timeBetweenContractions >= 3600L) {
				// Example: a contraction ending at 10:01:00 with the entry above starting at
				// 11:01:00 gives 3600 s and lands here, while 10:06:00 gives 300 s.
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.padding(8.dp),
					contentAlignment = Alignment.Center,
				) {
					VerticalDivider(
						modifier = Modifier
							.fillMaxWidth(0.01f)
							.height(48.dp)
							.padding(
								horizontal = 0.dp,
								vertical = 8.dp,
							),
						color = MaterialTheme.colorScheme.primary,
					)
				}
			} else {
				// Any gap under an hour lands here, including a negative one when the two
				// contractions overlap.
				TimeBetweenContractions(timeBetweenContractionDuration = timeBetweenContractions)
			}
		}
		// contractionNumber is the 1-based position in contractions found by indexOf, which takes
		// the first equal entry and yields 0 when none matches.
		ContractionRow(
			contraction = contraction,
			contractionNumber = contractions.indexOf(contraction) + 1,
			isLastContraction = index == sortedContractions.lastIndex,
			isFirstContraction = index == 0,
			previousContractionDay = if (index > 0) sortedContractions[index - 1].startTime.toLocalDate() else null,
		)
	}
}
