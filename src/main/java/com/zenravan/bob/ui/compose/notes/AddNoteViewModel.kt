package com.zenravan.bob.ui.compose.notes

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenravan.bob.data.Note
import com.zenravan.bob.data.NotesRepository
import java.util.Date
import kotlinx.coroutines.launch

/** A new note dated now, with the neutral feeling, until the user changes them. */
class AddNoteViewModel(private val notesRepository: NotesRepository) : ViewModel() {
    var note by mutableStateOf(Note(date = Date(), note = "", feeling = 2))
        private set

    fun updateNote(note: Note) {
        this.note = note
    }

    /** Stores the note, then calls [onSaved] on the main thread. */
    fun saveNote(onSaved: () -> Unit) {
        viewModelScope.launch {
            notesRepository.insertNote(note)
            onSaved()
        }
    }
}
