/*
 * Defines the five entries of the settings screen as composable lambdas with a RowScope receiver,
 * for use as the content of a button-style row. Each entry places a decorative icon with 8 dp end
 * padding, then a Column that stacks a title over a short description. Both texts come from string
 * resources resolved during composition and use the theme's onSurface color and typography, so all
 * five entries look alike and follow theme changes. Every entry is a separate copy of this
 * pattern, so a layout change must be made in each one.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zenravan.bob.R

/**
 * Each field is held once in the object, so the caller receives the same lambda instance on every
 * recomposition.
 */
object ComposableSingletonsSettingsScreen {
    /**
     * The Column's Top arrangement and Start alignment are its defaults, written out here and in
     * every entry; they stack the title directly above the description, start-aligned.
     */
    @JvmField
    val profileContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This is the title: titleLarge with Medium weight, the larger and heavier of the
                // two texts. Its color is set explicitly, so it does not take the content color
                // supplied by the enclosing container.
                Text(
                    text = stringResource(R.string.profil),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge
                )
                // This is the description: labelSmall with no weight override, so the style's own
                // weight applies.
                Text(
                    text = stringResource(R.string.profil_label),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

    /**
     * Same layout as profileContent, using the palette icon and the appearance strings.
     */
    @JvmField
    val appearanceContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Palette,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Styled exactly like the profile title.
                Text(
                    text = stringResource(R.string.appearance),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge
                )
                // Styled exactly like the profile description.
                Text(
                    text = stringResource(R.string.appearance_label),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

    /**
     * Same layout again with the Language icon, which the about screen's translate button also
     * uses.
     */
    @JvmField
    val languageContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Language,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title for the language entry.
                Text(
                    text = stringResource(R.string.language),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge
                )
                // Description for the language entry.
                Text(
                    text = stringResource(R.string.language_label),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

    /**
     * The Save icon marks the data entry, whose texts come from the datas and datas_label
     * resources.
     */
    @JvmField
    val dataContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Save,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title for the data entry, in titleLarge with Medium weight.
                Text(
                    text = stringResource(R.string.datas),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge
                )
                // Description for the data entry, in labelSmall.
                Text(
                    text = stringResource(R.string.datas_label),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

    /**
     * Last of the five entries, with the Info icon; its layout matches the other four.
     */
    @JvmField
    val aboutContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title for the about entry.
                Text(
                    text = stringResource(R.string.about),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge
                )
                // Description for the about entry, in labelSmall like the others.
                Text(
                    text = stringResource(R.string.about_label),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

}
