/*
 * Turns an (index, contraction) key function into an index-only one by fetching the contraction at
 * that index from items.
 */
package com.zenravan.bob.ui.compose.contractions

import com.zenravan.bob.data.Contraction

class ContractionBodyItemsIndexedKey(
	private val key: (index: Int, item: Contraction) -> Any,
	private val items: List<Contraction>,
) : Function1<Int, Any> {

	override fun invoke(index: Int): Any {
		return key.invoke(index, items[index])
	}
}
