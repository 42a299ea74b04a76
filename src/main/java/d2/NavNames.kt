package d2

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavInflater

// Navigation's classes under the names the drawer's MainActivity uses for them.

typealias i_2 = NavController
typealias b0_2 = NavDestination
typealias g0_2 = NavInflater

/** NavGraph's companion: a_2.a(graph) is the graph's start destination (findStartDestination). */
object d0_2 {
    object a_2 {
        fun a(graph: NavGraph): NavDestination = graph.findStartDestination()
    }
}
