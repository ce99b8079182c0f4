/*
 * Opens one Room database and builds everything else from it: each DAO is fetched once and used by
 * its repository, and DataManager also gets the preferences repository.
 */
package com.zenravan.bob.data

import android.content.Context
import androidx.room.Room
import com.zenravan.bob.dataStore.UserInformationsRepository

/**
 * Holds the app's database and the repositories built on it.
 */
class AppDataContainer(context: Context, userInformationsRepository: UserInformationsRepository) {
    private val database: BobDatabase =
        Room.databaseBuilder(context, BobDatabase::class.java, "bob_database").build()

    private val notesDao = database.notesDao()
    private val contractionsDao = database.contractionsDao()

    val notesRepository = NotesRepository(notesDao)

    val contactionsRepository = ContractionsRepository(contractionsDao)

    /**
     * DataManager gets the database, the raw DAOs and the preferences repository rather than the
     * repositories above.
     */
    val dataManager = DataManager(database, notesDao, contractionsDao, userInformationsRepository)
}
