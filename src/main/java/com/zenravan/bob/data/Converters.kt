package com.zenravan.bob.data

import androidx.room.TypeConverter
import java.time.Duration
import java.time.LocalDateTime
import java.util.Date

/**
 * Dates are stored as epoch millis, start times as ISO text and durations as millis.
 */
class Converters {
    @TypeConverter
    fun fromDate(date: Date): Long = date.time

    @TypeConverter
    fun toDate(millis: Long): Date = Date(millis)

    @TypeConverter
    fun fromLocalDateTime(dateTime: LocalDateTime): String = dateTime.toString()

    @TypeConverter
    fun toLocalDateTime(text: String): LocalDateTime = LocalDateTime.parse(text)

    @TypeConverter
    fun fromDuration(duration: Duration): Long = duration.toMillis()

    @TypeConverter
    fun toDuration(millis: Long): Duration = Duration.ofMillis(millis)
}
