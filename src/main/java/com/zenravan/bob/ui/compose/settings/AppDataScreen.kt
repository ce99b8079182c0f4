/*
 * Provides the app-data settings screen for making and restoring encrypted backups, plus the
 * dialogs, summary card and buttons it is built from. Export runs from a passphrase dialog to the
 * view model's exportAllData, then a save-file picker, then exportBackup. Import runs from an
 * optional overwrite confirmation to a file picker, then importBackupFile, then a passphrase
 * dialog, then decryptAndImportBackup. Results come back through the view model's importStatus
 * flow and are shown in a snackbar. Several MutableState holders are passed to the suspend helpers
 * rather than their values, so those helpers can read and reset screen state after the UI
 * callbacks return.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.zenravan.bob.R
import com.zenravan.bob.data.DataSummary
import com.zenravan.bob.ui.viewModel.BobViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * Shows the data summary and export/import controls, and drives both backup flows. onImportSuccess
 * is optional and runs only after a successful import has been reported.
 */
@Composable
fun AppDataScreen(
    navigateBack: () -> Unit,
    bobViewModel: BobViewModel,
    onImportSuccess: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Kept as a State object as well as a delegated value, because exportBackup takes the holder
    // itself.
    val exportDataState = bobViewModel.exportData.collectAsState()
    val exportData by exportDataState
    val importStatus by bobViewModel.importStatus.collectAsState()
    val dataSummary by bobViewModel.dataSummary.collectAsState()

    // isExporting, exportPassphrase, showImportPassphrase and importBytes each keep their holder
    // alongside the delegate, so they can be handed to the backup helpers.
    val isExportingState = remember { mutableStateOf(false) }
    var isExporting by isExportingState
    var showExportPassphrase by remember { mutableStateOf(false) }
    val exportPassphraseState = remember { mutableStateOf("") }
    var exportPassphrase by exportPassphraseState
    var showImportConfirm by remember { mutableStateOf(false) }
    val showImportPassphraseState = remember { mutableStateOf(false) }
    var showImportPassphrase by showImportPassphraseState
    val importBytesState = remember { mutableStateOf<ByteArray?>(null) }
    var importBytes by importBytesState

    // Resolved here because stringResource is composable and cannot be called inside the
    // coroutines and activity-result callbacks below.
    val exportSuccessMessage = stringResource(R.string.export_success)
    val importSuccessMessage = stringResource(R.string.import_success)
    val importErrorMessage = stringResource(R.string.import_error)
    val passphraseWrongMessage = stringResource(R.string.passphrase_wrong)

    val createDocumentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/octet-stream")
    ) { uri ->
        if (uri == null) {
            // A null uri means the user left the save picker. Clearing the flag and the prepared
            // data re-enables the export button and stops the effect below from reopening the
            // picker.
            isExporting = false
            bobViewModel.clearExportData()
            return@rememberLauncherForActivityResult
        }
        scope.launch {
            // exportBackup gets the states themselves, so it can turn the button's progress state
            // off and clear the passphrase once it finishes.
            exportBackup(context, uri, snackbarHostState, bobViewModel, exportDataState, exportSuccessMessage, exportPassphraseState, isExportingState)
        }
    }

    // Once the export data is ready, ask the user where to save the backup
    LaunchedEffect(exportData, isExporting) {
        if (isExporting && exportData != null && exportPassphrase.isNotEmpty()) {
            val timestamp = LocalDateTime.now()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm"))
            createDocumentLauncher.launch("bob_backup_$timestamp.bob")
        }
    }

    val openDocumentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            scope.launch {
                // The holders for the pending bytes and the passphrase dialog flag are passed in,
                // not their current values.
                importBackupFile(context, uri, snackbarHostState, importBytesState, showImportPassphraseState)
            }
        }
    }

    // showSnackbar suspends until the snackbar goes away, so the reset, the summary reload and the
    // callback run only afterwards. A new importStatus value restarts this effect and cancels any
    // snackbar still waiting.
    LaunchedEffect(importStatus) {
        when (val status = importStatus) {
            is BobViewModel.ImportStatus.Success -> {
                snackbarHostState.showSnackbar(importSuccessMessage)
                bobViewModel.resetImportStatus()
                bobViewModel.loadDataSummary()
                onImportSuccess?.invoke()
            }
            is BobViewModel.ImportStatus.Error -> {
                // Example: an Error whose message is "bad header" is shown as the import_error
                // text, then ": bad header".
                snackbarHostState.showSnackbar("$importErrorMessage: ${status.message}")
                bobViewModel.resetImportStatus()
            }
            else -> {}
        }
    }

    // Keyed on Unit, so the summary is requested once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        bobViewModel.loadDataSummary()
    }

    // Export step one. Confirming stores the passphrase, starts data preparation and raises
    // isExporting, which lets the effect above open the save picker once exportData arrives.
    if (showExportPassphrase) {
        PassphraseDialog(
            title = stringResource(R.string.passphrase_export_title),
            confirmRequired = true,
            onConfirm = { pass ->
                exportPassphrase = pass
                showExportPassphrase = false
                bobViewModel.exportAllData()
                isExporting = true
            },
            onDismiss = { showExportPassphrase = false; isExporting = false }
        )
    }

    // Needs a non-null summary because the dialog shows its counts. Without a summary, the import
    // button skips this dialog and opens the picker directly.
    if (showImportConfirm && dataSummary != null) {
        ImportConfirmDialog(
            summary = dataSummary!!,
            onConfirm = {
                showImportConfirm = false
                openDocumentLauncher.launch(arrayOf("application/octet-stream", "*/*"))
            },
            onDismiss = { showImportConfirm = false }
        )
    }

    // Import step two, shown once a file has been read. The bytes are copied into a local value
    // and the state is cleared before the coroutine starts, so the pending data does not stay on
    // the screen's state. Cancelling also drops them.
    if (showImportPassphrase) {
        PassphraseDialog(
            title = stringResource(R.string.passphrase_import_title),
            confirmRequired = false,
            onConfirm = { pass ->
                showImportPassphrase = false
                val bytes = importBytes
                importBytes = null
                scope.launch { decryptAndImportBackup(bytes, pass, bobViewModel, snackbarHostState, passphraseWrongMessage) }
            },
            onDismiss = { showImportPassphrase = false; importBytes = null }
        )
    }

    // The snackbar host sits at the end of this scrolling column, so messages appear below the
    // content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "back",
            modifier = Modifier
                .padding(bottom = 32.dp)
                .clickable {
                    navigateBack()
                },
        )
        Text(
            // settings
            stringResource(R.string.settings),
            modifier = Modifier.padding(bottom = 32.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge,
        )

        dataSummary?.let { summary ->
            DataSummaryCard(summary = summary)
            Spacer(Modifier.height(24.dp))
        }

        // Each button's busy flag comes from a different source: export uses the local isExporting
        // flag, import uses the Loading state of importStatus.
        ExportImportButtons(
            onExportClick = { showExportPassphrase = true },
            onImportClick = {
                if (dataSummary != null) showImportConfirm = true
                else openDocumentLauncher.launch(arrayOf("application/octet-stream", "*/*"))
            },
            isImporting = importStatus is BobViewModel.ImportStatus.Loading,
            isExporting = isExporting
        )

        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(R.string.export_import_description),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        SnackbarHost(hostState = snackbarHostState)
    }
}

