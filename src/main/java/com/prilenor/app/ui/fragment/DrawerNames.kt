package com.prilenor.app.ui.fragment

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions

// Members of Navigation, AppCompat and the app under the names the drawer's screens (MainActivity,
// its fragments and dialogs) call them by.

/** navigate(id, args, options) */
fun NavController.l(destinationId: Int, args: Bundle?, options: NavOptions?) = navigate(destinationId, args, options)

/** The current destination. */
fun NavController.g(): NavDestination? = currentDestination

fun NavController.currentDestination(): NavDestination? = currentDestination

/** The navigation graph. */
fun NavController.i(): NavGraph = graph

/** Up: back to the previous destination; false when there is none. */
fun NavController.n(): Boolean = navigateUp()

/** Pops the back stack down to destinationId (that one too when inclusive). */
fun NavController.o(destinationId: Int, inclusive: Boolean): Boolean = popBackStack(destinationId, inclusive)

fun NavController.u(graph: NavGraph, args: Bundle?) = setGraph(graph, args)

fun NavController.b(listener: NavController.OnDestinationChangedListener) = addOnDestinationChangedListener(listener)

/** The controller's graph inflater (getValue). */
val NavController.B: InflaterHolder get() = InflaterHolder(navInflater)

class InflaterHolder(private val inflater: NavInflater) {
    fun getValue(): NavInflater = inflater
}

fun NavInflater.b(graphResId: Int): NavGraph = inflate(graphResId)

/** The destination's id. */
val NavDestination.r: Int get() = id

/** The destination's label. */
val NavDestination.n: CharSequence? get() = label

val NavDestination.title: CharSequence? get() = label

/** The toolbar shows the logo, not a title. */
fun ActionBar.o() = setDisplayShowTitleEnabled(false)

/** The phone number of the last login (PrefsManager.getPhone). */
val prefs.PrefsManager.phone: String get() = getPhone()

/** The side menu entry's nativeId and group, as the drawer reads them. */
fun com.prilenor.app.db.entity.SideslipMenuEntity.getNativeId(): String? = nativeId

fun com.prilenor.app.db.entity.SideslipMenuEntity.getGroupId(): Int = groupId

/** The graph's start destination, called as NavGraph's static (Java) form. */
fun NavGraph.Companion.findStartDestination(graph: NavGraph): NavDestination =
    with(NavGraph.Companion) { graph.findStartDestination() }

/** Opens the drawer (Openable.open). */
fun androidx.customview.widget.Openable.a() = open()
