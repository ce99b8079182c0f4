/*
 * Shows a form where the user enters a name, a last periods date and an optional last ovulation
 * date, then saves them through the view model. Each field is held in local Compose state, seeded
 * once from bobUiState. The date labels are derived from that state. One date picker dialog serves
 * both dates: isPickingPeriods decides which field a confirmed pick writes to, and the long state
 * carries the dialog's initial selection in milliseconds. Dates are stored as UTC epoch seconds
 * and converted to and from the picker's UTC milliseconds at the edges.
 */
package com.zenravan.bob.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zenravan.bob.R
import com.zenravan.bob.dataStore.UserInformations
import com.zenravan.bob.ui.theme.BoBTheme
import com.zenravan.bob.ui.viewModel.BobUiState
import com.zenravan.bob.ui.viewModel.BobViewModel
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Collects user details and, on save, calls bobViewModel.updateUserInformations before
 * onSaveButtonClicked. The parent usually uses that callback to navigate away.
 */
@Composable
fun InformationScreen(
    bobViewModel: BobViewModel,
    bobUiState: BobUiState,
    onSaveButtonClicked: () -> Unit = {},
) {
    BoBTheme {
        // The remember block has no keys, so it reads bobUiState only on first composition and
        // ignores later changes to it. A stored value of 0L counts as unset and falls back to the
        // current time. For example, 86400 becomes 1970-01-02T00:00.
        val lastPeriodsDate = remember {
            mutableStateOf(
                if (bobUiState.userLastPeriodsDate != 0L) {
                    LocalDateTime.ofEpochSecond(bobUiState.userLastPeriodsDate, 0, ZoneOffset.UTC)
                } else {
                    LocalDateTime.now()
                }
            )
        }
        // This is recomputed only when lastPeriodsDate.value changes. The LONG style follows the
        // device's default locale.
        val lastPeriodsDateString by remember {
            derivedStateOf {
                DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(lastPeriodsDate.value)
            }
        }
        // Both a null and a 0L stored value give null, which this screen treats as an unknown
        // ovulation date.
        val lastOvulationDate = remember {
            mutableStateOf(
                bobUiState.userLastOvulationDate?.let {
                    if (it != 0L) {
                        LocalDateTime.ofEpochSecond(it, 0, ZoneOffset.UTC)
                    } else {
                        null
                    }
                }
            )
        }
        // When no ovulation date is set, the label falls back to the fixed text "Inconnue" rather
        // than to a string resource.
        val lastOvulationDateString by remember {
            derivedStateOf {
                lastOvulationDate.value?.let {
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(it)
                } ?: "Inconnue"
            }
        }


        // Only the name uses rememberSaveable, so it survives activity recreation. The dates and
        // dialog flags use plain remember and go back to their seeded values in that case.
        val useName = rememberSaveable { mutableStateOf(bobUiState.userName) }
        val showDatePicker = remember { mutableStateOf(false) }
        // Initial selection of the date picker, in epoch milliseconds
        val datePickerState = remember { mutableLongStateOf(0) }
        // When true, a confirmed pick replaces the periods date. When false, it replaces the
        // ovulation date. Each edit button sets this before opening the dialog.
        val isPickingPeriods = remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.size(8.dp))
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .fillMaxHeight(fraction = 0.2f)
                        .clip(RoundedCornerShape(8.dp)),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    content = ComposableSingletonsUserDataScreen.welcomeHeader,
                )
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.my_name),
                    )
                    Spacer(Modifier.size(8.dp))
                    // Each keystroke writes straight to useName. The value is read only when the
                    // save button builds UserInformations.
                    TextField(
                        value = useName.value,
                        onValueChange = {
                            useName.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        isError = false,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            imeAction = ImeAction.Next,
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                        }),
                        singleLine = true,
                    )
                    Spacer(Modifier.size(32.dp))
                    Text(
                        text = stringResource(R.string.ask_last_periods),
                    )
                    Spacer(Modifier.size(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The stored date is in epoch seconds, so it is multiplied by 1000 to get
                        // the picker's milliseconds. For example, 1700000000 s becomes
                        // 1700000000000 ms.
                        IconButton(
                            onClick = {
                                datePickerState.longValue = lastPeriodsDate.value.toEpochSecond(ZoneOffset.UTC) * 1000
                                isPickingPeriods.value = true
                                showDatePicker.value = true
                            },
                            content = ComposableSingletonsUserDataScreen.editLastPeriodDateIcon,
                        )
                        Spacer(Modifier.size(16.dp))
                        Text(
                            text = lastPeriodsDateString,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    Spacer(Modifier.size(32.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.ask_last_ovulation),
                        )
                        Text(
                            text = stringResource(R.string.only_if_sure),
                            fontStyle = FontStyle.Italic
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // toInstant(UTC).toEpochMilli keeps milliseconds the seconds path would
                        // drop. If no ovulation date is known, the picker opens on the current
                        // time instead.
                        IconButton(
                            onClick = {
                                datePickerState.longValue =
                                    lastOvulationDate.value?.toInstant(ZoneOffset.UTC)?.toEpochMilli()
                                        ?: (LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) * 1000)
                                isPickingPeriods.value = false
                                showDatePicker.value = true
                            },
                            content = ComposableSingletonsUserDataScreen.editLastOvulationDateIcon,
                        )
                        Spacer(Modifier.size(16.dp))
                        Text(
                            text = lastOvulationDateString,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // The clear button appears only while a date is set. Pressing it nulls the
                        // state, which turns the label into the fallback text and saves null.
                        if (lastOvulationDate.value != null) {
                            IconButton(
                                onClick = {
                                    lastOvulationDate.value = null
                                },
                                content = ComposableSingletonsUserDataScreen.clearLastOvulationDateIcon,
                            )
                        }
                    }
                    Spacer(Modifier.size(32.dp))
                    // This is rebuilt on every recomposition from the current state, so the click
                    // handler always captures the latest values. toEpochSecond truncates
                    // sub-second precision, for example from LocalDateTime.now().
                    val userInformations = UserInformations(
                        useName.value,
                        lastPeriodsDate.value.toEpochSecond(ZoneOffset.UTC),
                        lastOvulationDate.value?.toEpochSecond(ZoneOffset.UTC)
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The view model is updated before the callback. Any navigation the
                        // callback triggers therefore happens after the new values are handed
                        // over.
                        Button(
                            onClick = {
                                bobViewModel.updateUserInformations(userInformations)
                                onSaveButtonClicked()
                            },
                            content = ComposableSingletonsUserDataScreen.saveButtonText,
                        )
                    }
                }
            }
        }
        // The dialog is composed only while this flag is true. Dismissing it or pressing cancel
        // clears the flag and leaves both dates unchanged.
        if (showDatePicker.value) {
            // This local shadows the outer long state of the same name. Because it is remembered
            // inside the if block, it is discarded when the dialog closes. Reopening the dialog
            // therefore starts again from the latest initial milliseconds.
            val datePickerState = rememberDatePickerState(
                initialSelectedDateMillis = datePickerState.longValue,
                selectableDates = NotFutureSelectableDates(),
            )
            DatePickerDialog(
                onDismissRequest = {
                    showDatePicker.value = false
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDatePicker.value = false
                            val newDate = datePickerState.selectedDateMillis?.let {
                                // The Material 3 picker returns the chosen day at UTC midnight in
                                // milliseconds. Integer division by 1000 and reading in UTC gives
                                // that calendar day at 00:00. For example, 1700006400000 ms
                                // becomes 1700006400 s.
                                LocalDateTime.ofEpochSecond(
                                    it / 1000,
                                    0,
                                    ZoneOffset.UTC
                                )
                            }
                            if (isPickingPeriods.value) {
                                // The last periods date must never become empty
                                newDate?.let { lastPeriodsDate.value = it }
                            } else {
                                // A confirm with no selection leaves newDate null, which clears
                                // the ovulation date. This matches the separate clear button.
                                lastOvulationDate.value = newDate
                            }
                        },
                        content = ComposableSingletonsUserDataScreen.okButtonText,
                    )
                },
                dismissButton = {
                    TextButton(
                        onClick = { showDatePicker.value = false },
                        content = ComposableSingletonsUserDataScreen.cancelButtonText,
                    )
                },
            ) {
                // The title uses the same flag as the confirm handler, so it names the field the
                // pick will be written to.
                val title = if (isPickingPeriods.value) {
                    stringResource(R.string.last_periods)
                } else {
                    stringResource(R.string.last_ovulation)
                }
                DatePicker(
                    state = datePickerState,
                    title = {
                        Text(
                            text = title,
                            modifier = Modifier.padding(24.dp)
                        )
                    },
                )
            }
        }
    }
}
