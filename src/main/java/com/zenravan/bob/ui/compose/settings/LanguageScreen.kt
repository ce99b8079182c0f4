/*
 * Shows a language picker with one row per entry in langs, each with a radio button that is marked
 * when its index matches the stored language. A tap on a row saves that index through BobViewModel
 * and then passes the same index to onLanguageSelect, so the caller can act on the new choice. The
 * mark comes from the userLanguageUiState parameter, so it moves when the caller supplies the new
 * value.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zenravan.bob.R
import com.zenravan.bob.ui.viewModel.BobViewModel
import com.zenravan.bob.ui.viewModel.UserLanguageUiState
import com.zenravan.bob.utils.langs

/** Lists the offered languages with the stored one marked; a choice is stored, then applied. */
@Composable
fun LanguageScreen(
    onBack: () -> Unit,
    bobViewModel: BobViewModel,
    userLanguageUiState: UserLanguageUiState,
    onLanguageSelect: (Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            modifier = Modifier.padding(bottom = 32.dp).clickable { onBack() }
        )
        Text(
            stringResource(R.string.choose_language),
            modifier = Modifier.padding(bottom = 32.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge
        )
        // The position in langs is the stored value: with English first and Deutsch second,
        // tapping Deutsch stores 1.
        langs.forEachIndexed { index, lang ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable {
                    // The save runs in a coroutine, so it may still be pending when
                    // onLanguageSelect runs.
                    bobViewModel.setUserLanguage(index)
                    onLanguageSelect(index)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null, so the radio button takes no taps of its own and the clickable
                // row handles the whole line.
                RadioButton(selected = index == userLanguageUiState.userLanguage, onClick = null)
                Text(lang.displayName, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}
