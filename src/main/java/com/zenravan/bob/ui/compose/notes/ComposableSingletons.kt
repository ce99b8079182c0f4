/*
 * Stores composable slot lambdas for icons, titles, body text and button labels as vals, so each
 * lambda is built once and the same instance is passed on every recomposition. The RowScope
 * receivers match the content parameter of Material 3 buttons, while the plain lambdas fit icon,
 * title and text slots. Most labels resolve string resources when composed, so they follow the
 * current configuration.
 */
package com.zenravan.bob.ui.compose.notes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EditCalendar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zenravan.bob.R

// Shared composable content used by the add/edit note screen and its dialogs.
object ComposableSingletons {
    /**
     * Reuses the Edit_date string as the accessibility label, matching the dialog title below.
     */
    internal val editDateIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.EditCalendar, contentDescription = stringResource(id = R.string.Edit_date))
    }

    internal val ellipsisText: @Composable () -> Unit = {
        Text(text = "...")
    }

    internal val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.Delete))
    }

    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.cancel))
    }

    /**
     * Literal label, so unlike its neighbours it stays the same in every locale.
     */
    internal val okButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "OK")
    }

    internal val datePickerCancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.cancel))
    }

    /**
     * Padding applies 24dp on every side of the title text.
     */
    internal val editDateTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.Edit_date), modifier = Modifier.padding(24.dp))
    }

    internal val deleteNoteTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.Delete_note_ask_title))
    }

    internal val deleteNoteText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.Delete_note_ask_content))
    }

    internal val deleteConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.Delete))
    }

    internal val deleteDismissButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.cancel))
    }
}
