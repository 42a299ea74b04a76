package event

/** The app's badge count changed: the shortcut grids redraw the item that shows it. */
class BadgeEvent
