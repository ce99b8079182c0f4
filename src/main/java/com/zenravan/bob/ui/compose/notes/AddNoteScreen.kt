/*
 * Screens for writing a note. AddNoteScreen passes the view model's draft and its updateNote to
 * NoteEditor and adds a Save button. NoteEditor does not hold the note: it turns each edit into a
 * copied Note passed to onNoteChange, so the caller's state drives every recomposition. Only the
 * date picker's visibility is held inside NoteEditor.
 */
package com.zenravan.bob.ui.compose.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenravan.bob.R
import com.zenravan.bob.data.Note
import com.zenravan.bob.ui.AppViewModelProvider
import com.zenravan.bob.ui.compose.notes.feelingModel.FeelingList
import com.zenravan.bob.utils.formatDateLong
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date

@Composable
fun AddNoteScreen(
    onBack: () -> Unit,
    addNoteViewModel: AddNoteViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // The draft note lives in the view model, so edits survive recomposition and configuration
    // changes; NoteEditor only reads it.
    NoteEditor(stringResource(R.string.new_note), addNoteViewModel.note, addNoteViewModel::updateNote, onBack) {
        // saveNote calls onBack only after the insert has finished, so the screen leaves once the
        // note is stored.
        Button(onClick = { addNoteViewModel.saveNote(onBack) }) {
            Text(stringResource(R.string.save))
        }
    }
}

/**
 * The fields of a note: its date (through a date picker), its feeling and its text, then the
 * caller's actions beside a Cancel button that goes back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteEditor(
    title: String,
    note: Note,
    onNoteChange: (Note) -> Unit,
    onBack: () -> Unit,
    actions: @Composable () -> Unit
) {
    // Picker visibility is held with remember, not in saved state, so it resets to closed if the
    // screen is recreated.
    var showDatePicker by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(title, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall)
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { showDatePicker = true }, content = ComposableSingletons.editDateIcon)
            Text(formatDateLong(noteDateTime(note)))
        }
        Text(stringResource(R.string.how_do_you_feel))
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // A chip's index is the value stored in Note.feeling, so reordering FeelingList
            // changes the meaning of saved notes. One chip shows as selected when feeling is
            // within the list.
            FeelingList.feelingList.forEachIndexed { index, feeling ->
                FilterChip(
                    selected = note.feeling == index,
                    onClick = { onNoteChange(note.copy(feeling = index)) },
                    label = { Text(feeling.icon) }
                )
            }
        }
        // Every keystroke copies the note with the new text and passes it up; the field shows
        // whatever the caller passes back.
        OutlinedTextField(
            value = note.note,
            onValueChange = { onNoteChange(note.copy(note = it)) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = ComposableSingletons.ellipsisText
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedButton(onClick = onBack, content = ComposableSingletons.cancelButtonText)
            actions()
        }
    }
    if (showDatePicker) {
        // The picker works on UTC midnights; the note keeps its time of day on the picked day.
        val time = noteDateTime(note)
        // The initial selection is the day of noteDateTime as a UTC midnight, so a note on 3 May
        // at 23:30 preselects 3 May in any device zone.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = time.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        )
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDatePicker = false
                        datePickerState.selectedDateMillis?.let {
                            // Reading the millis back in UTC recovers the picked calendar day;
                            // reading them in the device zone would shift it a day back in zones
                            // west of UTC.
                            val day = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                            // The picked day and the note's old time of day are read in the device
                            // zone, so picking 5 May for a note at 23:30 gives 5 May 23:30 local
                            // time, which is then converted to a Date.
                            val date = day.atTime(time.toLocalTime()).atZone(ZoneId.systemDefault()).toInstant()
                            onNoteChange(note.copy(date = Date.from(date)))
                        }
                    },
                    content = ComposableSingletons.okButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }, content = ComposableSingletons.datePickerCancelButtonText)
            }
        ) {
            DatePicker(state = datePickerState, title = ComposableSingletons.editDateTitle)
        }
    }
}
