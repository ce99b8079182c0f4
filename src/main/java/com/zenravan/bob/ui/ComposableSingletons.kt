/*
 * Holds reusable composable lambdas for the app title, the menu and section icons, and two
 * navigation destinations, each created once as a value of a singleton object. Callers pass these
 * values as slot content or as destination content, so every use shares the same lambda instance.
 */
package com.zenravan.bob.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.Cake
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry

import com.zenravan.bob.R
import com.zenravan.bob.ui.compose.CalendarScreen
import com.zenravan.bob.ui.compose.contractions.ContractionScreen

/**
 * Kotlin initializes this object once, on first access, so every property below is a single
 * instance.
 */
internal object ComposableSingletons {
  /**
   * The title is read from a string resource during composition, so it follows the current locale.
   */
  val appTitle: @Composable () -> Unit =
      {
        Text(
            text = stringResource(R.string.title_app),
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
        )
      }
  /**
   * These icon descriptions are fixed English literals, not string resources.
   */
  val menuIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "Menu") }
  val homeIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Rounded.Home, contentDescription = "Home") }
  val cakeIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Cake, contentDescription = "Anniversary cake")
  }
  val calendarIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.CalendarMonth, contentDescription = "Calendar")
  }
  val notesIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.EditNote, contentDescription = "Notes")
  }
  val contractionIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Timer, contentDescription = "Contraction")
  }
  /**
   * The lambda ignores its back stack entry, so the screen receives no navigation arguments.
   */
  val contractionDestination: @Composable
  AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->  ContractionScreen() }
  val calendarDestination: @Composable
  AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->  CalendarScreen() }
}
