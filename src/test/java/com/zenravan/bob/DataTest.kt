/*
 * Tests the data screen reached from settings: the summary card, an encrypted export to a chosen
 * document, and an import that restores a backup, including from the welcome screen. Each test
 * stores data first and launches MainActivity. It then plays the document picker itself through
 * Robolectric, reading the activity the screen started for a result and answering with one fixed
 * content address whose stream is registered on the shadow content resolver. Outcomes are read
 * from snackbar messages and, after the activity closes, from the repositories and the written
 * bytes.
 */
package com.zenravan.bob

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.IdlingRegistry
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenravan.bob.data.Contraction
import com.zenravan.bob.data.Note
import com.zenravan.bob.utils.CryptoUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DataTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * DialogDrawer is registered as an Espresso idling resource for each test and removed
     * afterwards, so it does not carry into the next test.
     */
    @Before fun drawDialogs() {
        IdlingRegistry.getInstance().register(DialogDrawer)
    }

    @After fun stopDrawingDialogs() {
        IdlingRegistry.getInstance().unregister(DialogDrawer)
    }

    private val backup: Uri = Uri.parse("content://documents/backup.bob")

    /**
     * Each note is dated now with feeling 3. Contraction i starts 10 times i minutes back and
     * lasts 50 seconds, so 3 contractions start now, 10 and 20 minutes ago.
     */
    private fun storeData(name: String, notes: List<String>, contractions: Int) {
        storeProfile(name, LocalDate.now().minusWeeks(30))
        runBlocking {
            notes.forEach { app.appDataContainer.notesRepository.insertNote(Note(date = Date(), note = it, feeling = 3)) }
            repeat(contractions) {
                app.appDataContainer.contactionsRepository.insertContraction(
                    Contraction(startTime = LocalDateTime.now().minusMinutes(10L * it), contractionDuration = Duration.ofSeconds(50))
                )
            }
        }
    }

    private fun openData() {
        rule.waitForText("Hello", substring = true)
        rule.onNodeWithContentDescription("settings").performClick()
        rule.onNodeWithText("Export or free space").performClick()
        rule.waitForText("Data summary")
    }

    /** Answers the document picker that the screen started with the backup's address, then waits for [message]. */
    private fun pickDocument(scenario: ActivityScenario<MainActivity>, message: String? = null) {
        var started: Intent? = null
        // Polls for up to ten seconds until the activity has started another one for a result.
        rule.waitUntil(10_000) {
            scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult?.intent }
            started != null
        }
        val answer = { scenario.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK, Intent().setData(backup)) }; Unit }
        // With a message, the reply is sent inside waitForSnackbar, so the wait is already in
        // place when the result leads to the snackbar.
        if (message == null) answer() else rule.waitForSnackbar(message, answer)
    }

    private fun enterPassphrases(vararg passphrases: String) {
        passphrases.forEachIndexed { index, passphrase ->
            rule.onAllNodes(hasSetTextAction())[index].performTextReplacement(passphrase)
        }
        // Matching OK only inside a dialog keeps the click off any other OK on screen.
        rule.onNode(hasText("OK") and hasAnyAncestor(isDialog())).performClick()
    }

    private fun importBackup(scenario: ActivityScenario<MainActivity>, bytes: ByteArray, passphrase: String, message: String) {
        // Registered again on each call, because a byte stream can be read only once.
        shadowOf(app.contentResolver).registerInputStream(backup, ByteArrayInputStream(bytes))
        rule.onNodeWithText("Import").performClick()
        // This OK confirms the dialog shown after Import, before the picker opens.
        rule.onNode(hasText("OK") and hasAnyAncestor(isDialog())).performClick()
        pickDocument(scenario)
        rule.waitForText("Passphrase of the backup")
        rule.waitForSnackbar(message) { enterPassphrases(passphrase) }
    }

    @Test fun summaryCardCountsAndNamesTheData() {
        storeData("Ana", listOf("one", "two"), 3)
        ActivityScenario.launch(MainActivity::class.java).use {
            openData()
            listOf("Ana", "2", "3", "system", "English").forEach { rule.waitForText(it) }
        }
    }

    @Test fun exportReportsAMismatchThenWritesEncryptedData() {
        storeData("Ana", listOf("one"), 1)
        val file = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(backup, file)
        ActivityScenario.launch(MainActivity::class.java).use {
            openData()
            rule.onNodeWithText("Export").performClick()
            enterPassphrases("secret", "secreT")
            rule.onNodeWithText("The passphrases differ").assertExists()
            enterPassphrases("secretx", "secretx")
            pickDocument(it, "Backup written")
        }
        val written = file.toByteArray()
        // ISO-8859-1 maps every byte to one character, so the search covers the whole file and the
        // name must not appear as plain text.
        assertFalse(String(written, Charsets.ISO_8859_1).contains("Ana"))
        val json = String(CryptoUtils.decrypt(written, "secretx"), Charsets.UTF_8)
        // These exact substrings depend on the JSON having a space after each colon.
        assertTrue(json.contains("\"userName\": \"Ana\"") && json.contains("\"note\": \"one\""))
    }

    @Test fun importWithAWrongPassphraseChangesNothingAndTheRightOneRestores() {
        storeData("Ana", listOf("one", "two"), 2)
        // The backup is built from the stored Ana data before that data is cleared, and it is
        // encrypted with "secret".
        runBlocking { app.appDataContainer.dataManager.exportData() }.let { exported ->
            val bytes = CryptoUtils.encrypt(exported.toJson().toByteArray(), "secret")
            runBlocking {
                app.appDataContainer.dataManager.clearAllData()
                // The dark theme and Bea's data differ from the backup, so a restore is visible:
                // afterwards the theme reads system again.
                app.userInformationsRepository.saveAppSettings(com.zenravan.bob.dataStore.AppSettings("dark"))
            }
            storeData("Bea", listOf("three"), 0)
            ActivityScenario.launch(MainActivity::class.java).use {
                openData()
                importBackup(it, bytes, "wrong", "Wrong passphrase")
                // A wrong passphrase must leave the current data in place.
                rule.onNodeWithText("Bea").assertExists()
                importBackup(it, bytes, "secret", "Backup restored")
                listOf("Ana", "2", "system").forEach { text -> rule.waitForText(text) }
            }
        }
        runBlocking {
            // Sorted because the stored order is not asserted; Bea's note "three" is gone, so the
            // restore replaces the data rather than merging it.
            assertEquals(listOf("one", "two"), app.appDataContainer.notesRepository.getAllNotesStream().first().map { it.note }.sorted())
            assertEquals(2, app.appDataContainer.contactionsRepository.getAllContractionsStream().first().size)
        }
    }

    @Test fun restoreFromWelcomeGoesHome() {
        storeData("Ana", listOf("one"), 0)
        val bytes = CryptoUtils.encrypt(runBlocking { app.appDataContainer.dataManager.exportData() }.toJson().toByteArray(), "secret")
        // The profile is overwritten after the backup is made, and the launch is expected to offer
        // the welcome screen's restore option.
        storeProfile("", LocalDate.now())
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Restore an account").performClick()
            rule.waitForText("Data summary")
            importBackup(it, bytes, "secret", "Backup restored")
            // After the restore, the app leaves the data screen for Home and greets the user by
            // the backup's name.
            rule.waitForText("Hello Ana")
            rule.onNodeWithContentDescription("Home").assertExists()
        }
    }
}
