/*
 * Thin layer over NotesDao: streams all notes newest first or one note by id, and forwards insert,
 * update and delete unchanged.
 */
package com.zenravan.bob.data

import kotlinx.coroutines.flow.Flow

class NotesRepository(private val notesDao: NotesDao) {
    fun getAllNotesStream(): Flow<List<Note>> = notesDao.getAllNote()

    fun getNoteStream(id: Int): Flow<Note?> = notesDao.getNote(id)

    suspend fun insertNote(note: Note) = notesDao.insert(note)

    suspend fun updateNote(note: Note) = notesDao.update(note)

    suspend fun deleteNote(note: Note) = notesDao.delete(note)
}
