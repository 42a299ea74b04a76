/*
 * Exposes methods that JavaScript in a WebView can call: page navigation, reloads, login refresh,
 * and read-only account details. The WebView is held only through a weak reference, so each method
 * first checks that it still exists. Methods that change the page wrap the action in a runnable
 * and post it to the WebView, because bridge calls arrive off the UI thread. Account getters read
 * the customer stored on the application object and return an empty string when no customer is
 * set. refreshLogin re-sends the saved phone and password, and on success it stores the returned
 * user and reloads the page.
 */
package com.prilenor.app.jsinterface

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.camera.AppUtils
import app.camera.DispatchRunnable
import app.helper.AppHelper
import app.alritra.LoadUrlTask
import app.alritra.WebViewActionTask
import app.webjs.AppPreferences
import app.webjs.TaskRunnable
import com.prilenor.app.NWApplication
import com.prilenor.app.UrlLauncherUtils
import com.prilenor.app.http.json.H_JsonTemplate
import com.prilenor.app.http.json.HttpResponse2
import com.prilenor.app.http.json.JsonRequest2
import com.prilenor.app.http.json.bean.LoginBean
import logging.AppLogger
import java.lang.ref.WeakReference

/**
 * Subclasses must pass a WebView whose application context is an NWApplication, or the cast in
 * init throws ClassCastException.
 */
abstract class BasicJSInterface(webView: WebView) {
    /**
     * Weak, so the bridge does not keep the WebView alive; it is also exposed through ctxWeakRef.
     */
    @JvmField val webViewRef: WeakReference<WebView>
    private val sessionManager: NWApplication

    init {
        webViewRef = WeakReference(webView)
        sessionManager = webView.context.applicationContext as NWApplication
    }

    @JavascriptInterface
    fun isAppRunning() = true

    @JavascriptInterface
    fun refreshLogin(): Boolean {
        // No request is sent once the WebView has been collected.
        if (webViewRef.get() == null) {
            return false
        }

        // A true result only means the request was handed off; the login outcome arrives later in
        // the callback.
        return try {
            val params = AppUtils.buildLoginUrl(AppPreferences.getInstance().getSavedPhone(), AppPreferences.getInstance().getSavedPassword())
            JsonRequest2(null).send("https://m.carrier.example/app/login",
                    params, object : H_JsonTemplate.ResultCallback<LoginBean>() {
                override fun onResponse(response: Any?) {
                    val bean = response as LoginBean?
                    try {
                        // The stored customer changes only when a bean, its responseDTO, and
                        // responseCode 0 are all present; any other response leaves the session as
                        // it was.
                        if (bean != null && bean.responseDTO != null && bean.responseDTO?.responseCode == 0) {
                            appHost.setCustomer(bean.user)
                            // reload() returns false if the WebView is gone by the time the
                            // response arrives; that result is only logged.
                            AppLogger.info("reload=${reload()}")
                        }
                    } catch (e: Exception) {
                        AppLogger.error("refreshLogin ${e.message}", e)
                    }
                }

                override fun onError(response: HttpResponse2, e: Exception) {
                    AppLogger.error("onError $response", e)
                }
            })
            true
        } catch (e: Exception) {
            AppLogger.error("refreshLogin ${e.message}", e)
            false
        }
    }

    val appHost: NWApplication
        get() = sessionManager
    val ctxWeakRef: WeakReference<WebView>
        get() = webViewRef

    @JavascriptInterface
    fun reloadWithError(): Boolean {
        val ctx = webViewRef.get()
        // Returns true even when the WebView was collected and nothing was posted, unlike
        // reload().
        ctx?.post(DispatchRunnable(this, 23))
        return true
    }

    @JavascriptInterface
    fun reload() = webViewRef.get()?.let { it.post(WebViewActionTask(it, 3)); true } ?: false

    @JavascriptInterface
    fun openBrowserInApp(url:String){
        webViewRef.get()?.context?.let {
            AppHelper.openCustomTab(it, url)
        }
    }

    @JavascriptInterface
    fun goBackToFirst() {
        val ctx = webViewRef.get()
        ctx?.post(WebViewActionTask(ctx, 2))
    }

    @JavascriptInterface
    fun reload(url:String?): Boolean {
        val ctx: WebView? = webViewRef.get()
        ctx?.post(LoadUrlTask(ctx, url))
        // The result reports whether a WebView was there to post the load to.
        return ctx != null
    }

    @JavascriptInterface
    fun goBackOrForward(step: Int, url: String? = null) {
        webViewRef.get()?.let {
            it.post(TaskRunnable(step, 0, it, url))
        }
    }

    @JavascriptInterface
    fun replaceState(url: String) {
        webViewRef.get()?.let {
            it.post(LoadUrlTask(it, url, 1))
        }
    }

    @JavascriptInterface
    fun clearHistory() {
        webViewRef.get()?.let {
            it.post(WebViewActionTask(it, 1))
        }
    }

    @JavascriptInterface
    fun getAccount(): String? {
        // An empty string means no customer; a logged-in customer with no account still yields
        // null.
        if (!isLoggedIn())
            return ""
        return sessionManager.customer?.account
    }

    @JavascriptInterface
    fun getPhone(): String? {
        if (!isLoggedIn())
            return ""
        return sessionManager.customer?.phone
    }

    @JavascriptInterface
    fun getVoicePlan(): String? {
        if (!isLoggedIn())
            return ""
        return sessionManager.customer?.voicePlan
    }

    @JavascriptInterface
    fun getAccountToken(): String? {
        if (!isLoggedIn())
            return ""
        // For account "a1", phone "p" and sid "s", the result is "a1&p&s".
        return sessionManager.customer?.account + "&" + sessionManager.customer?.phone + "&" + sessionManager.customer?.sid
    }

    @JavascriptInterface
    fun isEnglish(): Boolean {
        return !NWApplication.isNotEnglish()
    }

    @JavascriptInterface
    fun redirectBrowser(url: String) {
        val context = webViewRef.get() ?: return
        UrlLauncherUtils.openUri(context.context, url)
    }

    @JavascriptInterface
    fun getDeviceType() = 2

    /**
     * A fixed JSON string that is returned as text.
     */
    @JavascriptInterface
    fun getversion() = "{\"ver\":\"4.1.2\"}"

    @JavascriptInterface
    fun isExpired(): Boolean {
        // Reads the application's isLoggedIn flag, while isLoggedIn() below checks for a stored
        // customer, so the two are separate checks.
        return !sessionManager.isLoggedIn
    }

    @JavascriptInterface
    fun isLoggedIn(): Boolean {
        return sessionManager.customer != null
    }

    @JavascriptInterface
    fun getSid(): String? {
        if (!isLoggedIn())
            return ""
        return sessionManager.customer?.sid
    }

    @JavascriptInterface
    fun getVbp(): String? {
        if (!isLoggedIn())
            return ""
        return sessionManager.customer?.vbp
    }

    @JavascriptInterface
    fun getRenew(): String? {
        if (!isLoggedIn())
            return ""
        return sessionManager.customer?.renew
    }

}
