/*
 * Two composable lambdas that each render one localized string as Text inside a RowScope, kept as
 * object fields so the button content is one shared lambda instance.
 */
package com.zenravan.bob.ui.compose.contractions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zenravan.bob.R

// Shared labels of the text buttons on the contractions screen
internal object ComposableSingletonsContractionsScreen {
    internal val validateLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.validate)
        )
    }

    /**
     * RowScope receiver fits the content slot of Material 3 buttons.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel)
        )
    }
}
