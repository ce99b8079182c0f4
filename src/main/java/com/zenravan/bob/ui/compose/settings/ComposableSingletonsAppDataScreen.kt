/*
 * Provides fixed composable text slots for the app data screen: two hints, a dialog title and
 * several button labels, all read from string resources when they compose. Hint and title slots
 * take no receiver, while button labels use a RowScope receiver to match a button's content slot.
 */
package com.zenravan.bob.ui.compose.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zenravan.bob.R

object ComposableSingletonsAppDataScreen {
    // Hint shown in the passphrase field.
    // Used by `ui/compose/settings/AppDataScreen.kt`.
    @JvmField
    val passphraseHint: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.passphrase_hint)
            )
        }

    // Hint shown in the passphrase confirmation field.
    // Used by `ui/compose/settings/AppDataScreen.kt`.
    @JvmField
    val passphraseConfirmHint: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.passphrase_confirm_hint)
            )
        }

    /**
     * Text only, with no icon, unlike the about and settings entries.
     */
    @JvmField
    val validateContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.validate)
            )
        }

    @JvmField
    val cancelContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.cancel)
            )
        }

    /**
     * Has no receiver, so it fits a slot typed () -> Unit rather than a button body.
     */
    @JvmField
    val importConfirmTitle: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.import_confirm_title)
            )
        }

    /**
     * Uses the theme's error color, which sets this label apart from the plain importCancelContent
     * label.
     */
    @JvmField
    val importConfirmActionContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.import_confirm_action),
                color = MaterialTheme.colorScheme.error
            )
        }

    /**
     * Shows the same string as cancelContent but is a separate instance, so editing one does not
     * change the other.
     */
    @JvmField
    val importCancelContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.cancel)
            )
        }

}
