/*
 * Reads and writes profile, theme and language settings in one Preferences DataStore. Each getter
 * maps the store's data flow to a value object and fills a default for each missing key, so it
 * emits again on every edit, even an edit to an unrelated key. Each save runs one atomic edit
 * transaction; saveUserInformations writes all three profile fields together.
 */
package com.zenravan.bob.dataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Profile, theme and language in a Preferences DataStore, with defaults when nothing is stored.
 */
class UserInformationsRepository(private val dataStore: DataStore<Preferences>) {

    fun getDetails(): Flow<UserInformations> = dataStore.data.map {
        // An unset name reads as the empty string and an unset period date as 0; the ovulation
        // date has no default and stays null.
        UserInformations(it[USER_NAME] ?: "", it[LAST_PERIOD_DATE] ?: 0L, it[LAST_OVULATION_DATE])
    }

    fun getAppSettings(): Flow<AppSettings> = dataStore.data.map {
        // With no stored theme, "system" is returned.
        AppSettings(it[THEME_SETTING] ?: "system")
    }

    fun getUserLanguage(): Flow<UserLanguage> = dataStore.data.map {
        // With nothing stored, the language index is 0, the first entry.
        UserLanguage(it[USER_LANGUAGE] ?: 0)
    }

    suspend fun saveUserInformations(userInformations: UserInformations) {
        dataStore.edit {
            it[USER_NAME] = userInformations.userName
            it[LAST_PERIOD_DATE] = userInformations.lastPeriodDate
            // A cleared ovulation date removes the key, so it reads back as null.
            val lastOvulationDate = userInformations.lastOvulationDate
            if (lastOvulationDate != null) it[LAST_OVULATION_DATE] = lastOvulationDate else it.remove(LAST_OVULATION_DATE)
        }
    }

    suspend fun saveAppSettings(appSettings: AppSettings) {
        dataStore.edit { it[THEME_SETTING] = appSettings.themeSetting }
    }

    /**
     * Only the index is stored here; nothing in this method changes the displayed locale.
     */
    suspend fun setUserLanguage(userLanguage: Int) {
        dataStore.edit { it[USER_LANGUAGE] = userLanguage }
    }

    /**
     * The key names are the stored identifiers, so renaming one leaves the value saved under the
     * old name unread.
     */
    private companion object {
        val USER_NAME = stringPreferencesKey("user_name")
        val LAST_PERIOD_DATE = longPreferencesKey("last_period_date")
        val LAST_OVULATION_DATE = longPreferencesKey("last_ovulation_date")
        val THEME_SETTING = stringPreferencesKey("theme_setting")
        val USER_LANGUAGE = intPreferencesKey("user_language")
    }
}
