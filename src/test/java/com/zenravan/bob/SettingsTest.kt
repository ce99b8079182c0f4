/*
 * Drives the settings screens and the drawer through MainActivity, with a stored profile for Ana
 * whose last periods were ten weeks ago. Each test launches the activity itself, finds screens by
 * their shown text or content description, and waits for text before asserting. The theme tests
 * draw the window and sample its centre pixel. The language test checks the greeting, the date
 * line, the default locale and the stored index. The About test reads the intents that the app
 * started.
 */
package com.zenravan.bob

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso.pressBack
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenravan.bob.ui.compose.settings.BOB_ISSUES_URL
import com.zenravan.bob.ui.compose.settings.BOB_SOURCE_URL
import com.zenravan.bob.ui.compose.settings.BOB_TRANSLATE_URL
import com.zenravan.bob.utils.formatDateFull
import com.zenravan.bob.utils.formatDateLong
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    /**
     * An empty rule lets each test start MainActivity through ActivityScenario and start it again
     * later, as the theme test does.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Saves the profile before launch so the app opens on home, and returns only once the greeting
     * shows.
     */
    private fun launchHome(): ActivityScenario<MainActivity> {
        storeProfile("Ana", LocalDate.now().minusWeeks(10))
        return ActivityScenario.launch(MainActivity::class.java).also { rule.waitForText("Hello Ana") }
    }

    // Entries are found by their second line; the drawer holds some of the same titles.
    private val entries = mapOf(
        "User Data" to "Display name, weight and BMI", "Appearance" to "Color theme",
        "Language" to "English, Deutsch", "Data" to "Export or free space", "About" to "Info, Tutorial, License"
    )

    /**
     * getValue throws for a name missing from entries. The subtitle is matched as a substring, so
     * a longer second line still matches.
     */
    private fun openSetting(entry: String) {
        rule.onNodeWithContentDescription("settings").performClick()
        rule.onNodeWithText(entries.getValue(entry), substring = true).performClick()
    }

    /**
     * Each entry's screen needs two backs: the first returns to the settings list, where "User
     * Data" shows, and the second returns home. The User Data screen is left with the system back
     * instead.
     */
    @Test fun settingsEntriesOpenTheirScreensAndBackReturns() {
        launchHome().use {
            listOf(
                "Appearance" to "Theme", "Language" to "Choose a language",
                "Data" to "Data summary", "About" to "Version 1.5.0"
            ).forEach { (entry, shown) ->
                openSetting(entry)
                rule.waitForText(shown)
                rule.onNodeWithContentDescription("back").performClick()
                rule.onNodeWithText("User Data").assertExists()
                rule.onNodeWithContentDescription("back").performClick()
                rule.onNodeWithText("Hello Ana").assertExists()
            }
            openSetting("User Data")
            rule.onNodeWithText("My name").assertExists()
            pressBack()
            rule.onNodeWithText("User Data").assertExists()
        }
    }

    @Test fun drawerEntriesOpenTheirScreensAndMyDataUpdatesTheProfile() {
        launchHome().use {
            // Each drawer entry opens its screen, and the system back closes it before the next
            // entry.
            listOf("Settings" to "User Data", "Datas" to "Data summary", "About" to "Version 1.5.0").forEach { (entry, shown) ->
                rule.onNodeWithContentDescription("Menu").performClick()
                rule.onNodeWithText(entry).performClick()
                rule.waitForText(shown)
                pressBack()
            }
            rule.onNodeWithContentDescription("Menu").performClick()
            rule.onNodeWithText("My data").performClick()
            // The field is found by its being editable and holding "Ana", so the new name replaces
            // the stored one. The shown date is the stored last periods date in long format.
            rule.onNode(hasSetTextAction() and hasText("Ana")).performTextReplacement("Bea")
            rule.onNodeWithText(formatDateLong(LocalDate.now().minusWeeks(10).atStartOfDay())).assertExists()
            rule.onNodeWithText("Save").performClick()
            rule.waitForText("Hello Bea")
        }
    }

    /**
     * Draws the window into an ARGB bitmap and keeps the lowest byte of the centre pixel, its blue
     * channel. Values under 0x80 count as dark: white 0xFFFFFFFF gives 0xFF, not dark, and
     * 0xFF121212 gives 0x12, dark.
     */
    private fun backgroundIsDark(scenario: ActivityScenario<MainActivity>): Boolean {
        var dark = false
        scenario.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            dark = bitmap.getPixel(view.width / 2, view.height / 2) and 0xFF < 0x80
        }
        return dark
    }

    /**
     * Native graphics mode renders the drawing, so backgroundIsDark sees the real theme colours.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun darkThemeIsStoredAndFollowedAfterARestart() {
        launchHome().use {
            assertTrue(!backgroundIsDark(it))
            openSetting("Appearance")
            rule.onNodeWithText("Dark").performClick()
            // Waits until Dark is selected before sampling, so the pixel reflects the new theme.
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("Dark") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(backgroundIsDark(it))
        }
        // After the first activity closes, the stored setting must read "dark".
        assertEquals("dark", runBlocking { app.userInformationsRepository.getAppSettings().first().themeSetting })
        // A fresh activity must load the stored theme: dark background and Dark still selected.
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Hello Ana")
            assertTrue(backgroundIsDark(it))
            openSetting("Appearance")
            rule.onNodeWithText("Dark").assertIsSelected()
        }
    }

    /**
     * The night qualifier puts the device in dark mode. With the theme left at "system", home must
     * be dark.
     */
    @Config(qualifiers = "+night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun systemThemeFollowsTheDevice() {
        launchHome().use { assertTrue(backgroundIsDark(it)) }
    }

    @Test fun germanRestartsInGermanAndEnglishComesBack() {
        launchHome().use {
            openSetting("Language")
            rule.onNodeWithText("Deutsch").performClick()
            // Waits for the back button to show again before leaving, as the screen is rebuilt in
            // German.
            rule.waitForDescription("back")
            rule.onNodeWithContentDescription("back").performClick()
            rule.onNodeWithContentDescription("back").performClick()
            rule.waitForText("Hallo Ana")
            // The date line on home must use the German prefix and formatDateFull under the new
            // locale.
            rule.onNodeWithText("Heute ist " + formatDateFull(LocalDateTime.now())).assertExists()
            assertEquals("de", java.util.Locale.getDefault().language)
            // German is stored as language index 1, and the default locale switches to "de".
            assertEquals(1, runBlocking { app.userInformationsRepository.getUserLanguage().first().userLanguage })
            openSetting("Language")
            rule.onNodeWithText("English").performClick()
            rule.waitForDescription("back")
            rule.onNodeWithContentDescription("back").performClick()
            rule.onNodeWithContentDescription("back").performClick()
            // Choosing English the same way brings back the English greeting.
            rule.waitForText("Hello Ana")
        }
    }

    @Test fun aboutShowsVersionAndButtonsOpenTheirAddresses() {
        launchHome().use {
            openSetting("About")
            rule.onNodeWithText("Version 1.5.0").assertExists()
            rule.onNodeWithText("Licence", substring = true).assertExists()
            listOf("See the code" to BOB_SOURCE_URL, "Translate the app" to BOB_TRANSLATE_URL, "Report a bug" to BOB_ISSUES_URL)
                .forEach { (button, address) ->
                    rule.onNodeWithText(button).performClick()
                    // nextStartedActivity returns the latest intent the app started. Each button
                    // must start a VIEW intent whose data is its address constant.
                    val intent = shadowOf(app).nextStartedActivity
                    assertEquals(Intent.ACTION_VIEW, intent.action)
                    assertEquals(address, intent.dataString)
                }
        }
    }
}
