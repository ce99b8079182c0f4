package com.zenravan.bob.ui.compose.notes

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenravan.bob.data.Note
import com.zenravan.bob.data.NotesRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Loads the note whose id the EditNote route's noteId argument holds; null until it is read. */
class NoteEditViewModel(
    savedStateHandle: SavedStateHandle,
    private val notesRepository: NotesRepository
) : ViewModel() {
    private val noteId: Int = checkNotNull(savedStateHandle["noteId"])

    var note by mutableStateOf<Note?>(null)
        private set

    init {
        viewModelScope.launch {
            note = notesRepository.getNoteStream(noteId).filterNotNull().first()
        }
    }

    fun updateNote(note: Note) {
        this.note = note
    }

    /** Stores the changes, then calls [onDone] on the main thread. */
    fun saveNote(onDone: () -> Unit) {
        viewModelScope.launch {
            note?.let { notesRepository.updateNote(it) }
            onDone()
        }
    }

    /** Deletes the note, then calls [onDone] on the main thread. */
    fun deleteNote(onDone: () -> Unit) {
        viewModelScope.launch {
            note?.let { notesRepository.deleteNote(it) }
            onDone()
        }
    }
}
