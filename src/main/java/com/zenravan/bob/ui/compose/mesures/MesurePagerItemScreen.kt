/*
 * Renders one page of a pager of measurements: a heading built from currentSG, a cropped picture,
 * the name, then a tinted card pairing the size and weight values with their labels. Every value
 * arrives as a parameter and nothing is remembered, so the layout changes only when the caller
 * passes new arguments.
 */
package com.zenravan.bob.ui.compose.mesures

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenravan.bob.R

/**
 * image must be a drawable resource id, since it goes straight to painterResource; size and weight
 * are shown verbatim, so any unit must already be in those strings.
 */
@Composable
fun MesurePagerItemScreen(
    image: Int,
    name: String,
    size: String,
    weight: String,
    currentSG: Int
) {
    // The 16dp padding insets everything, so the heading and name center within the width left
    // after that margin.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // currentSG fills the format argument of R.string.sg, so that resource needs a
            // matching integer placeholder.
            Text(
                text = stringResource(R.string.sg, currentSG),
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            // fillMaxHeight(.5f) gives the picture half the height this column may use; since clip
            // follows padding, the rounded corners fall on the image itself, not its 16dp margins,
            // and Crop cuts off whatever overflows that box.
            Image(
                painter = painterResource(id = image),
                contentDescription = "",
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(.5f)
                    .padding(bottom = 16.dp, top = 16.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            Text(
                text = name,
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp, top = 16.dp),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center)
            // align works because the Surface sits in a Column; it centers the card at 94 percent
            // of the width, and the clip after padding rounds the tinted background.
            Surface (
                modifier = Modifier
                    .fillMaxWidth(.94f)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .align(Alignment.CenterHorizontally),

                color = MaterialTheme.colorScheme.tertiaryContainer,
            ) {
                // SpaceAround shares the Row's spare width around the two columns, keeping size
                // and weight evenly spaced whatever their lengths.
                Row(
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.size),
                            fontSize = 20.sp,
                        )
                        // The weight column below repeats this label, spacer and value pattern, so
                        // a style change must be made in both.
                        Spacer(Modifier.size(8.dp))
                        Text(
                            text = size,
                            fontSize = 20.sp,
                        )
                    }

                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.weight),
                            fontSize = 20.sp,
                        )
                        Spacer(Modifier.size(8.dp))
                        Text(
                            text = weight,
                            fontSize = 20.sp,
                        )
                    }
                }
            }
        }
    }
}
