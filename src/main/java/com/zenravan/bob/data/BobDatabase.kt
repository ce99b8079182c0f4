/*
 * Room database over the notes and contractions tables, with Converters mapping their Date,
 * LocalDateTime and Duration columns; Room generates the DAO getters.
 */
package com.zenravan.bob.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * AppDataContainer builds the one instance of the app.
 */
@Database(entities = [Note::class, Contraction::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class BobDatabase : RoomDatabase() {
    abstract fun notesDao(): NotesDao
    abstract fun contractionsDao(): ContractionsDao
}
