/*
 * Builds the about page: a back arrow, a title, the app version and licence text, then three
 * full-width buttons that open outside pages. Links go through the composition's LocalUriHandler,
 * so the platform decides what opens each address. The code button is filled, and the translation
 * and issue buttons are outlined.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zenravan.bob.BuildConfig
import com.zenravan.bob.R

/**
 * Addresses opened by the three buttons below; each one is passed unchanged to openUri.
 */
const val BOB_SOURCE_URL = "https://code.example/bob"
const val BOB_TRANSLATE_URL = "https://translate.example/bob"
const val BOB_ISSUES_URL = "https://code.example/bob/issues"

/** Version, licence, and buttons that open the code, the translations and the bug tracker. */
@Composable
fun AboutScreen(onBack: () -> Unit) {
    // Read from the composition so the click lambdas can open links without holding a Context.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The arrow itself is the click target, and onBack leaves navigation to the caller.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            modifier = Modifier.padding(bottom = 16.dp).clickable { onBack() }
        )
        Text(
            stringResource(R.string.about),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge
        )
        // The version name from the build configuration is put into the application_version string
        // resource.
        Text(stringResource(R.string.application_version, BuildConfig.VERSION_NAME))
        Text(stringResource(R.string.license))
        // The button labels come from content lambdas held in ComposableSingletonsAboutScreen, not
        // written inline here.
        Button(
            onClick = { uriHandler.openUri(BOB_SOURCE_URL) },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsAboutScreen.seeCodeContent
        )
        OutlinedButton(
            onClick = { uriHandler.openUri(BOB_TRANSLATE_URL) },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsAboutScreen.translateAppContent
        )
        OutlinedButton(
            onClick = { uriHandler.openUri(BOB_ISSUES_URL) },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsAboutScreen.reportBugContent
        )
    }
}
