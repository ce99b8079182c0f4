/*
 * UI copy of a contraction. An omitted startTime defaults to the clock reading at construction.
 */
package com.zenravan.bob.ui.compose.contractions

import java.time.Duration
import java.time.LocalDateTime

data class ContractionUiState(
    val id: Int = 0,
    val startTime: LocalDateTime = LocalDateTime.now(),
    val contractionDuration: Duration = Duration.ZERO
)
