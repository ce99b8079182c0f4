package com.zenravan.bob.data

import androidx.room.withTransaction
import com.zenravan.bob.dataStore.AppSettings
import com.zenravan.bob.dataStore.UserInformations
import com.zenravan.bob.dataStore.UserInformationsRepository
import com.zenravan.bob.utils.langs
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.first

/**
 * Coordinates export, import, and clearing of all user data across the database and DataStore.
 *
 * Import is atomic via [Room.withTransaction]: it deletes all existing notes and contractions
 * then re-inserts from the parsed bundle. User information and app settings are written to
 * DataStore first (non-transactional). If the notes/contractions insertion fails, stored
 * settings may be stale until the user retries the import.
 */
class DataManager(
    private val database: BobDatabase,
    private val notesDao: NotesDao,
    private val contractionsDao: ContractionsDao,
    private val userInformationsRepository: UserInformationsRepository
) {

    /** Returns counts and display values summarizing the stored data. */
    suspend fun getDataSummary(): DataSummary {
        // Each first() takes one emission and stops collecting, so the summary is a one-time
        // snapshot rather than a live view.
        val notes = notesDao.getAllNote().first()
        val contractions = contractionsDao.getAllContractions().first()
        val userInfo = userInformationsRepository.getDetails().first()
        val appSettings = userInformationsRepository.getAppSettings().first()
        val userLanguage = userInformationsRepository.getUserLanguage().first()

        // getOrNull keeps a stored language index that is outside langs from throwing; it shows
        // "Unknown" instead.
        return DataSummary(
            notesCount = notes.size,
            contractionsCount = contractions.size,
            userName = userInfo.userName.ifEmpty { "-" },
            theme = appSettings.themeSetting,
            language = langs.getOrNull(userLanguage.userLanguage)?.displayName ?: "Unknown"
        )
    }

    /** Returns the complete user dataset as an [ExportedData] bundle. */
    suspend fun exportData(): ExportedData {
        val userInfo = userInformationsRepository.getDetails().first()
        val appSettings = userInformationsRepository.getAppSettings().first()
        val userLanguage = userInformationsRepository.getUserLanguage().first()

        val allNotes = notesDao.getAllNote().first()
        val allContractions = contractionsDao.getAllContractions().first()

        // Note dates are exported as epoch millis from Date, which carries no zone. Contraction
        // start times are LocalDateTime, so they are tied to the system zone here.
        return ExportedData(
            userInformations = ExportedUserInformations(
                userName = userInfo.userName,
                lastPeriodDate = userInfo.lastPeriodDate,
                lastOvulationDate = userInfo.lastOvulationDate
            ),
            appSettings = ExportedAppSettings(
                themeSetting = appSettings.themeSetting,
                userLanguage = userLanguage.userLanguage
            ),
            notes = allNotes.map { note ->
                ExportedNote(
                    id = note.id,
                    date = note.date.time,
                    note = note.note,
                    feeling = note.feeling
                )
            },
            contractions = allContractions.map { contraction ->
                ExportedContraction(
                    id = contraction.id,
                    startTime = contraction.startTime.atZone(ZoneId.systemDefault()).toInstant()
                        .toEpochMilli(),
                    contractionDurationMillis = contraction.contractionDuration.toMillis()
                )
            }
        )
    }

    /**
     * Replaces all user data with the contents of [exportedData].
     *
     * Notes and contractions are wiped and re-inserted inside a single [Room.withTransaction]
     * block. User information and app settings are written to DataStore before the transaction —
     * a notes/contractions failure leaves settings updated but data unchanged.
     */
    suspend fun importData(exportedData: ExportedData) {
        // Apply user informations
        exportedData.userInformations?.let { userInfo ->
            userInformationsRepository.saveUserInformations(
                UserInformations(
                    userName = userInfo.userName,
                    lastPeriodDate = userInfo.lastPeriodDate,
                    lastOvulationDate = userInfo.lastOvulationDate
                )
            )
        }

        // Validate and apply app settings
        exportedData.appSettings?.let { settings ->
            val validatedTheme =
                if (settings.themeSetting in VALID_THEMES) settings.themeSetting else "system"
            // userLanguage is an index into langs; an out-of-range value falls back to index 0.
            val validatedLanguage =
                if (settings.userLanguage in langs.indices) settings.userLanguage else 0
            userInformationsRepository.saveAppSettings(AppSettings(validatedTheme))
            userInformationsRepository.setUserLanguage(validatedLanguage)
        }

        // Replace all data inside a single Room transaction
        database.withTransaction {
            // Deleting inside the transaction means an insert failure rolls the deletes back, and
            // the old notes and contractions stay.
            notesDao.deleteAllNotes()
            contractionsDao.deleteAllContractions()

            // Exported ids are dropped and every row is inserted with id 0, so imported rows do
            // not keep their exported ids.
            exportedData.notes.forEach { exportedNote ->
                notesDao.insert(
                    Note(
                        id = 0,
                        date = Date(exportedNote.date),
                        note = exportedNote.note,
                        feeling = exportedNote.feeling
                    )
                )
            }

            // The epoch millis are read back in the importing device's zone. For example, 10:00
            // exported under UTC+2 is stored as 08:00Z and imported under UTC as 08:00.
            exportedData.contractions.forEach { exportedContraction ->
                contractionsDao.insert(
                    Contraction(
                        id = 0,
                        startTime = LocalDateTime.ofInstant(
                            Instant.ofEpochMilli(exportedContraction.startTime),
                            ZoneId.systemDefault()
                        ),
                        contractionDuration = Duration.ofMillis(exportedContraction.contractionDurationMillis)
                    )
                )
            }
        }
    }

    /** Deletes all notes and contractions. User information and app settings in DataStore are not affected. */
    suspend fun clearAllData() {
        // These two deletes run without a transaction, so if the second throws, the notes are
        // already gone.
        notesDao.deleteAllNotes()
        contractionsDao.deleteAllContractions()
    }
}
