/*
 * Converts in both directions between Contraction and ContractionUiState by copying the id, start
 * time and duration field for field.
 */
package com.zenravan.bob.ui.compose.contractions

import com.zenravan.bob.data.Contraction

fun Contraction.toContractionUiState() = ContractionUiState(
    id = id,
    startTime = startTime,
    contractionDuration = contractionDuration
)

fun ContractionUiState.toContraction() = Contraction(
    id = id,
    startTime = startTime,
    contractionDuration = contractionDuration
)
