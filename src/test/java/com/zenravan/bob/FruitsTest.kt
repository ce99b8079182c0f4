/*
 * Checks the fruit comparison pages and the calendar placeholder through the running app. The
 * fruit page opens on the week that matches the stored profile date and swipes one week at a time.
 * A date that gives a week before the first page opens on that first page, Week 2.
 */
package com.zenravan.bob

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FruitsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun fruitsOpenOnTheCurrentWeekAndSwipe() {
        // A date 22 weeks and one day back is expected to open on Week 20, with that week's fruit,
        // length and weight.
        storeProfile("Ana", LocalDate.now().minusWeeks(22).minusDays(1))
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Hello Ana")
            rule.onNodeWithContentDescription("Fruits").performClick()
            rule.onNodeWithText("Week 20").assertExists()
            rule.onNodeWithText("Artichoke").assertExists()
            rule.onNodeWithText("26.7 cm").assertExists()
            rule.onNodeWithText("360 g").assertExists()
            // Swiping left moves forward one week, and swiping right goes back again.
            rule.onRoot().performTouchInput { swipeLeft() }
            rule.waitForText("Week 21")
            rule.onNodeWithText("Grapefruit").assertExists()
            rule.onRoot().performTouchInput { swipeRight() }
            rule.waitForText("Week 20")
        }
    }

    @Test fun weekBelowTheFirstPageOpensOnTheFirstPage() {
        // With today's date, the expected page is the first one, Week 2.
        storeProfile("Ana", LocalDate.now())
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Hello Ana")
            rule.onNodeWithContentDescription("Fruits").performClick()
            rule.onNodeWithText("Week 2").assertExists()
            rule.onNodeWithText("Poppy seed").assertExists()
        }
    }

    @Test fun calendarShowsTheWorkInProgressPage() {
        storeProfile("Ana", LocalDate.now())
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Hello Ana")
            // Two nodes share the calendar description: the first opens the calendar page, and the
            // second opens the notes, as NotesTest uses.
            rule.onAllNodesWithContentDescription("calendar")[0].performClick()
            rule.onNodeWithText("Calendar").assertExists()
            rule.onNodeWithText("This page is a work in progress.").assertExists()
        }
    }
}
