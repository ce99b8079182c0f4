/*
 * Immutable screen state carrying the notes list, empty by default.
 */
package com.zenravan.bob.ui.compose.notes

import com.zenravan.bob.data.Note

data class DisplayNoteUiState(
    val noteList: List<Note> = emptyList()
)