/**
 * Collects a passphrase, with an optional second field that must match. All field state is
 * remembered inside the dialog, and callers remove the dialog from composition when it is hidden,
 * so each new showing starts empty.
 */
@Composable
fun PassphraseDialog(
    title: String,
    confirmRequired: Boolean,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    var passphrase by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    // Set only by a failed confirm press, and cleared by any edit in either field, so the error
    // text disappears as soon as the user types.
    var mismatch by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                if (confirmRequired && confirm != passphrase) {
                    mismatch = true
                } else if (passphrase.isNotEmpty()) {
                    onConfirm(passphrase)
                }
            }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(title)
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = passphrase,
                    onValueChange = { passphrase = it; mismatch = false },
                    label = ComposableSingletonsAppDataScreen.passphraseHint,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true
                )
                // The confirm field and its error message are used only for export, where a
                // mistyped passphrase would produce a backup that cannot be opened again.
                if (confirmRequired) {
                    OutlinedTextField(
                        value = confirm,
                        onValueChange = { confirm = it; mismatch = false },
                        label = ComposableSingletonsAppDataScreen.passphraseConfirmHint,
                        isError = mismatch,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true
                    )
                    if (mismatch) {
                        Text(
                            stringResource(R.string.passphrase_mismatch),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    )
}

/**
 * Warns before an import, using the current note and contraction counts. Both buttons only forward
 * to the caller, which hides the dialog and decides whether the file picker opens.
 */
@Composable
fun ImportConfirmDialog(
    summary: DataSummary,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(stringResource(R.string.import_data))
        },
        text = {
            Text(
                stringResource(
                    R.string.import_confirm_message,
                    summary.notesCount,
                    summary.contractionsCount
                )
            )
        }
    )
}

/**
 * Shows five label/value rows from the summary, separated by dividers. Numeric counts are
 * converted to text; the other fields are shown as stored.
 */
@Composable
fun DataSummaryCard(summary: DataSummary) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.data_summary),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(12.dp))
            SummaryRow(stringResource(R.string.profil), summary.userName)
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            SummaryRow(stringResource(R.string.notes_count), summary.notesCount.toString())
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            SummaryRow(stringResource(R.string.contractions_count), summary.contractionsCount.toString())
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            SummaryRow(stringResource(R.string.theme), summary.theme)
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            SummaryRow(stringResource(R.string.language), summary.language)
        }
    }
}

/**
 * SpaceBetween places the label at the left edge and the value at the right edge of the full
 * width.
 */
@Composable
fun SummaryRow(label: String, value: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            value,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Both buttons have weight 1f, so they split the row equally. Each one is disabled and shows a
 * spinner instead of its label while its operation runs, which blocks a second start of the same
 * flow.
 */
@Composable
fun ExportImportButtons(
    onExportClick: () -> Unit,
    onImportClick: () -> Unit,
    isImporting: Boolean,
    isExporting: Boolean
) {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Button(
            onClick = onExportClick,
            modifier = Modifier.weight(1f),
            enabled = !isExporting
        ) {
            if (isExporting) {
                CircularProgressIndicator()
            } else {
                // export data
                Text(text = stringResource(R.string.export_data))
            }
        }
        Button(
            onClick = onImportClick,
            modifier = Modifier.weight(1f),
            enabled = !isImporting
        ) {
            if (isImporting) {
                CircularProgressIndicator()
            } else {
                // import data
                Text(text = stringResource(R.string.import_data))
            }
        }
    }
}
