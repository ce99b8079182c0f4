package com.zenravan.bob.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A dated note; feeling is an index into FeelingList.
 */
@Entity(tableName = "notes")
data class Note(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val date: Date,
    val note: String,
    val feeling: Int
)
