package com.zenravan.bob

import android.graphics.Picture
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.IdlingResource
import com.zenravan.bob.dataStore.UserInformations
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog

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

/**
 * Robolectric doesn't draw dialog windows, and Compose lays a dialog's content out when it draws:
 * while a test waits, this draws the shown dialogs so their text fields settle.
 */
object DialogDrawer : IdlingResource {
    override fun getName() = "DialogDrawer"

    override fun isIdleNow(): Boolean {
        ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView }.filter { it.width > 0 }.forEach {
            val picture = Picture()
            it.draw(picture.beginRecording(it.width, it.height))
            picture.endRecording()
        }
        return true
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
}

/**
 * A snackbar comes and goes within one idle wait: this steps the clock a frame at a time after
 * [action] until [text] shows, then past the snackbar's time, so that what follows it runs.
 */
fun ComposeTestRule.waitForSnackbar(text: String, action: () -> Unit) {
    mainClock.autoAdvance = false
    action()
    waitUntil(10_000) {
        mainClock.advanceTimeByFrame()
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }
    mainClock.advanceTimeBy(5_000)
    mainClock.autoAdvance = true
}
