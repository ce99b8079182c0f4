/*
 * Builds the app's view models from a single factory. Each initializer takes its repositories from
 * the running BobApplication, which it reads from the creation extras through bobApplication().
 * Any screen that asks for one of these classes through this factory shares the same data
 * containers.
 */
package com.zenravan.bob.ui

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zenravan.bob.BobApplication
import com.zenravan.bob.ui.compose.contractions.ContractionsViewModel
import com.zenravan.bob.ui.compose.notes.AddNoteViewModel
import com.zenravan.bob.ui.compose.notes.NoteEditViewModel
import com.zenravan.bob.ui.compose.notes.NoteViewModel
import com.zenravan.bob.ui.viewModel.BobViewModel

object AppViewModelProvider {
    /**
     * The factory matches the requested ViewModel class to the initializer whose lambda returns
     * that class, so each class has exactly one recipe here.
     */
    val Factory = viewModelFactory {
        initializer {
            AddNoteViewModel(
                bobApplication().appDataContainer.notesRepository
            )
        }
        initializer {
            // The SavedStateHandle comes from the same creation extras, so when the view model is
            // created for a navigation entry it carries that entry's arguments, such as noteId.
            NoteEditViewModel(
                createSavedStateHandle(),
                bobApplication().appDataContainer.notesRepository
            )
        }
        initializer {
            NoteViewModel(
                bobApplication().appDataContainer.notesRepository
            )
        }
        initializer {
            // BobViewModel is the only one that mixes a repository held directly on the
            // application with the data manager from the container.
            BobViewModel(
                bobApplication().userInformationsRepository,
                bobApplication().appDataContainer.dataManager
            )
        }
        initializer {
            ContractionsViewModel(
                bobApplication().appDataContainer.contactionsRepository
            )
        }
    }
}

/**
 * Extension function to queries for [Application] object and returns an instance of
 * [BobApplication].
 */
fun CreationExtras.bobApplication(): BobApplication =
    (this[AndroidViewModelFactory.APPLICATION_KEY] as BobApplication)
