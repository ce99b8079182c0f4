/*
 * Room access to the notes table; the Flow queries re-emit whenever the table changes, and the
 * writes suspend.
 */
package com.zenravan.bob.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface NotesDao {
    @Query("SELECT * FROM notes ORDER BY date DESC")
    fun getAllNote(): Flow<List<Note>>

    /**
     * Emits null while no row has this id, for example after the note is deleted.
     */
    @Query("SELECT * FROM notes WHERE id = :id")
    fun getNote(id: Int): Flow<Note?>

    @Insert
    suspend fun insert(note: Note)

    /**
     * Update and delete match rows by primary key, so the note passed in must carry its stored id.
     */
    @Update
    suspend fun update(note: Note)

    @Delete
    suspend fun delete(note: Note)

    @Query("DELETE FROM notes")
    suspend fun deleteAllNotes()
}
