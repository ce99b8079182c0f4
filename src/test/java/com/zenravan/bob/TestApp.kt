package com.zenravan.bob

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.zenravan.bob.dataStore.UserInformations
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking

/** Test helpers: the app under test and its stored profile. */
val app: BobApplication get() = ApplicationProvider.getApplicationContext()

fun epochSecond(date: LocalDate) = date.atStartOfDay().toEpochSecond(ZoneOffset.UTC)

fun storeProfile(name: String, lastPeriods: LocalDate, lastOvulation: LocalDate? = null) = runBlocking {
    app.userInformationsRepository.saveUserInformations(
        UserInformations(name, epochSecond(lastPeriods), lastOvulation?.let { epochSecond(it) })
    )
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForDescription(description: String) =
    waitUntil(10_000) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
