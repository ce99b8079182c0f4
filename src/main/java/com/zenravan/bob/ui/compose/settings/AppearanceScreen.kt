/*
 * Builds the appearance settings page: a back icon, a bold heading and a three-way theme picker.
 * The picker reads the current theme from appUiState.themeSetting and sends any new choice through
 * bobViewModel.updateAppSettings. The highlighted button changes only when a new appUiState
 * carrying the update is passed in, so the screen keeps no selection state of its own.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zenravan.bob.R
import com.zenravan.bob.dataStore.AppSettings
import com.zenravan.bob.ui.viewModel.AppUiState
import com.zenravan.bob.ui.viewModel.BobViewModel

@Composable
fun AppearanceScreen(navigateBack: () -> Unit, bobViewModel: BobViewModel, appUiState: AppUiState) {
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)) {
        // Padding comes before clickable in the chain, so the 32dp gap below the icon does not
        // react to taps.
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "back",
            modifier = Modifier.padding(bottom = 32.dp).clickable { navigateBack() })
        Text(stringResource(R.string.settings), modifier = Modifier.padding(bottom = 64.dp),
            style = MaterialTheme.typography.headlineLarge, color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold)
        ThemeSelector(bobViewModel = bobViewModel, appUiState = appUiState)
    }
}

/**
 * Emits its label and Row with no container of its own, so they stack inside the caller's Column.
 */
@Composable
fun ThemeSelector(bobViewModel: BobViewModel, appUiState: AppUiState) {
        Text(stringResource(R.string.theme), modifier = Modifier.padding(bottom = 16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Stored setting values, index-aligned with the displayed labels
            val values = remember { mutableStateListOf("light", "dark", "system") }
            // Labels are resolved from resources on each composition and must stay in the same
            // order as values, because a button's index picks the stored string.
            val options = listOf(stringResource(R.string.light),
                stringResource(R.string.dark), stringResource(R.string.system))
            // If themeSetting holds anything other than the three stored strings, no button shows
            // as selected.
            val selectedTheme = appUiState.themeSetting
            SingleChoiceSegmentedButtonRow {
                // Tapping the second button (index 1) sends AppSettings("dark"), and itemShape(1,
                // 3) gives it the middle segment shape.
                options.forEachIndexed { index, value ->
                    SegmentedButton(
                        shape = SegmentedButtonDefaults.itemShape(index, options.size),
                        onClick = {
                            bobViewModel.updateAppSettings(AppSettings(values[index]))
                        },
                        selected = values[index] == selectedTheme
                    ) {
                        // Shows the localized label, not the stored setting string.
                        Text(value)
                    }
                }
            }
        }

}
