/*
 * Exposes the stored contractions to the UI as a StateFlow and holds the contraction being
 * entered. The list starts empty until Room's first emission. updateUiState replaces the draft,
 * and saveContraction converts the current draft and inserts it, so callers update before saving.
 */
package com.zenravan.bob.ui.compose.contractions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenravan.bob.data.Contraction
import com.zenravan.bob.data.ContractionsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

data class DisplayContractionUiState(val contractionList: List<Contraction> = emptyList())

class ContractionsViewModel(private val contractionsRepository: ContractionsRepository) : ViewModel() {
    val displayContractionUiState: StateFlow<DisplayContractionUiState> =
        contractionsRepository.getAllContractionsStream()
            .map { DisplayContractionUiState(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), DisplayContractionUiState())

    /** The contraction being recorded, stored by saveContraction. */
    var contractionUiState by mutableStateOf(ContractionUiState())
        private set

    fun updateUiState(contractionUiState: ContractionUiState) {
        this.contractionUiState = contractionUiState
    }

    suspend fun saveContraction() {
        // toContraction builds the entity from the draft; the draft is not reset after it is
        // saved.
        contractionsRepository.insertContraction(contractionUiState.toContraction())
    }

    suspend fun deleteAllContractions() {
        contractionsRepository.deleteAllContractions()
    }
}
