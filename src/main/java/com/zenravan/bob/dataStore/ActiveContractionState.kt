/*
 * Models the in-progress contraction as loading, idle, or recording since a start time.
 */
package com.zenravan.bob.dataStore

import java.time.LocalDateTime

sealed interface ActiveContractionState {
    /**
     * Held only until the stored value is first read.
     */
    data object Loading : ActiveContractionState
    data object Idle : ActiveContractionState
    data class Recording(val start: LocalDateTime) : ActiveContractionState
}
