/*
 * Gives each lazy-list index the same null content type, whatever contraction sits there.
 */
package com.zenravan.bob.ui.compose.contractions

import com.zenravan.bob.data.Contraction

class ContractionBodyItemsIndexedContentType(
	private val items: List<Contraction>,
) : Function1<Int, Any?> {

	override fun invoke(index: Int): Any? {
		return null
	}
}
