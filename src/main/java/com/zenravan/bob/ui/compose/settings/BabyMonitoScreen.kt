/*
 * Renders a scrollable promotion page for a separate app, with a back icon, a title and pitch, two
 * feature cards and two full-width buttons that hand fixed addresses to the platform URI handler.
 * BabyMonitoScreen builds the page top to bottom in one Column and passes each card to
 * BabyMonitoSection as a title plus a list of icon-and-label pairs. No state is kept beyond the
 * scroll position, and leaving the page is left to the caller's navigateBack lambda.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Balance
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Medication
import androidx.compose.material.icons.filled.Scale
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zenravan.bob.R

/**
 * Address opened by the filled button; being a top-level const, it is fixed at compile time and
 * readable from elsewhere in the module.
 */
const val BABY_MONITO_FDROID_URL = "https://apps.example/packages/baby-monitor/"
const val BABY_MONITO_SOURCE_URL = "https://code.example/baby-monitor"

/**
 * Promotion page for Baby Monito. The buttons open the app's store page and its
 * source repository through the platform URI handler.
 */
@Composable
fun BabyMonitoScreen(navigateBack: () -> Unit) {
    // Read once during composition; openUri is only invoked inside the two button click lambdas,
    // never while composing.
    val uriHandler = LocalUriHandler.current

    // verticalScroll comes before padding, so the 16 dp inset scrolls with the content instead of
    // staying pinned to the edges; spacedBy adds 16 dp between children, on top of the back icon's
    // own bottom padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // padding is applied before clickable, so the extra 16 dp below the icon is outside the
        // touch area and only the icon itself triggers navigateBack.
        Icon(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .clickable { navigateBack() },
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back"
        )

        // The title is a literal rather than a string resource, so it reads the same in every
        // locale while the texts below are localized.
        Text(
            text = "Baby Monito",
            style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )

        Text(
            text = stringResource(R.string.baby_monito_pitch),
            style = MaterialTheme.typography.bodyLarge
        )

        // Icons mix drawable resources turned into ImageVector by vectorResource and built-in
        // material icons; both give ImageVector, which is the type BabyMonitoSection's pairs
        // require.
        BabyMonitoSection(
            title = stringResource(R.string.baby_monito_tracks_title),
            items = listOf(
                ImageVector.vectorResource(R.drawable.ic_pediatrics) to stringResource(R.string.baby_monito_feature_feedings),
                ImageVector.vectorResource(R.drawable.ic_water_drops) to stringResource(R.string.baby_monito_feature_diapers),
                Icons.Filled.Scale to stringResource(R.string.baby_monito_feature_weight),
                Icons.Filled.Medication to stringResource(R.string.baby_monito_feature_care)
            )
        )

        // Second card with three rows; BabyMonitoSection draws them in list order.
        BabyMonitoSection(
            title = stringResource(R.string.baby_monito_values_title),
            items = listOf(
                Icons.Filled.WifiOff to stringResource(R.string.baby_monito_value_offline),
                Icons.Filled.Block to stringResource(R.string.baby_monito_value_no_ads),
                Icons.Filled.Balance to stringResource(R.string.baby_monito_value_free)
            )
        )

        // Primary button: store page.
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = { uriHandler.openUri(BABY_MONITO_FDROID_URL) }
        ) {
            Text(stringResource(R.string.baby_monito_cta))
        }

        // Secondary button: source repository.
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { uriHandler.openUri(BABY_MONITO_SOURCE_URL) },
            colors = ButtonDefaults.buttonColors(
                containerColor = androidx.compose.ui.graphics.Color.Transparent,
                contentColor = MaterialTheme.colorScheme.onBackground
            ),
            border = BorderStroke(2.dp, MaterialTheme.colorScheme.onBackground)
        ) {
            Text(stringResource(R.string.baby_monito_cta_source))
        }
    }
}

/**
 * Draws one full-width card: a bold title, then one row per pair in list order; an empty list
 * leaves a card with only the title.
 */
@Composable
private fun BabyMonitoSection(
    title: String,
    items: List<Pair<ImageVector, String>>
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary
            )
            // Each Pair is destructured into its icon and label; rows sit 12 dp apart because of
            // the enclosing spacedBy.
            items.forEach { (icon, text) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services read only the label beside it; the end padding separates icon from
                    // text.
                    Icon(
                        modifier = Modifier.padding(end = 12.dp),
                        imageVector = icon,
                        contentDescription = null
                    )
                    Text(
                        text = text,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
