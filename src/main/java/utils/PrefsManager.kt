package utils

/** The app's stored settings (prefs.PrefsManager) under the package some drawer screens import them from. */
typealias PrefsManager = prefs.PrefsManager
