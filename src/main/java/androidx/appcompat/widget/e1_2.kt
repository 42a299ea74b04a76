package androidx.appcompat.widget

import com.prilenor.app.R
import event.NavigationEvent
import org.greenrobot.eventbus.EventBus

/**
 * Tasks of the drawer's web view bridge, chosen by kind: 16 (the page asked for a login) opens
 * the drawer's login, which takes the customer back to this page (its web view is the bridge's).
 */
class e1_2(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> EventBus.getDefault().post(NavigationEvent(null, R.id.nav_webview, null, (owner as bridge.JsBridge).webView?.url))
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
