/*
 * Shows the stored notes as a scrolling list of cards, each with the feeling's icon, the long
 * local date and the note text. NoteScreen reads the list from NoteViewModel's state flow and
 * leaves navigation to its caller: the floating button calls onNav, and a tap on a card calls
 * onClick with that note's id. NoteItem draws one card, and noteDateTime turns the stored Date
 * into a local date-time for formatting.
 */
package com.zenravan.bob.ui.compose.notes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenravan.bob.R
import com.zenravan.bob.data.Note
import com.zenravan.bob.ui.AppViewModelProvider
import com.zenravan.bob.ui.compose.notes.feelingModel.FeelingList
import com.zenravan.bob.utils.formatDateLong
import java.time.LocalDateTime
import java.time.ZoneId

/** Every stored note; the button adds one and a tap on a note opens it for editing. */
@Composable
fun NoteScreen(
    onNav: () -> Unit,
    onClick: (Int) -> Unit,
    noteViewModel: NoteViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // collectAsState recomposes the screen whenever the view model emits a new list.
    val noteUiState by noteViewModel.noteUiState.collectAsState()
    Scaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = onNav) {
                Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.new_note))
            }
        }
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding).padding(16.dp)) {
            Text(
                stringResource(R.string.all_my_notes),
                modifier = Modifier.padding(bottom = 16.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            LazyColumn {
                // Keying items by id keeps each row tied to its note, not to its position, when
                // notes are added, edited or removed.
                items(noteUiState.noteList, key = { it.id }) { note ->
                    NoteItem(note, Modifier.padding(bottom = 8.dp).clickable { onClick(note.id) })
                }
            }
        }
    }
}

@Composable
fun NoteItem(note: Note, modifier: Modifier = Modifier) {
    Card(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // note.feeling is used as an index into FeelingList.feelingList, so it must lie within
            // that list's bounds.
            Text(FeelingList.feelingList[note.feeling].icon, fontSize = 28.sp, modifier = Modifier.padding(end = 16.dp))
            Column {
                Text(formatDateLong(noteDateTime(note)), fontWeight = FontWeight.Bold)
                Text(note.note)
            }
        }
    }
}

/**
 * Reads the Date as an instant and shifts it to the device's default zone, so a note saved at
 * local midnight keeps its day, which NotesTest relies on.
 */
fun noteDateTime(note: Note): LocalDateTime =
    LocalDateTime.ofInstant(note.date.toInstant(), ZoneId.systemDefault())
