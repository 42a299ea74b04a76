package webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.ui.fragment.WebViewFragment
import event.NavigationEvent
import org.greenrobot.eventbus.EventBus

// Tasks and clients of the drawer's web view screen (WebViewFragment), run on its web view.

/**
 * Opens the page url, chosen by kind: 0 in this web view, 1 in the app's full-screen web view
 * activity (WBVFullActivity, of the 3.6.3 activity screens, started by its name).
 */
class RedirectTask(private val kind: Int, private val webView: WebView, private val url: String?) : Runnable {
    override fun run() {
        if (url == null) return
        when (kind) {
            0 -> webView.loadUrl(url)
            1 -> webView.context.startActivity(android.content.Intent()
                .setClassName(webView.context, "com.prilenor.app.activity.webview.WBVFullActivity")
                .putExtra("NW_WEBVIEW_URLTOSTRING", url))
            else -> throw IllegalArgumentException("No redirect of kind $kind")
        }
    }
}

private fun open(fragment: WebViewFragment, destination: Int) {
    if (askedForLogin()) return
    val controller = NavHostFragment.findNavController(fragment)
    val home = controller.graph.findStartDestination().id
    controller.navigate(destination, null, NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(home, false).build())
}

/** A page asked for a screen that needs the customer: with nobody logged in, a login is asked for first. */
private fun askedForLogin(): Boolean {
    if (NWApplication.instance.customer != null) return false
    EventBus.getDefault().post(NavigationEvent(null, R.id.nav_webview))
    return true
}

/** Account screens a page asks for, chosen by kind: 0 my account, 1 profile, 2 and 3 service plan. */
class AccountNavTask(private val fragment: WebViewFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> open(fragment, R.id.nav_account_menu)
            1 -> open(fragment, R.id.nav_profile)
            2, 3 -> open(fragment, R.id.nav_service_plan)
            else -> throw IllegalArgumentException("No account screen of kind $kind")
        }
    }
}

/**
 * Other screens a page asks for, chosen by kind: 0 bills, 1 the data top-up (China roaming
 * customers get its menu), 2 a new password.
 */
class NavTask(private val fragment: WebViewFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> open(fragment, R.id.nav_bills)
            1 -> open(fragment, if ("1" == NWApplication.instance.customer?.chinaRoaming) R.id.nav_data_topup else R.id.nav_data_topup_hk)
            2 -> NavHostFragment.findNavController(fragment).navigate(R.id.nav_forget_password, Bundle().apply {
                putString("INTENT_CONTENT_ACTCODE_TYPE", "reset")
            })
            else -> throw IllegalArgumentException("No screen of kind $kind")
        }
    }
}

/** The page's loading progress in the screen's progress bar, hidden when done. */
class ProgressChromeClient(private val fragment: WebViewFragment, private val progress: ProgressBar?) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progress?.progress = newProgress
        progress?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }
}

/**
 * Links of the drawer's web view: app links ("direct_jump_app=...") open the app's own screens;
 * tel: and other schemes go to their app; the rest load here with the app's token and version.
 */
class FragmentWebViewClient(private val fragment: WebViewFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (url.contains("direct_jump_app=")) {
            fragment.gotoAppNativeFeatures(url)
            return true
        }
        if (!url.startsWith("http")) {
            try {
                fragment.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, request.url))
            } catch (e: android.content.ActivityNotFoundException) {
                logging.AppLogger.warn("FragmentWebViewClient", "no app for $url")
            }
            return true
        }
        val withParams = WebViewFragment.appendAppParams(fragment, url)
        if (withParams != url && withParams != null) {
            view.loadUrl(withParams)
            return true
        }
        return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        logging.AppLogger.debug("FragmentWebViewClient", "page: $url")
    }
}
