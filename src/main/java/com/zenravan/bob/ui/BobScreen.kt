/*
 * Builds the app's whole shell: the theme, a modal drawer, a top bar, a bottom bar and a NavHost
 * whose routes are the names of BobScreen entries. BobApp collects three state flows from one
 * BobViewModel made by AppViewModelProvider.Factory. It picks a dark or light theme from the
 * stored setting and passes that view model and its states to the screens that read or change
 * them. The drawer, both bars and every screen callback navigate through the same
 * NavHostController. That controller's current back stack entry decides which item looks selected
 * and whether the bars are shown.
 */
package com.zenravan.bob.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.List
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.CalendarToday
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.navArgument
import com.zenravan.bob.MainActivity
import com.zenravan.bob.R
import com.zenravan.bob.ui.compose.CalendarScreen
import com.zenravan.bob.ui.compose.HomeScreen
import com.zenravan.bob.ui.compose.InformationScreen
import com.zenravan.bob.ui.compose.WelcomeScreen
import com.zenravan.bob.ui.compose.contractions.ContractionScreen
import com.zenravan.bob.ui.compose.mesures.MeasureScreen
import com.zenravan.bob.ui.compose.notes.AddNoteScreen
import com.zenravan.bob.ui.compose.notes.NoteEditScreen
import com.zenravan.bob.ui.compose.notes.NoteScreen
import com.zenravan.bob.ui.compose.settings.AboutScreen
import com.zenravan.bob.ui.compose.settings.AppDataScreen
import com.zenravan.bob.ui.compose.settings.AppearanceScreen
import com.zenravan.bob.ui.compose.settings.LanguageScreen
import com.zenravan.bob.ui.compose.settings.SettingsScreen
import com.zenravan.bob.ui.theme.BoBTheme
import com.zenravan.bob.ui.viewModel.BobViewModel
import com.zenravan.bob.utils.langs
import kotlinx.coroutines.launch


/**
 * Each entry's name is used verbatim as a route string, so renaming an entry changes its route
 * everywhere. EditNote is the only one registered with a path argument, and Fruits is the route
 * that shows MeasureScreen.
 */
enum class BobScreen {
    Home,
    Fruits,
    Calendar,
    CalendarList,
    UserData,
    AddNote,
    EditNote,
    Contraction,
    Settings,
    About,
    Welcome,
    AppearanceScreen,
    LanguageScreen,
    AppDataScreen
}

/**
 * The navigation icon runs openDrawer, which BobApp supplies to open the drawer in a coroutine,
 * and the action icon pushes the Settings route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BobTopAppBar(openDrawer: () -> Unit, navController: NavController) {
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        navigationIcon = { IconButton(onClick = openDrawer, content = ComposableSingletons.menuIcon) },
        actions = {
            IconButton(onClick = { navController.navigate(BobScreen.Settings.name)}) {
                Icon(
                    Icons.Rounded.Settings,
                    contentDescription = "settings",
                )
            }
        },
        colors = TopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
            navigationIconContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            titleContentColor = MaterialTheme.colorScheme.primary,
            actionIconContentColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
    )
}

/**
 * Five destinations. An item counts as selected when any destination in the current entry's
 * hierarchy has that item's route, so nested graphs also match. With no entry yet, the null-safe
 * chain yields null, the comparison with true fails, and nothing is selected.
 */
@Composable
fun BobBottomAppBar(navController: NavController) {
    NavigationBar {
        // Reading the back stack entry as state makes the bar recompose after every navigation,
        // which keeps the selection in step.
        val currentDestination = navController.currentBackStackEntryAsState().value?.destination
        NavigationBarItem(
            selected = currentDestination?.hierarchy?.any { it.route == BobScreen.Home.name } == true,
            onClick = { navController.navigate(BobScreen.Home.name) },
            icon = { Icon(Icons.Rounded.Home, contentDescription = "Home") }
        )
        NavigationBarItem(
            selected = currentDestination?.hierarchy?.any { it.route == BobScreen.Fruits.name } == true,
            onClick = { navController.navigate(BobScreen.Fruits.name) },
            icon = {
                Icon(
                    painterResource(R.drawable.fruta_24),
                    contentDescription = "Fruits"
                )
            }
        )
        NavigationBarItem(
            selected = currentDestination?.hierarchy?.any { it.route == BobScreen.Calendar.name } == true,
            onClick = { navController.navigate(BobScreen.Calendar.name) },
            icon = {
                Icon(
                    Icons.Rounded.CalendarMonth,
                    contentDescription = "calendar"
                )
            }
        )
        NavigationBarItem(
            selected = currentDestination?.hierarchy?.any { it.route == BobScreen.CalendarList.name } == true,
            onClick = { navController.navigate(BobScreen.CalendarList.name) },
            icon = {
                Icon(
                    Icons.Rounded.CalendarToday,
                    contentDescription = "calendar"
                )
            }
        )
        NavigationBarItem(
            selected = currentDestination?.hierarchy?.any { it.route == BobScreen.Contraction.name } == true,
            onClick = { navController.navigate(BobScreen.Contraction.name) },
            icon = {
                Icon(
                    painterResource(R.drawable.chronometer_24),
                    contentDescription = "contractions"
                )
            }
        )
    }
}

