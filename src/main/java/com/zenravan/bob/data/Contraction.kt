/*
 * One recorded contraction as a row of the contractions table; Room stores its start time and
 * duration through Converters.
 */
package com.zenravan.bob.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Duration
import java.time.LocalDateTime

@Entity(tableName = "contractions")
data class Contraction(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val startTime: LocalDateTime,
    val contractionDuration: Duration
)
