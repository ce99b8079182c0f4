/*
 * Shows a centred placeholder page for the calendar route: a bold title and, 32 dp lower, a
 * work-in-progress message, both taken from string resources. It takes no state and no callbacks,
 * so it never changes with user data or navigation.
 */
package com.zenravan.bob.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zenravan.bob.R

@Composable
fun CalendarScreen(){
    // With full size, centred arrangement and centred alignment, the two texts and the spacer sit
    // as one block in the middle of the screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text= stringResource(R.string.calendar),
            fontWeight = FontWeight.Black
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(stringResource(R.string.WIP_page))
    }
}