/**
 * Root composable of the app. The defaults create the shared view model through
 * AppViewModelProvider.Factory and a controller remembered across recompositions. Callers may pass
 * their own instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BobApp(
    modifier: Modifier = Modifier,
    bobViewModel: BobViewModel = viewModel(factory = AppViewModelProvider.Factory),
    navController: NavHostController = rememberNavController()
) {
    // Each collected state triggers recomposition of everything below it that reads it, including
    // the theme and the start destination.
    val bobUiState by bobViewModel.uiState.collectAsState()
    val appUiState by bobViewModel.appUIState.collectAsState()
    val userLanguageUiState by bobViewModel.userLanguageUiState.collectAsState()
    // Opening and closing the drawer are suspend calls, so they run in the coroutine scope
    // remembered on the next line.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // Local holder for drawer rows; title is a string resource id resolved inside the drawer.
    data class DrawerItems(val icon: ImageVector, @param:StringRes val title: Int, val destination: BobScreen)

    // List order is the order shown in the drawer. Settings can be reached from here as well as
    // from the top bar.
    val drawerItems =
        arrayListOf(
            DrawerItems(Icons.Rounded.AccountCircle, R.string.my_data, BobScreen.UserData),
            DrawerItems(Icons.Rounded.Settings, R.string.settings, BobScreen.Settings),
            DrawerItems(Icons.AutoMirrored.Rounded.List, R.string.datas, BobScreen.AppDataScreen),
            DrawerItems(Icons.Rounded.Info, R.string.about, BobScreen.About)

        )

    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    // "system" follows the device setting, and "light" gives the light theme. Any other value, for
    // example "dark", makes the inequality true and gives the dark theme.
    val darkTheme =
        if (appUiState.themeSetting == "system")
            isSystemInDarkTheme()
        else
            (appUiState.themeSetting != "light")
    // App's language selection -------------------------------
    val context = LocalContext.current

    // Applies the stored language at start and whenever it changes; MainActivity restarts only
    // when the locale differs from the one in force.
    LaunchedEffect(userLanguageUiState.userLanguage) {
        (context as? MainActivity)?.switchLanguageAndRestart(langs[userLanguageUiState.userLanguage].langTag)
    }
    //--------------------------------------------------------

    BoBTheme(darkTheme) {
        // Fills the screen with the theme's background colour, so areas not covered by the
        // scaffold follow the theme.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // The drawer is available on every route because it wraps the Scaffold.
            ModalNavigationDrawer(
                drawerContent = {
                    ModalDrawerSheet {
                        Spacer(Modifier.height(24.dp))
                        Text(
                            stringResource(R.string.title_app),
                            modifier = Modifier.padding(start = 24.dp)
                        )
                        Spacer(Modifier.height(12.dp))
                        // Selection uses the same hierarchy test as the bottom bar. On click, the
                        // close animation is launched in the scope while navigation happens
                        // immediately, without waiting for the drawer to finish closing.
                        drawerItems.forEach { item ->
                            NavigationDrawerItem(
                                label = { Text(stringResource(item.title)) },
                                selected = currentDestination?.hierarchy?.any { it.route == item.destination.name } == true,
                                onClick = {

                                    scope.launch { drawerState.close() }
                                    navController.navigate(item.destination.name)
                                },
                                modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                                icon = { Icon(item.icon, contentDescription = null) },
                            )
                        }
                    }
                },
                drawerState = drawerState
            ) {
                // The bars are hidden on Welcome and UserData. While there is no back stack entry
                // yet, currentDestination is null, the comparison with true fails, and the bars are hidden
                // too.
                Scaffold(
                    topBar = {
                        if (
                            currentDestination
                                ?.hierarchy
                                ?.none { it.route == BobScreen.Welcome.name || it.route == BobScreen.UserData.name } == true
                        )
                            BobTopAppBar(
                                { scope.launch { drawerState.open() } },
                                navController
                            )
                    },
                    bottomBar = {
                        if (
                            currentDestination
                                ?.hierarchy
                                ?.none { it.route == BobScreen.Welcome.name || it.route == BobScreen.UserData.name } == true
                        )
                            BobBottomAppBar(navController)
                    }
                ) { innerPadding ->
                    NavHost(
                        navController = navController,
                        startDestination =
                            if (bobUiState.userName != "")
                                BobScreen.Home.name
                            else
                                BobScreen.Welcome.name,
                        modifier
                            .padding(innerPadding)
                    ) {
                        // This is the start destination whenever userName is non-empty, so a
                        // stored name skips Welcome at launch.
                        composable(route = BobScreen.Home.name) {
                            HomeScreen(bobUiState)
                        }
                        composable(route = BobScreen.UserData.name) {
                            // The third argument pushes Home on top of UserData. Coming from
                            // Welcome, the stack becomes Welcome, UserData, Home.
                            InformationScreen(bobViewModel, bobUiState, { navController.navigate(BobScreen.Home.name) })
                        }
                        composable(route = BobScreen.Fruits.name) {
                            // The Fruits route shows the measure screen, fed by the same user
                            // state as Home.
                            MeasureScreen(bobUiState)
                        }
                        composable(route = BobScreen.CalendarList.name) {
                            // onClick builds the argument route from the note id. For example,
                            // note 7 gives "EditNote/7", which matches the pattern registered
                            // below.
                            NoteScreen(
                                onNav = {
                                    // Navigate to | Add a Note
                                    navController.navigate(BobScreen.AddNote.name)
                                },
                                onClick = { noteId ->
                                    // Navigate to | Edit a Note
                                    navController.navigate("${BobScreen.EditNote.name}/${noteId}")
                                }
                            )
                        }
                        // Popping the back stack returns to whatever opened AddNote, normally the
                        // note list.
                        composable(route = BobScreen.AddNote.name) {
                            AddNoteScreen(
                                onBack = {
                                    navController.popBackStack()
                                }
                            )
                        }
                        // The {noteId} placeholder is declared IntType, so "EditNote/7" puts the
                        // Int 7 in this entry's arguments. A SavedStateHandle made for a view
                        // model of this entry can read it from there.
                        composable(
                            route = "${BobScreen.EditNote.name}/{noteId}",
                            arguments = listOf(navArgument("noteId") { type = NavType.IntType })
                        ) {
                            NoteEditScreen(
                                onBack = {
                                    navController.popBackStack()
                                }
                            )
                        }
                        // No callbacks or shared state are passed; the screen gets whatever it
                        // needs by itself.
                        composable(route = BobScreen.Contraction.name) {
                            ContractionScreen()
                        }
                        // Settings receives the controller itself. Nothing else in this file
                        // navigates to the Appearance or Language routes.
                        composable(route = BobScreen.Settings.name) {
                            SettingsScreen(
                                navigateBack = { navController.popBackStack() },
                                navController
                            )
                        }
                        // A theme change saved through bobViewModel flows back as appUiState,
                        // which recomputes darkTheme above and re-themes the whole app.
                        composable(route = BobScreen.AppearanceScreen.name) {
                            AppearanceScreen(
                                navigateBack = { navController.popBackStack() },
                                bobViewModel,
                                appUiState
                            )
                        }
                        composable(route = BobScreen.LanguageScreen.name) {
                            // Reads the context inside this entry; it shadows the outer one and is
                            // the same Activity context when hosted by MainActivity.
                            val context = LocalContext.current
                            // onLanguageSelect turns the chosen index into a language tag through
                            // langs. The safe cast yields null outside MainActivity, and then
                            // nothing happens.
                            LanguageScreen(
                                onBack = { navController.popBackStack() },
                                bobViewModel,
                                userLanguageUiState,
                                onLanguageSelect = { index ->
                                    val activity = context as? MainActivity
                                    val selectedLanguageTag = langs[index].langTag
                                    activity?.switchLanguageAndRestart(selectedLanguageTag)}
                            )
                        }
                        composable(route = BobScreen.AppDataScreen.name) {

                            // Set only when this screen was opened directly from Welcome; from the
                            // drawer the previous entry is another route, so onImportSuccess is null.
                            val isFirstLaunch =
                                navController
                                    .previousBackStackEntry
                                    ?.destination
                                    ?.route == BobScreen.Welcome.name

                            // With onImportSuccess null, AppDataScreen only goes back. The Home shortcut
                            // exists only during first launch.
                            AppDataScreen(
                                navigateBack = { navController.popBackStack() },
                                bobViewModel,

                                onImportSuccess = if (isFirstLaunch) {
                                    {
                                        // Pops everything down to and including Welcome before
                                        // pushing Home. Starting from Welcome, AppDataScreen, the
                                        // stack ends as just Home, so back leaves the app instead
                                        // of returning to the restore flow.
                                        navController.navigate(BobScreen.Home.name) {
                                            popUpTo(BobScreen.Welcome.name) { inclusive = true }
                                        }
                                    }
                                } else null
                            )
                        }
                        // About only needs a way back.
                        composable(route = BobScreen.About.name) {
                            AboutScreen(
                                onBack = { navController.popBackStack() }
                            )
                        }
                        // Placeholder route with no state or callbacks.
                        composable(route = BobScreen.Calendar.name) {
                            CalendarScreen()
                        }
                        // Both buttons push onto the stack, so Welcome stays below UserData or
                        // AppDataScreen. That is what lets AppDataScreen detect first launch from
                        // its previous entry.
                        composable(route = BobScreen.Welcome.name) {
                            WelcomeScreen(
                                onButtonStartClick = {
                                    // Navigate to UserData without back button
                                    navController.navigate(BobScreen.UserData.name)
                                },
                                onRestoreClick = {
                                    // Navigate to AppDataScreen with back button
                                    navController.navigate(BobScreen.AppDataScreen.name)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
