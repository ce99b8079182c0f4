/*
 * Turns the repository's note stream into a StateFlow of DisplayNoteUiState that screens collect,
 * starting from an empty default state before the first emission.
 */
package com.zenravan.bob.ui.compose.notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenravan.bob.data.NotesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class NoteViewModel(notesRepository: NotesRepository) : ViewModel() {
   val noteUiState: StateFlow<DisplayNoteUiState> = notesRepository.getAllNotesStream()
        .map { DisplayNoteUiState(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(TIMEOUT_MILLIS),
            initialValue = DisplayNoteUiState()
        )

    companion object {
        // Keeps the upstream collected for 5 seconds after the last subscriber leaves, so brief
        // gaps don't restart it.
        private const val TIMEOUT_MILLIS = 5_000L
    }
}
