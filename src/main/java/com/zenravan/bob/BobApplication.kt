/*
 * Builds the app's shared data objects once per process: a Preferences DataStore wrapped in
 * UserInformationsRepository, then AppDataContainer, which receives that same repository.
 */
package com.zenravan.bob

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.zenravan.bob.data.AppDataContainer
import com.zenravan.bob.dataStore.UserInformationsRepository

class BobApplication : Application() {
    lateinit var userInformationsRepository: UserInformationsRepository
    lateinit var appDataContainer: AppDataContainer

    override fun onCreate() {
        super.onCreate()
        // DataStore allows only one active instance per file, so the store is created once here
        // and shared through this field.
        userInformationsRepository = UserInformationsRepository(
            PreferenceDataStoreFactory.create { preferencesDataStoreFile("user_informations") }
        )
        appDataContainer = AppDataContainer(this, userInformationsRepository)
    }
}
