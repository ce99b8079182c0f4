/*
 * Tests the notes list and editor through the running app. One test adds a note with a chosen
 * feeling and checks that the list shows its text and icon. The other stores two notes, edits one
 * and deletes the other after a confirmation that can be cancelled, then relaunches to check the
 * changes were stored. Dates are compared by formatting them with the same formatDateLong the
 * screens use.
 */
package com.zenravan.bob

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenravan.bob.data.Note
import com.zenravan.bob.utils.formatDateLong
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NotesTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun openNotes() {
        rule.waitForText("Hello Ana")
        // The second node with the calendar description opens the notes list.
        rule.onAllNodesWithContentDescription("calendar")[1].performClick()
        rule.onNodeWithText("All my notes").assertExists()
    }

    @Test fun addedNoteShowsInTheList() {
        storeProfile("Ana", LocalDate.now().minusWeeks(10))
        ActivityScenario.launch(MainActivity::class.java).use {
            openNotes()
            rule.onNodeWithContentDescription("New note").performClick()
            // A new note starts dated now and shows today's long date.
            rule.onNodeWithText(formatDateLong(LocalDateTime.now())).assertExists()
            rule.onNodeWithText("😍").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("First kick")
            rule.onNodeWithText("Save").performClick()
            rule.waitForText("All my notes")
            rule.waitForText("First kick")
            rule.onNodeWithText("😍").assertExists()
        }
    }

    @Test fun noteIsEditedThenDeletedAfterConfirmation() {
        val date = LocalDate.now().minusDays(3)
        runBlocking {
            val notes = app.appDataContainer.notesRepository
            // Dated at the start of the day three days back in the default zone, so the list,
            // converting back with the same zone, shows that day.
            notes.insertNote(Note(date = Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()), note = "Tired", feeling = 1))
            notes.insertNote(Note(date = Date(), note = "Happy", feeling = 4))
        }
        storeProfile("Ana", LocalDate.now().minusWeeks(10))
        ActivityScenario.launch(MainActivity::class.java).use {
            openNotes()
            rule.waitForText("Tired")
            rule.onNodeWithText(formatDateLong(date.atStartOfDay())).assertExists()
            // Feeling 1 is expected to show this icon.
            rule.onNodeWithText("😞").assertExists()
            rule.onNodeWithText("Happy").performClick()
            rule.waitForText("Edit the note")
            rule.onNode(hasSetTextAction()).performTextReplacement("Very happy")
            rule.onNodeWithText("Save").performClick()
            rule.waitForText("All my notes")
            rule.waitForText("Very happy")
            rule.onNodeWithText("Tired").performClick()
            rule.waitForText("Edit the note")
            rule.onNodeWithText("Delete").performClick()
            rule.onNodeWithText("Delete this note?").assertExists()
            // Matching inside the dialog picks its buttons over same-labelled ones on the screen,
            // as with Delete below.
            rule.onNode(hasText("Cancel") and hasAnyAncestor(isDialog())).performClick()
            rule.onNodeWithText("Delete").performClick()
            rule.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
            rule.waitForText("All my notes")
            // Polls until no node shows Tired, since the list may still show it just after
            // returning.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Tired").fetchSemanticsNodes().isEmpty() }
        }
        // A fresh launch reads from storage, so the edit and the delete must have been saved and
        // not only shown.
        ActivityScenario.launch(MainActivity::class.java).use {
            openNotes()
            rule.waitForText("Very happy")
            rule.onNodeWithText("Tired").assertDoesNotExist()
        }
    }
}
