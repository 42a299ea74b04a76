package event

import com.prilenor.app.db.entity.ShortcutEntity
import java.io.Serializable

/**
 * Posted by the drawer's screens when a destination needs a logged-in customer (nobody is logged
 * in, or the session expired): nativeId is the home shortcut or menu entry that asked, fragment
 * the destination, shortcut the home shortcut, url the page a web view showed, flags the caller's.
 * SessionTracker turns it into a ReLoginEvent, which opens the drawer's login.
 */
data class NavigationEvent @JvmOverloads constructor(
    val nativeId: String? = null,
    val fragment: Int = 0,
    val shortcut: ShortcutEntity? = null,
    val url: String? = null,
    val flags: Int = 0,
) : Serializable {
    constructor(navigateId: Int) : this(null, navigateId)
}
