/*
 * Runs a contraction timer screen in Jetpack Compose. A floating button starts and stops a
 * contraction, a badge shows either the running contraction's length or the time since the last
 * one ended, and a list shows the stored contractions with their start, duration and the gap
 * between them. ContractionScreen keeps the timing state in remembered Compose state and hands
 * each finished contraction to ContractionsViewModel to save. The list is rebuilt from the view
 * model's collected UI state and laid out by ContractionBody with ContractionRow,
 * TimeBetweenContractions and TextWithCircleBackground. Every duration on screen is whole seconds
 * passed through secondToTime.
 */
package com.zenravan.bob.ui.compose.contractions

import android.os.Build
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.HourglassBottom
import androidx.compose.material3.AlertDialog as MaterialAlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenravan.bob.R
import com.zenravan.bob.data.Contraction
import com.zenravan.bob.ui.AppViewModelProvider
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Formats only the time of day, in the short style of the fixed French locale whatever the device
 * locale, so 14:05 on any date gives "14:05".
 */
fun formatedHour(date: LocalDateTime): String {
    val formattedTime = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        .withLocale(Locale.FRANCE)
        .format(date)
    return formattedTime
}

/**
 * Duration.seconds drops any fraction of a second, so a contraction of 64.9 s shows as "1:04".
 */
fun contractionDuration(contraction: Contraction): String{
    return secondToTime(contraction.contractionDuration.seconds)
}

/**
 * All whole minutes are kept and only the seconds are zero-padded. For example, 3725 s gives
 * "62:05", and 75 s gives "1:15".
 */
fun secondToTime(duration: Long) : String{
    // Both parts are whole numbers, and seconds under 10 take the padded branch, so 9 s gives
    // "0:09" and 10 s gives "0:10".
    var minutes = duration / 60
    var seconds = duration  % 60
    if (seconds < 10) {
        return  "" + minutes + ":0" + seconds 
    } else {
        return  "" + minutes + ":" + seconds
    }
}


/**
 * Each stop of the timer builds a contraction from the remembered start time and the measured
 * duration, then asks the view model to save it. The stored list comes back through
 * displayContractionUiState.
 */
