/*
 * Room queries over the contractions table: a live ordered list, single inserts and a full wipe.
 */
package com.zenravan.bob.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ContractionsDao {
    /** Oldest first, so a contraction's position is its number. */
    @Query("SELECT * FROM contractions ORDER BY startTime ASC")
    fun getAllContractions(): Flow<List<Contraction>>

    /**
     * A new Contraction keeps its default id 0, so autoGenerate assigns the key.
     */
    @Insert
    suspend fun insert(contraction: Contraction)

    @Query("DELETE FROM contractions")
    suspend fun deleteAllContractions()
}
