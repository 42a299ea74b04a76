package events

import com.prilenor.app.db.entity.ShortcutEntity

// The drawer's navigation event (event.NavigationEvent) as the screens that import it from this
// package make it: with its fields, or for destination id_ only.

fun NavigationEvent(
    nativeId: String? = null,
    fragment: Int = 0,
    shortcut: ShortcutEntity? = null,
    url: String? = null,
    flags: Int = 0,
) = event.NavigationEvent(nativeId, fragment, shortcut, url, flags)

fun NavigationEvent(id_: Int) = event.NavigationEvent(null, id_)