@Composable
fun ContractionScreen(viewModel: ContractionsViewModel = viewModel(factory = AppViewModelProvider.Factory)) {
    // Collected as Compose state, so any change to the stored list recomposes this screen and the
    // list below.
    val uiState by viewModel.displayContractionUiState.collectAsState()
    val coroutine = rememberCoroutineScope()

    // Held with remember, so these values last only while this composition stays alive.
    // lastEndTime stays null until a contraction is stopped on this screen, whatever is already
    // stored.
    val isRecording = remember { mutableStateOf(false) }
    val startTime = remember { mutableStateOf(LocalDateTime.now()) }
    val timeElapsed = remember { mutableLongStateOf(0L) }
    val timeSinceLastContraction = remember { mutableLongStateOf(0L) }
    val lastEndTime = remember { mutableStateOf<LocalDateTime?>(null) }

    Scaffold(
        floatingActionButton =
            {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // While recording, the badge shows the running contraction. After a stop it
                    // shows the time since that stop, and before any stop it is hidden.
                    if (isRecording.value) {
                        Box(
                            modifier = Modifier.padding(bottom = 16.dp).background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = secondToTime(timeElapsed.value),
                                modifier = Modifier.padding(8.dp),
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    } else if (lastEndTime.value != null) {
                        Box(
                            modifier = Modifier.padding(bottom = 16.dp).background(MaterialTheme.colorScheme.tertiaryContainer, RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = secondToTime(timeSinceLastContraction.value),
                                modifier = Modifier.padding(8.dp),
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                    // The same button toggles. When idle it starts a contraction and a ticking
                    // loop; when recording it stops, saves, and starts a loop counting the time
                    // since the end.
                    FloatingActionButton(onClick = {
                        if (!isRecording.value) {

                            startTime.value = LocalDateTime.now()
                            isRecording.value = true
                            // Lancer le compteur lorsque vous démarrez l'enregistrement
                            coroutine.launch {
                                try {
                                    while (isRecording.value) {
                                        delay(1000) // Attendre 1 seconde
                                        // The value is recomputed from startTime on each tick
                                        // rather than incremented, so a late tick does not add
                                        // drift. The badge shows 0:00 for the first second.
                                        // Duration.toSeconds is available on Android only from API
                                        // 31 (S), hence the ChronoUnit branch, which also gives
                                        // whole seconds.
                                        timeElapsed.value =
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                Duration.between(
                                                    startTime.value,
                                                    LocalDateTime.now()
                                                ).toSeconds()
                                            } else {
                                                ChronoUnit.SECONDS.between(
                                                    startTime.value,
                                                    LocalDateTime.now()
                                                )
                                            }
                                    }
                                } finally {
                                    // The loop ends only at its next check of isRecording, up to a
                                    // second after the stop. This reset also runs when the
                                    // screen's coroutine scope is cancelled as it leaves
                                    // composition.
                                    timeElapsed.value = 0L  // Réinitialisez si l'activité est annulée ou arrêtée
                                }
                            }
                        } else {
                            // The start and the duration are both taken before any state changes.
                            // For example, a start at 10:00:00 and a stop at 10:01:15 record a 75
                            // s contraction, shown as "1:15".
                            val startTimeRecord = startTime.value
                            val duration =
                                Duration.between(startTime.value, LocalDateTime.now())
                            // The UI state is updated first because saveContraction, launched just
                            // after, works from the view model's current contractionUiState.
                            viewModel.updateUiState(
                                viewModel.contractionUiState.copy(
                                    startTime = startTimeRecord,
                                    contractionDuration = duration
                                )
                            )
                            // Saving runs in the screen's coroutine scope. A failure is only
                            // logged, and the timer state below is reset whether or not the save
                            // succeeds.
                            coroutine.launch {
                                try {
                                    viewModel.saveContraction()
                                } catch (e: Exception) {
                                    Log.e("ContractionScreen", "Failed to save contraction", e)
                                }
                            }
                            // Clearing isRecording ends the elapsed-time loop and allows the loop
                            // below to run. timeElapsed is also zeroed here so the display does
                            // not wait for that loop's finally block.
                            isRecording.value = false
                            lastEndTime.value = LocalDateTime.now()
                            timeElapsed.value = 0L
                            // Lancer le compteur du temps écoulé depuis la fin de la dernière contraction
                            coroutine.launch {
                                try {
                                    // Stops once a new contraction starts. After its last tick,
                                    // the finally block resets the counter to zero.
                                    while (!isRecording.value) {
                                        delay(1000) // Attendre 1 seconde
                                        timeSinceLastContraction.value =
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                Duration.between(
                                                    lastEndTime.value,
                                                    LocalDateTime.now()
                                                ).toSeconds()
                                        } else {
                                            ChronoUnit.SECONDS.between(
                                                lastEndTime.value,
                                                LocalDateTime.now()
                                            )
                                        }
                                    }
                                } finally {
                                    timeSinceLastContraction.value = 0L  // Réinitialisez si l'activité est annulée ou arrêtée
                                }
                            }
                        }
                    },
                        containerColor =  if (isRecording.value) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primaryContainer) {
                        if (isRecording.value) {
                            Icon(
                                Icons.Filled.HourglassBottom,
                                contentDescription = "End contraction"
                            )
                        } else {
                            Icon(Icons.Filled.Add, contentDescription = "Add contraction")
                        }
                    }
                }
            }
    )
    { innerPadding ->
        if (!uiState.contractionList.isEmpty()) {
            // The list is sorted newest first for display. The unsorted list is also passed so
            // ContractionBody can number each contraction by its place in it.
            ContractionBody(
                uiState.contractionList.sortedByDescending { it.startTime },
                uiState.contractionList,
                viewModel
            )
        } else {
            // Shown in place of the header and list when no contraction is stored.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(R.string.press_button_contraction))
            }
        }
    }
}

/**
 * The header's fractions and fixed spacers are set by hand to sit above the columns drawn by
 * ContractionRow and TimeBetweenContractions. Changing the spacing on one side misaligns the
 * other.
 */
@Composable
fun ContractionBody(
    sortedContraction: List<Contraction>,
    contractions: List<Contraction>,
    contractionsViewModel: ContractionsViewModel
) {
    // Tapping the delete icon only sets this flag to open the confirmation dialog; nothing is
    // deleted until onConfirmation runs.
    val showDialog = remember { mutableStateOf(false) }
    val coroutine = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(0.5f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Text(stringResource(R.string.Start))
                Spacer(modifier = Modifier.width(16.dp))
                Text(stringResource(R.string.Duration))
                Spacer(modifier = Modifier.width(34.dp))
            }
            Spacer(modifier = Modifier.fillMaxWidth(0.14f))
            Row(verticalAlignment = Alignment.Top) {
                Text(text = stringResource(R.string.Frequency), color = MaterialTheme.colorScheme.secondary)
            }
            // The weighted spacer takes the remaining width and pushes the delete icon to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1F))
            Icon(
                Icons.Default.Delete,
                contentDescription = "delete contractions",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable {
                        showDialog.value = true
                    })
        }
        if (showDialog.value) {
            AlertDialog(
                onDismissRequest = { showDialog.value = false },
                onConfirmation = {
                    showDialog.value = false
                    coroutine.launch {
                        // Runs after the dialog has already closed. The emptied list then reaches
                        // ContractionScreen through the collected UI state, which switches to the
                        // empty prompt.
                        contractionsViewModel.deleteAllContractions()
                    }
                },
                dialogTitle = stringResource(R.string.delete_contractions_data),
                dialogText = stringResource(R.string.delete_contractions_data_message),
                icon = Icons.Default.Delete
            )
        }
        // Each row is the gap since the contraction above, under Frequency, then the contraction
        // numbered by its place in the stored list, so the newest row gets the highest number.
        val itemContent = ContractionBodyItemsIndexedItem(sortedContraction, sortedContraction, contractions)
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Items are keyed by contraction id, so ids must be unique, since LazyColumn rejects
            // duplicate keys. The keys also let existing rows keep their state when a new
            // contraction is inserted at the top.
            items(
                count = sortedContraction.size,
                key = ContractionBodyItemsIndexedKey({ _, contraction -> contraction.id }, sortedContraction),
                contentType = ContractionBodyItemsIndexedContentType(sortedContraction)
            ) { index -> itemContent(this, index) }
        }
    }
}

