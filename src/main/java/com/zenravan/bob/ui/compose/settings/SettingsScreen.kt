/*
 * Draws the settings menu: a back arrow, a localized heading and a vertical list of five tappable
 * entries, each with a bold title and a light subtitle. The back arrow reports through the
 * navigateBack callback. Every entry calls navigate on the passed NavController with a fixed route
 * string. The screen holds no state of its own and only forwards clicks to these two navigation
 * inputs.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zenravan.bob.R

/**
 * Leaving this screen goes through the caller's lambda, while opening a sub-page goes through the
 * controller, so the caller decides what going back does.
 */
@Composable
fun SettingsScreen(
    navigateBack: () -> Unit,
    navController: NavController
){
    // The 16dp padding insets everything from the screen edges, and Top/Start pack the content
    // into the upper left of the full-size area instead of centring it.
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before clickable, so the 32dp gap below the arrow lies outside the tap
        // area; swapping the two modifiers would make the gap clickable too. The
        // contentDescription is the text that screen readers announce for the icon.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            modifier = Modifier
                .padding(bottom = 32.dp)
                .clickable(
                    onClick = navigateBack
                )
        )
        // Unlike the entry labels below, the heading is resolved through string resources, so it
        // follows the device language.
        Text(
            modifier = Modifier.padding(bottom = 32.dp),
            text = stringResource(R.string.settings),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge
        )
        // spacedBy adds 16dp between entries. Each entry also has its own 16dp bottom padding
        // inside its button, so neighbouring titles sit at least 32dp apart.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each entry is wrapped in a Row that sizes to its button, so the tap target is only
            // as wide as the longer of its two labels rather than the full screen width.
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The route string must match a destination registered in this NavController's
                // graph. Navigating to an unknown route throws when the button is tapped, not at
                // compile time.
                TextButton(
                    onClick = {
                        navController.navigate(route = "UserData")
                    }
                ) {
                    // This padding sits inside the TextButton, so the extra 16dp below the
                    // subtitle is part of the button's ripple and click area.
                    Column(modifier = Modifier.padding(bottom = 16.dp)){
                        Text(
                            text = "User Data",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Text(
                            text = "Display name, weight and BMI",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.ExtraLight,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }

            // This entry follows the same pattern as the one above, and only the route and the two
            // labels differ. A new entry is added by copying one Row and changing those three
            // values.
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = {
                        navController.navigate(route = "AppearanceScreen")
                    }
                ) {
                    Column(modifier = Modifier.padding(bottom = 16.dp)){
                        Text(
                            text = "Appearance",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Text(
                            text = "Color theme",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.ExtraLight,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
            // Routes are matched as exact strings, so "LanguageScreen" must be spelled the same
            // way as where that destination is declared.
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = {
                        navController.navigate(route = "LanguageScreen")
                    }
                ) {
                    Column(modifier = Modifier.padding(bottom = 16.dp)){
                        Text(
                            text = "Language",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Text(
                            text = "English, Deutsch",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.ExtraLight,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
            // The subtitle here is plain text with no behaviour of its own. What the page actually
            // offers is decided only by the AppDataScreen destination.
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = {
                        navController.navigate(route = "AppDataScreen")
                    }
                ) {
                    Column(modifier = Modifier.padding(bottom = 16.dp)){
                        Text(
                            text = "Data",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Text(
                            text = "Export or free space",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.ExtraLight,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
            // This is the last entry, and spacedBy adds no gap after it, so the list ends with
            // this button's own 16dp bottom padding.
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = {
                        navController.navigate(route = "About")
                    }
                ) {
                    Column(modifier = Modifier.padding(bottom = 16.dp)){
                        Text(
                            text = "About",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Text(
                            text = "Info, Tutorial, License",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.ExtraLight,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
        }
    }
}
