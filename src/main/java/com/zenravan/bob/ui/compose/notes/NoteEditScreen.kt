/*
 * Edit screen for one stored note, reusing NoteEditor with Save and Delete actions. It draws
 * nothing until NoteEditViewModel has loaded the note, then sends edits to updateNote. Save and a
 * confirmed Delete each run in the view model and call onBack when they finish.
 */
package com.zenravan.bob.ui.compose.notes

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenravan.bob.R
import com.zenravan.bob.ui.AppViewModelProvider

/** Edits the stored note; Delete asks first, then removes it. */
@Composable
fun NoteEditScreen(
    onBack: () -> Unit,
    noteEditViewModel: NoteEditViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // Until the load finishes the screen shows nothing; it recomposes when note is set.
    val note = noteEditViewModel.note ?: return
    var showDeleteDialog by remember { mutableStateOf(false) }
    NoteEditor(stringResource(R.string.edit_note), note, noteEditViewModel::updateNote, onBack) {
        Button(onClick = { noteEditViewModel.saveNote(onBack) }) {
            Text(stringResource(R.string.save))
        }
        OutlinedButton(onClick = { showDeleteDialog = true }, content = ComposableSingletons.deleteButtonText)
    }
    // The dialog closes before deleteNote runs, and onBack follows the delete, so navigation back
    // happens only after the row is removed.
    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        noteEditViewModel.deleteNote(onBack)
                    },
                    content = ComposableSingletons.deleteConfirmButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }, content = ComposableSingletons.deleteDismissButtonText)
            },
            title = ComposableSingletons.deleteNoteTitle,
            text = ComposableSingletons.deleteNoteText
        )
    }
}