/**
 * Draws one contraction right-aligned within the left 55% of the width: an optional date, the
 * start hour, the duration in italics and the number in a circle.
 */
@Composable
fun ContractionRow(
    contraction: Contraction,
    contractionNumber: Int,
    isLastContraction : Boolean,
    isFirstContraction : Boolean,
    previousContractionDay: LocalDate?
) {

    val currentContractionDay =  contraction.startTime.toLocalDate()
    // Take rows starting 03/05 14:00, 03/05 13:00, 02/05 23:00 and 02/05 22:00. The first row
    // shows a date as the first, the third because the day changed, and the fourth as the last.
    // With a null previous day, only the first and last rules apply.
    val showDate = isFirstContraction || isLastContraction || (previousContractionDay != null && previousContractionDay != currentContractionDay)
    Row(
        modifier = Modifier
            .fillMaxWidth(0.55f)
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showDate) {
            Text(
                text = contraction.startTime.format(DateTimeFormatter.ofPattern("dd/MM")),
                modifier = Modifier.padding(end = 8.dp),
                color = Color.Gray,
                fontSize = 10.sp
            )
        }
        Text(
            text = formatedHour(contraction.startTime),
            color = Color.Gray,
            fontSize = 10.sp
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = contractionDuration(contraction),
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.width(24.dp))
        TextWithCircleBackground(contractionNumber.toString())
    }
}

/**
 * Takes the gap in seconds and formats it with secondToTime, so 1800 gives "30:00".
 */
@Composable
fun TimeBetweenContractions(timeBetweenContractionDuration: Long) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 60% spacer places the gap under the Frequency header instead of under the
        // contraction columns.
        Spacer(modifier = Modifier.fillMaxWidth(0.6f))
        Text(
            secondToTime(timeBetweenContractionDuration),
            color = MaterialTheme.colorScheme.tertiary,
            fontWeight = FontWeight.ExtraBold
        )
    }
}

@Composable
fun TextWithCircleBackground(text: String) {
    val size = 42.dp // Diamètre du cercle
    // clip comes before background so the fill is cut to the 42 dp circle; in the other order the
    // fill would stay square.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primaryContainer)
            .wrapContentSize(Alignment.Center)
    ) {
        Text(text = text, fontSize = 16.sp) // Ajustez la taille de la police selon vos besoins
    }
}


/**
 * Composant d'affichage d'une boîte de dialogue.
 *
 * Une boîte de dialogue informe l'utilisateur d'une situation et demande une réponse. A dialog
 * window is a small window that prompts the user to make a decision or enter additional
 * informations. A dialog doesn't fill the screen and is usually used for modal events that
 * requires users to take an action before they can proceed.
 *
 * @param onDismissRequest fonction à appeler lorsque l'utilisateur ferme la boîte de
 * dialogue ou appuie sur le bouton d'annulation.
 *
 * @param onConfirmation fonction à appeler si l'utilisateur confirme l'action.
 *
 * @param dialogTitle titre de la boîte de dialogue.
 * @param dialogText message principal de la boîte de dialogue.
 * @param icon icône affichée dans la boîte de dialogue.
 */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector
) { // Boîte de dialogue d'information
    // The Material 3 dialog is imported as MaterialAlertDialog because this function's name would
    // otherwise clash with it. Back press, a tap outside and the cancel button all go to
    // onDismissRequest, so only the confirm button runs onConfirmation. Both button labels come
    // from ComposableSingletonsContractionsScreen.
    MaterialAlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = { onConfirmation() },
                content = ComposableSingletonsContractionsScreen.validateLabel
            )
        },
        dismissButton = {
            TextButton(
                onClick = { onDismissRequest() },
                content = ComposableSingletonsContractionsScreen.cancelLabel
            )
        },
        icon = { Icon(icon, contentDescription = "delete") },
        title = { Text(dialogTitle) },
        text = { Text(dialogText) })
}
