/*
 * Decrypts backup bytes with the given passphrase and passes the result, read as UTF-8 text, to
 * the view model's import.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.material3.SnackbarHostState

import com.zenravan.bob.ui.viewModel.BobViewModel
import com.zenravan.bob.utils.CryptoUtils

import kotlin.text.Charsets

internal suspend fun decryptAndImportBackup(
    bytes: ByteArray?,
    passphrase: String,
    bobViewModel: BobViewModel,
    snackbarHostState: SnackbarHostState,
    wrongPassphraseMessage: String,
) {
    try {
        val decrypted = CryptoUtils.decrypt(bytes!!, passphrase)
        bobViewModel.importData(decrypted.toString(Charsets.UTF_8))
    } catch (
        @Suppress("TooGenericExceptionCaught") e: Exception,
    ) {
        // Any exception, whether from null bytes, decryption or importData itself, is reported as
        // a wrong passphrase, and then the import status is reset.
        snackbarHostState.showSnackbar(wrongPassphraseMessage)
        bobViewModel.resetImportStatus()
    }
}
