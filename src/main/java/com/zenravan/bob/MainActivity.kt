package com.zenravan.bob

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.zenravan.bob.ui.BobApp
import java.util.Locale

class MainActivity : ComponentActivity() {
    // Every activity instance is built in the locale in force, which switchLanguageAndRestart sets.
    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BobApp()
        }
    }

    /** Puts the app in the language of [tag] and recreates the activity, unless it is already in it. */
    fun switchLanguageAndRestart(tag: String) {
        val locale = Locale.forLanguageTag(tag)
        if (locale.language == resources.configuration.locales[0].language) return
        Locale.setDefault(locale)
        recreate()
    }
}
