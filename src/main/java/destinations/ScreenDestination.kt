package destinations

/** Navigation's destination under the name the drawer's file screen uses. */
typealias ScreenDestination = androidx.navigation.NavDestination
