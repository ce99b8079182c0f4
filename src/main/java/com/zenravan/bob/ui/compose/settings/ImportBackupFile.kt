/*
 * Reads a picked document fully into memory, keeps the bytes and then shows the passphrase dialog.
 * Read errors show a snackbar and leave both states unchanged.
 */
package com.zenravan.bob.ui.compose.settings

import android.content.Context
import android.net.Uri

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

internal suspend fun importBackupFile(
    context: Context,
    uri: Uri,
    snackbarHostState: SnackbarHostState,
    pendingImportBytes: MutableState<ByteArray?>,
    showImportPassphraseDialog: MutableState<Boolean>,
) {
    try {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        // A null stream from the resolver leaves both states as they were and shows no message.
        if (bytes != null) {
            pendingImportBytes.value = bytes
            showImportPassphraseDialog.value = true
        }
    } catch (
        @Suppress("TooGenericExceptionCaught") e: Exception,
    ) {
        snackbarHostState.showSnackbar("Import failed: ${e.message}")
    }
}
