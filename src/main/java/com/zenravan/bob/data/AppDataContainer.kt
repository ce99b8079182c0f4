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

    val notesRepository = NotesRepository(database.notesDao())

    val contactionsRepository = ContractionsRepository(database.contractionsDao())

    val dataManager = DataManager(
        database,
        database.notesDao(),
        database.contractionsDao(),
        userInformationsRepository
    )
}
