package com.zenravan.bob.ui.compose

import androidx.compose.material3.SelectableDates

import java.time.Instant

// Only dates up to the current moment can be picked.
class NotFutureSelectableDates internal constructor() : SelectableDates {
  override fun isSelectableYear(year: Int): Boolean {
    return super.isSelectableYear(year)
  }

  /**
   * Inclusive limit: today stays selectable because its UTC-midnight millis precede now, while
   * later days never do.
   */
  override fun isSelectableDate(utcTimeMillis: Long): Boolean {
    return utcTimeMillis <= Instant.now().toEpochMilli()
  }
}
