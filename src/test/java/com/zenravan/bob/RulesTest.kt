/*
 * Checks the app's rules below the screens: encryption, storage, import and export, and the date
 * picker's limit. Each test drives the app's own container and repositories through `app`, and
 * some open a second database or preference store on the same file to prove the data reached disk.
 * The expected note ids 1 and 2 assume each test starts with empty tables, so ids count up from 1.
 */
package com.zenravan.bob

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenravan.bob.data.BobDatabase
import com.zenravan.bob.data.Contraction
import com.zenravan.bob.data.ExportedAppSettings
import com.zenravan.bob.data.ExportedData
import com.zenravan.bob.data.ExportedNote
import com.zenravan.bob.data.ExportedUserInformations
import com.zenravan.bob.data.Note
import com.zenravan.bob.dataStore.UserInformations
import com.zenravan.bob.dataStore.UserInformationsRepository
import com.zenravan.bob.ui.compose.NotFutureSelectableDates
import com.zenravan.bob.ui.viewModel.BobViewModel
import com.zenravan.bob.utils.CryptoUtils
import java.security.GeneralSecurityException
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The rules the jobs rest on, without the screens. */
@RunWith(AndroidJUnit4::class)
class RulesTest {
    /**
     * The same text encrypted twice gives different bytes, so each call adds its own random input.
     * Decoding the result as ISO-8859-1 maps every byte to one character, so the name search
     * checks that the plain name never shows in the output. A passphrase differing only in case
     * must fail, and so must a changed last byte.
     */
    @Test fun encryptionNeedsTheSamePassphraseAndHidesTheText() {
        val text = "{\"userName\": \"Ana\"}".toByteArray()
        val first = CryptoUtils.encrypt(text, "secret")
        assertEquals(String(text), String(CryptoUtils.decrypt(first, "secret")))
        assertFalse(first.contentEquals(CryptoUtils.encrypt(text, "secret")))
        assertFalse(String(first, Charsets.ISO_8859_1).contains("Ana"))
        assertThrows(GeneralSecurityException::class.java) { CryptoUtils.decrypt(first, "Secret") }
        // The Byte plus 1 becomes an Int, and toByte wraps it, so a last byte of 127 becomes -128
        // and the array always differs.
        first[first.size - 1] = (first[first.size - 1] + 1).toByte()
        assertThrows(GeneralSecurityException::class.java) { CryptoUtils.decrypt(first, "secret") }
    }

    /**
     * Writes through the app container, then reads back through new instances on the same files,
     * so the values must come from storage and not from memory.
     */
    @Test fun storedDataIsReadBackByFreshInstances() {
        val date = Date(1_700_000_000_000)
        val start = LocalDateTime.of(2026, 3, 4, 10, 15, 30)
        runBlocking {
            app.appDataContainer.notesRepository.insertNote(Note(date = date, note = "First kick", feeling = 4))
            app.appDataContainer.contactionsRepository.insertContraction(Contraction(startTime = start, contractionDuration = Duration.ofSeconds(75)))
        }
        // Opens the app's database by the name "bob_database", so the asserts hold only if the app
        // uses that name; it is closed once the asserts pass.
        val database = Room.databaseBuilder(app, BobDatabase::class.java, "bob_database").build()
        runBlocking {
            assertEquals(listOf(Note(1, date, "First kick", 4)), database.notesDao().getAllNote().first())
            assertEquals(listOf(Contraction(1, start, Duration.ofSeconds(75))), database.contractionsDao().getAllContractions().first())
        }
        database.close()

        // Each store built here runs in a scope tied to the given job, so cancelling that job
        // shuts the store down.
        fun repository(job: Job) = UserInformationsRepository(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) { app.preferencesDataStoreFile("user_informations") }
        )
        val writer = Job()
        runBlocking { repository(writer).saveUserInformations(UserInformations("Ana", 100L, null)) }
        // DataStore allows only one active instance per file in a process, so the writer's job is
        // cancelled and joined before the reader opens the same file.
        runBlocking { writer.cancelAndJoin() }
        runBlocking {
            val reader = repository(Job())
            assertEquals(UserInformations("Ana", 100L, null), reader.getDetails().first())
            // Theme and language were never saved here, so these read the defaults: "system" and
            // 0.
            assertEquals("system", reader.getAppSettings().first().themeSetting)
            assertEquals(0, reader.getUserLanguage().first().userLanguage)
        }
    }

    /**
     * The note saved before the import takes id 1 and is then replaced. The imported note gets id
     * 2, not its exported 42, so imports receive new generated ids. The unknown theme "purple" and
     * language 7 read back as "system" and 0.
     */
    @Test fun importReplacesTheDataAndFallsBackOnUnknownSettings() {
        val manager = app.appDataContainer.dataManager
        runBlocking {
            app.appDataContainer.notesRepository.insertNote(Note(date = Date(), note = "old", feeling = 0))
            manager.importData(
                ExportedData(
                    userInformations = ExportedUserInformations("Ana", 100L, 200L),
                    appSettings = ExportedAppSettings("purple", 7),
                    notes = listOf(ExportedNote(42, 5_000L, "new", 3))
                )
            )
            assertEquals(listOf(Note(2, Date(5_000L), "new", 3)), app.appDataContainer.notesRepository.getAllNotesStream().first())
            assertEquals("system", app.userInformationsRepository.getAppSettings().first().themeSetting)
            assertEquals(0, app.userInformationsRepository.getUserLanguage().first().userLanguage)
            // Language 9 has no known name, so the summary shows "Unknown".
            app.userInformationsRepository.setUserLanguage(9)
            assertEquals("Unknown", manager.getDataSummary().language)
        }
    }

    @Test fun exportedJsonReadsBackAndRejectsAMissingField() {
        val data = ExportedData(
            userInformations = ExportedUserInformations("Ana", 100L, null),
            appSettings = ExportedAppSettings("dark", 1),
            notes = listOf(ExportedNote(1, 5_000L, "hi", 2))
        )
        val json = data.toJson()
        // A null ovulation date leaves its key out of the JSON rather than writing null.
        assertFalse(json.contains("lastOvulationDate"))
        assertEquals(data, ExportedData.fromJson(json))
        // Only the key "note" with its closing quote is renamed, so "notes" stays intact and only
        // the note's own field is missing, which fromJson must reject with a JSONException.
        assertThrows(JSONException::class.java) { ExportedData.fromJson(json.replace("\"note\"", "\"text\"")) }
    }

    @Test fun importOfUnreadableDataReportsAnError() {
        val viewModel = BobViewModel(app.userInformationsRepository, app.appDataContainer.dataManager)
        viewModel.importData("not json")
        // The import runs on the main looper, so the loop drains it until the status leaves
        // Loading, then expects Error for the text that is not JSON.
        while (viewModel.importStatus.value == BobViewModel.ImportStatus.Loading) shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.importStatus.value is BobViewModel.ImportStatus.Error)
    }

    @Test fun onlyDatesUpToTodayCanBePicked() {
        // Picker dates are UTC midnights in milliseconds; 86_400_000 ms is one day, so today is
        // selectable and tomorrow is not.
        val today = LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        assertTrue(NotFutureSelectableDates().isSelectableDate(today))
        assertFalse(NotFutureSelectableDates().isSelectableDate(today + 86_400_000))
    }
}
