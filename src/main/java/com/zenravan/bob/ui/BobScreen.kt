package com.zenravan.bob.ui

/**
 * One constant per screen the app can show.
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
