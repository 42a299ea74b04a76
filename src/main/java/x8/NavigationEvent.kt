package x8

/** The drawer's navigation event (event.NavigationEvent) under the package some screens import it from. */
typealias NavigationEvent = event.NavigationEvent
