/*
 * Works out pregnancy figures from the dates stored in BobUiState and lays them out as a home
 * screen. lastPeriodDateOf and conceptionDateOf turn stored epoch seconds into LocalDateTime
 * values, falling back to defaults when nothing is stored. HomeScreen chains them so that
 * conception depends on the last period, and derives the term date, month, week counts and
 * trimester from those two dates against the current clock. Every figure is recomputed on each
 * recomposition. The layout stacks a dated greeting banner, the week counts, and a bottom row
 * holding the month and trimester beside the term date.
 */
package com.zenravan.bob.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenravan.bob.R
import com.zenravan.bob.ui.viewModel.BobUiState
import com.zenravan.bob.utils.formatDateFull
import com.zenravan.bob.utils.formatDateLong

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/** The stored last periods date, or now when none is stored. */
fun lastPeriodDateOf(bobUiState: BobUiState): LocalDateTime = if (bobUiState.userLastPeriodsDate != 0L) {
    // The epoch seconds are read as UTC wall-clock time, with no conversion to the device zone.
    LocalDateTime.ofEpochSecond(bobUiState.userLastPeriodsDate, 0, ZoneOffset.UTC)
} else {
    // Zero marks an unset date, so with no stored date every count below starts from the current
    // moment.
    LocalDateTime.now()
}

/** The stored ovulation date, or two weeks after [pregnancyLastPeriodDate] when none is stored. */
fun conceptionDateOf(bobUiState: BobUiState, pregnancyLastPeriodDate: LocalDateTime): LocalDateTime =
    bobUiState.userLastOvulationDate.let {
        // Both null and zero count as unset; for example, a last period of March 1 gives a
        // conception date of March 15.
        if (it == null || it == 0L) {
            pregnancyLastPeriodDate.plusWeeks(2)
        } else {
            LocalDateTime.ofEpochSecond(it, 0, ZoneOffset.UTC)
        }
    }

@Composable
fun HomeScreen(bobUiState: BobUiState, modifier: Modifier = Modifier) {
    // This timestamp only feeds the header text, and the calculations below each take their own
    // now().
    val time = LocalDateTime.now()
    val froomattedTime = formatDateFull(time)

    // Last period and conception dates (conception defaults to two weeks after the last period)
    var pregnancyLastPeriodDate: LocalDateTime = lastPeriodDateOf(bobUiState)
    var conceptionDate = conceptionDateOf(bobUiState, pregnancyLastPeriodDate)
    // Term date: 38 weeks after conception
    val pregnancyYear38 = conceptionDate.plusWeeks(38)
    // For example, a conception on March 15 plus 38 weeks (266 days) gives December 6.
    val pregnancyYear = formatDateLong(pregnancyYear38)
    // Pregnant months calculation
    val pregnancyMonths = ChronoUnit.MONTHS.between(conceptionDate, LocalDateTime.now()) + 1
    // If valid (from conception date) it is the ordinal one, else, the non ordinal one
    var pregnancyMonth = when (pregnancyMonths.toInt()) {
        1 -> stringResource(R.string.month_ordinal_1)
        2 -> stringResource(R.string.month_ordinal_2)
        3 -> stringResource(R.string.month_ordinal_3)
        4 -> stringResource(R.string.month_ordinal_4)
        5 -> stringResource(R.string.month_ordinal_5)
        6 -> stringResource(R.string.month_ordinal_6)
        7 -> stringResource(R.string.month_ordinal_7)
        8 -> stringResource(R.string.month_ordinal_8)
        9 -> stringResource(R.string.month_ordinal_9)
        10 -> stringResource(R.string.month_ordinal_10)
        else -> stringResource(R.string.month, pregnancyMonths.toString())
    }
    if (pregnancyMonths > 10) pregnancyMonth = stringResource(R.string.month, pregnancyMonths.toString())
    // Weeks from last menses
    val weeksMenses =
        ChronoUnit.DAYS.between(pregnancyLastPeriodDate, LocalDateTime.now()) / 7
    // Whole days since the last period are split into weeks and leftover days; for example, 45
    // days gives 6 weeks and 3 days.
    var days =
        ChronoUnit.DAYS.between(pregnancyLastPeriodDate, LocalDateTime.now()) % 7
    val daysMenses = if (days != 0L) " " + pluralStringResource(R.plurals.and_days, days.toInt(), days.toInt()) else ""

    // Pregnancy weeks
    val pregnantWeeks = ChronoUnit.DAYS.between(conceptionDate, LocalDateTime.now()) / 7
    // The same week and day split is measured from conception. When conception lies in the future
    // the remainder is negative, and the > 0 test below leaves the suffix empty.
    days = ChronoUnit.DAYS.between(conceptionDate, LocalDateTime.now()) % 7
    val daysPregnant = if (days > 0) " " + pluralStringResource(R.plurals.and_days, days.toInt(), days.toInt()) else ""
    // Trimesters
    var trimester = when  {
        // Weeks 0 to 13 count as first, 14 to 26 as second and 27 onward as third, counted from
        // conception; for example, 20 weeks gives the second trimester.
        pregnantWeeks <= 13L -> stringResource(R.string._1st)
        pregnantWeeks <= 26L -> stringResource(R.string._2nd)
        else -> stringResource(R.string._3rd)
    }
    // ********************************************************************************************************
    // Main column
    Column(
        modifier = modifier
            .fillMaxHeight()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top block, where the 32dp top padding and SpaceBetween in the parent keep it at the top
        // of the screen.
        Column(
            modifier = Modifier.padding(top = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.we_are_the) + " " + froomattedTime,
                modifier = Modifier
                    .align(
                        alignment = Alignment.End,
                    )
                    .padding(
                        bottom = 48.dp
                    )
            )
            // Children of the Box are drawn in order, so the greeting Text lies over the image at
            // its top-start corner.
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = painterResource(R.drawable.home_pic),
                    contentDescription = "test",
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                )
                Text(
                    text = stringResource(R.string.hello, bobUiState.userName),
                    modifier = Modifier.padding(10.dp),
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // Middle block, which SpaceBetween places between the banner and the bottom row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The week count both picks the plural form and fills the format argument, and the day
            // suffix is appended after it.
            Text(
                text = pluralStringResource(R.plurals.amenorrhea_weeks, weeksMenses.toInt(), weeksMenses.toInt()) + daysMenses,
                color = MaterialTheme.colorScheme.secondary,
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = pluralStringResource(R.plurals.pregnancy_weeks, pregnantWeeks.toInt(), pregnantWeeks.toInt()) + daysPregnant,
                fontStyle = FontStyle.Italic,
            )
        }

        // SpaceBetween pushes the two columns to opposite edges, and Bottom alignment lines up
        // their lower edges.
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ){
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Text(
                    text = pregnancyMonth,
                )
                Text(
                    text = stringResource(R.string.trimester, trimester),
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ){
                // The label and the date are both aligned to the end so they sit flush against the
                // right edge.
                Text(
                    text = stringResource(R.string.term_date),
                    textAlign = TextAlign.End,
                )
                Text(
                    text = pregnancyYear,
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}
