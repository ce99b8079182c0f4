/*
 * Covers the first start and the profile. Without a stored profile the app shows a welcome screen
 * without bars, and with one it shows home with its bars. Creating a profile goes through the date
 * pickers and must save the name and dates. Home derives weeks, month, trimester and due date from
 * the stored last periods date, or counts pregnancy weeks from ovulation when one is stored.
 */
package com.zenravan.bob

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenravan.bob.utils.formatDateFull
import com.zenravan.bob.utils.formatDateLong
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartAndProfileTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Finds a day in the date picker by its full localized date, matched as a substring of the
     * cell's text.
     */
    private fun pickerDay(date: LocalDate) =
        rule.onNodeWithText(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(date), substring = true)

    /**
     * No profile is stored here, so the welcome screen shows and the settings icon does not.
     */
    @Test fun firstRunShowsWelcomeWithoutBars() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Welcome to BoB", substring = true).assertExists()
            rule.onNodeWithText("Create my account").assertExists()
            rule.onNodeWithContentDescription("settings").assertDoesNotExist()
        }
    }

    @Test fun returningUserLandsOnHomeWithBars() {
        storeProfile("Ana", LocalDate.now().minusWeeks(10))
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Hello Ana").assertExists()
            // A stored profile opens home with the drawer menu, settings and the bottom bar
            // entries.
            listOf("Menu", "settings", "Home", "Fruits", "contractions").forEach {
                rule.onNodeWithContentDescription(it).assertExists()
            }
        }
    }

    @Test fun createProfileSavesAndOpensHome() {
        val firstOfMonth = LocalDate.now().withDayOfMonth(1)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Create my account").performClick()
            // The bottom bar stays hidden while the account is being created.
            rule.onNodeWithContentDescription("Home").assertDoesNotExist()
            rule.onNodeWithText("My name").assertExists()
            rule.onNode(hasSetTextAction()).performTextInput("Ana")
            rule.onNodeWithContentDescription("Edit last period date").performClick()
            rule.onNodeWithContentDescription("Change to next month").performClick()
            // The next month's first day is in the future, so it must not be selectable.
            pickerDay(firstOfMonth.plusMonths(1)).assertIsNotEnabled()
            rule.onNodeWithContentDescription("Change to previous month").performClick()
            pickerDay(firstOfMonth).performClick()
            rule.onNodeWithText("OK").performClick()
            // The chosen day shows in long format once the picker closes with OK.
            rule.onNodeWithText(formatDateLong(firstOfMonth.atStartOfDay())).assertExists()
            rule.onNodeWithContentDescription("Edit last ovulation date").performClick()
            pickerDay(firstOfMonth).performClick()
            rule.onNodeWithText("OK").performClick()
            // After an ovulation date is chosen, clearing it removes both the date and its clear
            // button.
            rule.onNodeWithContentDescription("Clear last ovulation date").performClick()
            rule.onNodeWithContentDescription("Clear last ovulation date").assertDoesNotExist()
            rule.onNodeWithText("Save").performClick()
            rule.waitForText("Hello Ana")
        }
        val stored = runBlocking { app.userInformationsRepository.getDetails().first() }
        assertEquals("Ana", stored.userName)
        // The period date is stored as epoch seconds of UTC midnight, matching epochSecond, and
        // the cleared ovulation date is null.
        assertEquals(epochSecond(firstOfMonth), stored.lastPeriodDate)
        assertNull(stored.lastOvulationDate)
    }

    /**
     * Last periods 20 weeks and 3 days ago (143 days) give 20 weeks of amenorrhea and 3 days.
     * Pregnancy is counted two weeks less, so 18 weeks and 3 days, which falls in the 5th month
     * and 2nd trimester. The due date is the last periods date plus 40 weeks.
     */
    @Test fun homeCountsWeeksMonthTrimesterAndTerm() {
        val lastPeriods = LocalDate.now().minusWeeks(20).minusDays(3)
        storeProfile("Ana", lastPeriods)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Today is " + formatDateFull(LocalDateTime.now())).assertExists()
            rule.onNodeWithText("20 weeks of amenorrhea and 3 days").assertExists()
            rule.onNodeWithText("18 weeks of pregnancy and 3 days").assertExists()
            rule.onNodeWithText("5th month").assertExists()
            rule.onNodeWithText("2nd trimester").assertExists()
            rule.onNodeWithText(formatDateLong(lastPeriods.plusWeeks(40).atStartOfDay())).assertExists()
        }
    }

    /**
     * With ovulation stored 10 weeks ago, pregnancy counts from that date: 10 weeks rather than
     * the 18 the period date alone would give, and so the 1st trimester.
     */
    @Test fun homeCountsPregnancyFromOvulationWhenKnown() {
        storeProfile("Ana", LocalDate.now().minusWeeks(20), LocalDate.now().minusWeeks(10))
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("20 weeks of amenorrhea").assertExists()
            rule.onNodeWithText("10 weeks of pregnancy").assertExists()
            rule.onNodeWithText("1st trimester").assertExists()
        }
    }
}
