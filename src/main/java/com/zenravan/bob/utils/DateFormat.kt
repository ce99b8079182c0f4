package com.zenravan.bob.utils

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date with its weekday, in the default locale. */
fun formatDateFull(date: LocalDateTime): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(date)

/** The date with the month in words, in the default locale. */
fun formatDateLong(date: LocalDateTime): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(date)
