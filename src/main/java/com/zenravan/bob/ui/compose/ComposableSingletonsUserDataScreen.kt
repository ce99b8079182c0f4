/*
 * Holds reusable composable lambdas for a user data screen: a centered welcome header, calendar
 * edit and clear icons, and button labels. Each is a val created once when the object initializes,
 * so callers can pass the same lambda instance on every composition. The button label lambdas take
 * a RowScope receiver, which matches the content slot of material3 buttons.
 */
package com.zenravan.bob.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.EditCalendar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenravan.bob.R

object ComposableSingletonsUserDataScreen {

  internal val welcomeHeader: @Composable () -> Unit = @Composable {
    // Centers both texts horizontally. The 16 dp spacer separates the bold header from the italic
    // follow-up line.
    Column(
      modifier = Modifier,
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Center
    ) {
      Text(
        text = stringResource(id = R.string.welcome),
        fontWeight = FontWeight.SemiBold,
        fontSize = 24.sp,
        textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.size(16.dp))
      Text(
        text = stringResource(id = R.string.congrats),
        fontStyle = FontStyle.Italic,
        textAlign = TextAlign.Center,
      )
    }
  }

  /**
   * The two edit icons share the EditCalendar image and differ only in contentDescription, which
   * accessibility services read aloud.
   */
  internal val editLastPeriodDateIcon: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Rounded.EditCalendar,
      contentDescription = "Edit last period date",
    )
  }

  internal val editLastOvulationDateIcon: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Rounded.EditCalendar,
      contentDescription = "Edit last ovulation date",
    )
  }

  internal val clearLastOvulationDateIcon: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Rounded.Clear,
      contentDescription = "Clear last ovulation date",
    )
  }

  internal val saveButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.save))
  }

  internal val okButtonText: @Composable RowScope.() -> Unit = @Composable {
    // This label is a literal string, while the save and cancel labels are read from string
    // resources.
    Text("OK")
  }

  internal val cancelButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.cancel))
  }

}
