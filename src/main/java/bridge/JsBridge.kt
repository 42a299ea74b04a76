package bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.prilenor.app.NWApplication
import java.lang.ref.WeakReference

/**
 * The drawer web view's JavaScript bridge (window.SunMobileAndroidJs): the screen adds its own
 * calls. It holds the web view weakly; appHost is the app's state (its customer).
 */
open class JsBridge(webView: WebView, activity: Activity) {
    protected val webViewRef: WeakReference<WebView> = WeakReference(webView)
    protected val activityRef: WeakReference<Activity> = WeakReference(activity)

    val appHost: NWApplication get() = NWApplication.instance

    /** The bridge's web view; null once it is gone. */
    val webView: WebView? get() = webViewRef.get()

    @JavascriptInterface
    fun isAppRunning() = true

    /** Loads the page again (on the web view's thread); null when the web view is gone. */
    fun reload(): Boolean? = webViewRef.get()?.post { webViewRef.get()?.reload() }
}
