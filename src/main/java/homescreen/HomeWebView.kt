@file:JvmName("HomeWebView")

package homescreen

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.callbacks.AppWebViewClient
import com.prilenor.app.NWApplication
import com.prilenor.app.view.ProgressWebView

/**
 * The home screen's web block: JavaScript and DOM storage on, links handled by the app's web
 * client ([AppWebViewClient], which runs the login from the block and then [loggedInCallback]).
 * [onLoggedIn] and [launcher] are the fragment's login callback and activity launcher for the
 * block; the web client in this tree takes neither.
 */
fun ProgressWebView.setupWebView(
    fragment: Fragment,
    onLoggedIn: (String) -> Unit,
    launcher: ActivityResultLauncher<Intent>,
) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    webViewClient = AppWebViewClient(this, fragment)
}

/**
 * Loads the block for [account] (guest when null) and keeps the account as the view's tag, so a
 * later account change can be detected.
 */
fun ProgressWebView.loadForAccount(account: String?) {
    tag = account
    // The home block's address on the carrier's site (guess: the path is not in the code).
    val path = if (NWApplication.isNotEnglish()) "app/home/" else "eng/app/home/"
    loadUrl(String.format("https://%s/%s?devicetype=2&account=%s", "m.carrier.example", path, account ?: ""))
}

/** After a login made from the web block, shows the page the block asked for (or the block again). */
fun ProgressWebView.loggedInCallback(url: String?) {
    if (url != null) loadUrl(url) else loadForAccount(NWApplication.instance.customer?.account)
}
