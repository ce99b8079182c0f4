/*
 * Shows the pregnancy week by week in a horizontal pager built from the weekMeasures table.
 * pregnancyWeeks counts whole weeks from the conception date that HomeScreen also uses.
 * MeasureScreen turns that count into a page index and clamps it into the table, so the pager
 * opens on the current week. Each page renders one WeekMeasure through MesurePagerItemScreen.
 */
package com.zenravan.bob.ui.compose.mesures

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenravan.bob.R
import com.zenravan.bob.ui.compose.conceptionDateOf
import com.zenravan.bob.ui.compose.lastPeriodDateOf
import com.zenravan.bob.ui.viewModel.BobUiState
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/** One week of pregnancy: its picture, the fruit of about the baby's size, its size and weight. */
data class WeekMeasure(val week: Int, val image: Int, val fruit: Int, val size: String, val weight: String)

/**
 * Ordered by week with no gaps from 2 to 40, so a page index is the week minus 2; MeasureScreen's
 * page arithmetic relies on this order. Sizes and weights are display strings shown as written.
 * Weeks 38 to 40 share the watermelon label but keep their own images.
 */
val weekMeasures = listOf(
    WeekMeasure(2, R.drawable._2, R.string.poppy_seed, "0.1 cm", "< 1 g"),
    WeekMeasure(3, R.drawable._3, R.string.sesame_seed, "0.2 cm", "< 1 g"),
    WeekMeasure(4, R.drawable._4, R.string.grape_seed, "0.4 cm", "< 1 g"),
    WeekMeasure(5, R.drawable._5, R.string.green_lentil, "0.6 cm", "< 1 g"),
    WeekMeasure(6, R.drawable._6, R.string.pea, "1.2 cm", "1 g"),
    WeekMeasure(7, R.drawable._7, R.string.chickpea, "1.6 cm", "1 g"),
    WeekMeasure(8, R.drawable._8, R.string.nut, "2.3 cm", "2 g"),
    WeekMeasure(9, R.drawable._9, R.string.plum, "3.1 cm", "4 g"),
    WeekMeasure(10, R.drawable._10, R.string.green_lemon, "4.1 cm", "7 g"),
    WeekMeasure(11, R.drawable._11, R.string.lemon, "5.4 cm", "14 g"),
    WeekMeasure(12, R.drawable._12, R.string.nectarine, "7.4 cm", "23 g"),
    WeekMeasure(13, R.drawable._13, R.string.apple, "8.7 cm", "43 g"),
    WeekMeasure(14, R.drawable._14, R.string.orange, "10.1 cm", "70 g"),
    WeekMeasure(15, R.drawable._15, R.string.pear, "11.6 cm", "100 g"),
    WeekMeasure(16, R.drawable._16, R.string.avocado, "13 cm", "140 g"),
    WeekMeasure(17, R.drawable._17, R.string.pepper, "14.2 cm", "190 g"),
    WeekMeasure(18, R.drawable._18, R.string.big_tomato, "15.3 cm", "240 g"),
    WeekMeasure(19, R.drawable._19, R.string.mango, "25.6 cm", "300 g"),
    WeekMeasure(20, R.drawable._20, R.string.artichoke, "26.7 cm", "360 g"),
    WeekMeasure(21, R.drawable._21, R.string.grapefruit, "27.8 cm", "430 g"),
    WeekMeasure(22, R.drawable._22, R.string.papaya, "28.9 cm", "500 g"),
    WeekMeasure(23, R.drawable._23, R.string.eggplant, "30 cm", "600 g"),
    WeekMeasure(24, R.drawable._24, R.string.ear_of_corn, "34.6 cm", "660 g"),
    WeekMeasure(25, R.drawable._25, R.string.stalk_of_celery, "35.6 cm", "760 g"),
    WeekMeasure(26, R.drawable._26, R.string.salad, "36.6 cm", "875 g"),
    WeekMeasure(27, R.drawable._27, R.string.cauliflower, "37.6 cm", "1 kg"),
    WeekMeasure(28, R.drawable._28, R.string.coconut, "38.6 cm", "1.2 kg"),
    WeekMeasure(29, R.drawable._29, R.string.butternut, "39.9 cm", "1.3 kg"),
    WeekMeasure(30, R.drawable._30, R.string.chinese_cabbage, "41.1 cm", "1.5 kg"),
    WeekMeasure(31, R.drawable._31, R.string.pineapple, "42.4 cm", "1.7 kg"),
    WeekMeasure(32, R.drawable._32, R.string.swiss_chard, "43.7 cm", "1.9 kg"),
    WeekMeasure(33, R.drawable._33, R.string.green_cabbage, "45 cm", "2.1 kg"),
    WeekMeasure(34, R.drawable._34, R.string.melon, "46.2 cm", "2.4 kg"),
    WeekMeasure(35, R.drawable._35, R.string.bunch_of_leeks, "47.4 cm", "2.6 kg"),
    WeekMeasure(36, R.drawable._36, R.string.winter_melon, "48.6 cm", "2.9 kg"),
    WeekMeasure(37, R.drawable._37, R.string.pumpkin, "49.8 cm", "3.1 kg"),
    WeekMeasure(38, R.drawable._38, R.string.watermelon, "50.7 cm", "3.3 kg"),
    WeekMeasure(39, R.drawable._39, R.string.watermelon, "51.2 cm", "3.5 kg"),
    WeekMeasure(40, R.drawable._40, R.string.watermelon, "51.7 cm", "3.6 kg")
)

/** Weeks of pregnancy as HomeScreen counts them, from its conception date. */
fun pregnancyWeeks(bobUiState: BobUiState): Long =
    ChronoUnit.DAYS.between(conceptionDateOf(bobUiState, lastPeriodDateOf(bobUiState)), LocalDateTime.now()) / 7

/** One page a week; it opens on the current week, kept within the pages. */
@Composable
fun MeasureScreen(bobUiState: BobUiState) {
    // pregnancyWeeks divides whole days by 7, so 90 days since conception gives 12; minus the
    // first week, 2, that is page 10, the week-12 entry. Before week 2 the index goes negative and
    // is clamped to 0; past week 40 it is clamped to the last page, 38.
    val currentPage = (pregnancyWeeks(bobUiState) - weekMeasures.first().week).toInt()
        .coerceIn(0, weekMeasures.lastIndex)
    // initialPage is read only when the state is first remembered, so a later change of week does
    // not move an open pager; the lambda gives the page count, 39.
    val pagerState = rememberPagerState(initialPage = currentPage) { weekMeasures.size }
    HorizontalPager(state = pagerState) { page ->
        val measure = weekMeasures[page]
        // currentSG receives the entry's own week, so each page labels its week rather than
        // today's.
        MesurePagerItemScreen(
            image = measure.image,
            name = stringResource(measure.fruit),
            size = measure.size,
            weight = measure.weight,
            currentSG = measure.week
        )
    }
}
