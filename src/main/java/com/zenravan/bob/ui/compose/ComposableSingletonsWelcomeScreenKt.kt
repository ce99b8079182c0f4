package com.zenravan.bob.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenravan.bob.R

/** Module-internal object singleton exposing composable lambdas used as view arguments. */
object ComposableSingletonsWelcomeScreenKt {
    /** Lambda used for the "start" text on the welcome screen's start button. */
    internal val startLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.start))
    }

    /** Lambda used for the "restore backup" text on the welcome screen's secondary button. */
    internal val restoreBackupLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.restore_backup))
    }
}
