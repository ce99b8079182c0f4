/*
 * Lays out a full-screen welcome page as one centered column: a greeting, an explanatory text
 * block, two action buttons and a small italic footnote. Both buttons only forward taps to
 * caller-supplied lambdas, which default to no-ops, so the screen can be shown without wiring
 * navigation and holds no state of its own.
 */
package com.zenravan.bob.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.zenravan.bob.R

@Composable
fun WelcomeScreen(onButtonStartClick: () -> Unit = {}, onRestoreClick: () -> Unit = {}) {
    // SpaceAround gives equal space around each of the four children, so the gaps between them
    // grow on taller screens; the 16 dp top padding is applied outside that spacing.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The emoji is passed as a format argument, so it fills a placeholder in the localized
        // string.
        Text(text = stringResource(id = R.string.welcome_on_BoB, "👋"), fontSize = 28.sp)

        // At 0.8f the block takes 80% of the available width, for example 288 dp on a 360 dp wide
        // screen.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .clip(RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // This column groups the first two paragraphs so they share one 8 dp vertical
                // padding and sit with no gap between them.
                Column(
                    modifier = Modifier.padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.BoB_support),
                        textAlign = TextAlign.Justify
                    )
                    Text(text = stringResource(id = R.string.BoB_protect, "🐣"), textAlign = TextAlign.Justify)
                }
                Text(
                    text = stringResource(id = R.string.BoB_how),
                    modifier = Modifier.padding(vertical = 8.dp),
                    textAlign = TextAlign.Justify
                )
                // The 12 sp italic style sets this line apart as an aside.
                Text(
                    text =stringResource(id = R.string.BoB_ecolo, "😍"),
                    modifier = Modifier.padding(vertical = 8.dp),
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Italic,
                )
            }
        }

        // Actions
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            Button(onClick = onButtonStartClick) { Text(text = "Create my account") }
            OutlinedButton(onClick = onRestoreClick) { Text(text = "Restore an account") }
        }

        // It uses the same 80% width as the text block above, so their edges line up; 1.5 em at 12
        // sp gives an 18 sp line height.
        Text(
            text =stringResource(id = R.string.BoB_gafam, "😱"),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth(0.8f),
            fontSize = 12.sp,
            fontStyle = FontStyle.Italic,
            textAlign = TextAlign.Justify,
            lineHeight = 1.5.em
        )

    }
}
