/*
 * Drives the contractions screen through the running app. One test times a contraction with the
 * add and end buttons and checks that it is listed. It then checks that deleting asks first:
 * Cancel keeps the list, Validate empties it, and the repository confirms the deletion. The other
 * test stores four contractions at chosen times and checks the row numbers, durations, start times
 * and gaps shown.
 */
package com.zenravan.bob

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenravan.bob.data.Contraction
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ContractionsTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * The greeting is awaited before the click so the home screen has loaded.
     */
    private fun openContractions() {
        storeProfile("Ana", LocalDate.now().minusWeeks(38))
        rule.waitForText("Hello Ana")
        rule.onNodeWithContentDescription("contractions").performClick()
    }

    @Test fun timerStoresContractionAndDeleteAllAsksFirst() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openContractions()
            rule.onNodeWithText("Press the button", substring = true).assertExists()
            rule.onNodeWithContentDescription("Add contraction").performClick()
            rule.onNodeWithContentDescription("End contraction").performClick()
            rule.waitForText("Frequency")
            rule.onNodeWithText("1").assertExists()
            rule.onNodeWithContentDescription("delete contractions").performClick()
            rule.onNodeWithText("Cancel").performClick()
            rule.onNodeWithText("Frequency").assertExists()
            rule.onNodeWithContentDescription("delete contractions").performClick()
            rule.onNodeWithText("Validate").performClick()
            rule.waitForText("Press the button", substring = true)
        }
        // Checked after the scenario closes, straight from the repository, so the deletion must
        // have reached storage and not only the screen.
        assertEquals(0, runBlocking { app.appDataContainer.contactionsRepository.getAllContractionsStream().first().size })
    }

    @Test fun rowsAreNumberedWithTheGapUnderFrequencyAndNoGapPastAnHour() {
        // Fixed times today keep the expected text stable: starts at 10:00, 10:05, 12:00 and
        // 14:00.
        val start = LocalDateTime.now().withHour(10).withMinute(0).withSecond(0).withNano(0)
        runBlocking {
            val contractions = app.appDataContainer.contactionsRepository
            contractions.insertContraction(Contraction(startTime = start, contractionDuration = Duration.ofSeconds(60)))
            contractions.insertContraction(Contraction(startTime = start.plusMinutes(5), contractionDuration = Duration.ofSeconds(45)))
            contractions.insertContraction(Contraction(startTime = start.plusHours(2), contractionDuration = Duration.ofSeconds(30)))
            // 3725 seconds is 62 minutes 5 seconds, expected as 62:05, so minutes are not folded
            // into hours.
            contractions.insertContraction(Contraction(startTime = start.plusHours(4), contractionDuration = Duration.ofSeconds(3725)))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            openContractions()
            rule.waitForText("Frequency")
            // 4:00 is the gap from the first contraction's end at 10:01 to the second start at
            // 10:05, so a gap runs from the end of one contraction to the start of the next.
            listOf("1", "2", "3", "1:00", "0:45", "0:30", "10:00", "10:05", "12:00", "4:00", "62:05").forEach {
                rule.onNodeWithText(it).assertExists()
            }
            // 10:05:45 to 12:00 is past an hour: a divider, not a time.
            rule.onNodeWithText("54:15").assertDoesNotExist()
        }
    }
}
