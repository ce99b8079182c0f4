/*
 * Holds the inner content of three buttons on the about screen. Each one is a composable lambda
 * with a RowScope receiver, so it fits a button's content slot and lays its children out left to
 * right. Each lambda draws a decorative icon followed by a label, and the label is read through
 * stringResource at composition time, so it follows the current resource configuration. Because
 * each lambda is stored once in an object, callers get the same instance on every recomposition.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zenravan.bob.R

/**
 * All three fields follow one pattern. The icon has a null content description, so accessibility
 * relies on the text label alone. The icon's 8 dp end padding is the only gap between icon and
 * text. Each entry is a separate copy, so a layout change must be repeated in each field.
 */
object ComposableSingletonsAboutScreen {
    // Contenido del botón "See code" en el AboutScreen.
    // Usado por `Button(...)` en `ui/compose/settings/AboutScreen.kt`.
    @JvmField
    val seeCodeContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Code,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )

            Text(
                text = stringResource(R.string.see_code)
            )
        }

    // Contenido del botón "Translate app" en el AboutScreen.
    // Usado por `OutlinedButton(...)` en `ui/compose/settings/AboutScreen.kt`.
    @JvmField
    val translateAppContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Language,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )

            Text(
                text = stringResource(R.string.translate_app)
            )
        }

    // Contenido del botón "Report bug" en el AboutScreen.
    // Usado por `OutlinedButton(...)` en `ui/compose/settings/AboutScreen.kt`.
    @JvmField
    val reportBugContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.BugReport,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )

            Text(
                text = stringResource(R.string.report_bug)
            )
        }

}
