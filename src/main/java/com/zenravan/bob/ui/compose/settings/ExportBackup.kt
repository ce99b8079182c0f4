/*
 * Encrypts the view model's pending export text with the typed passphrase, writes it to the chosen
 * document and reports the outcome in a snackbar. The finally block runs after success, failure or
 * the early return, so the exporting flag, the passphrase and the view model's export data are
 * always cleared.
 */
package com.zenravan.bob.ui.compose.settings

import android.content.Context
import android.net.Uri

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenravan.bob.ui.viewModel.BobViewModel
import com.zenravan.bob.utils.CryptoUtils

import kotlin.text.Charsets

internal suspend fun exportBackup(
    context: Context,
    uri: Uri,
    snackbarHostState: SnackbarHostState,
    bobViewModel: BobViewModel,
    exportData: State<String?>,
    exportSuccessMessage: String,
    exportPassphrase: MutableState<String>,
    isExporting: MutableState<Boolean>,
) {
    try {
        // A null export ends here with no snackbar, though the finally block still resets state.
        val data = exportData.value ?: return
        val bytes = data.toByteArray(Charsets.UTF_8)
        val encrypted = CryptoUtils.encrypt(bytes, exportPassphrase.value)
        // If the resolver gives no stream, nothing is written, yet the success message below still
        // shows.
        context.contentResolver.openOutputStream(uri)?.use { it.write(encrypted) }
        snackbarHostState.showSnackbar(exportSuccessMessage)
    } catch (
        @Suppress("TooGenericExceptionCaught") e: Exception,
    ) {
        snackbarHostState.showSnackbar("Export failed: ${e.message}")
    } finally {
        isExporting.value = false
        exportPassphrase.value = ""
        bobViewModel.clearExportData()
    }
}
