package com.prilenor.app.ui.fragment

// Members of the app under the names the drawer's screens (MainActivity, its fragments and dialogs)
// call them by.

/** The phone number of the last login (PrefsManager.getPhone). */
val prefs.PrefsManager.phone: String get() = getPhone()

/** The side menu entry's nativeId and group, as the drawer reads them. */
fun com.prilenor.app.db.entity.SideslipMenuEntity.getNativeId(): String? = nativeId

fun com.prilenor.app.db.entity.SideslipMenuEntity.getGroupId(): Int = groupId
