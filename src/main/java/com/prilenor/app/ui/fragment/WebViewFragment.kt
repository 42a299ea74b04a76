/*
 * Hosts a ProgressWebView inside a fragment, loads a URL taken from the fragment arguments, and
 * exposes a JavaScript bridge that page scripts use to ask for native navigation, full-view
 * changes and a background re-login. Bridge methods run on a WebView background thread, so most of
 * them post a task to the WebView instead of touching views. The hosting activity, if it
 * implements WebViewListener, receives this fragment in onStart and null in onDetach. Back presses
 * step through WebView history. gotoAppNativeFeatures maps "direct_jump_app" markers in a URL to
 * navigation-graph destinations, and appendAppParams adds the token and version parameters to a
 * URL.
 */
package com.prilenor.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.e1_2
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import bridge.JsBridge
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.LoginBean
import com.prilenor.app.view.ProgressWebView
import event.NavigationEvent
import handler.BackClickListener
import handler.DownloadHandler
import helper.FragmentUtils
import http.ApiCallbacks
import http.ApiRequest
import listener.BackHandler
import listener.WebViewListener
import org.greenrobot.eventbus.EventBus
import prefs.PrefsManager
import task.FullViewTask
import utils.AppUtils
import webview.AccountNavTask
import webview.FragmentWebViewClient
import webview.NavTask
import webview.ProgressChromeClient
import webview.RedirectTask

class WebViewFragment : Fragment(), BackHandler {
    private val TAG = WebViewFragment::class.java.simpleName
    /**
     * Created in onCreateView and set to null in onDestroyView, so it is null outside the view
     * lifecycle; every use goes through a safe call.
     */
    private var webView: ProgressWebView? = null
    /**
     * Stays null when the activity does not implement WebViewListener, which turns the onStart and
     * onDetach notifications into no-ops.
     */
    private var activityListener: WebViewListener? = null

    /**
     * An inner class so its methods can pass the fragment itself to the posted tasks.
     * requireActivity() runs when the bridge is constructed in onViewCreated, while the fragment
     * is attached.
     */
    inner class WebViewJsBridge(webView: WebView) : JsBridge(
        webView, requireActivity()
    ) {
        /**
         * The WebView calls JavascriptInterface methods off the UI thread, so the work is posted
         * to the WebView's queue. If the reference yields no WebView, the request is dropped
         * silently.
         */
        @JavascriptInterface
        fun redirectOpen(url: String?) {
            val webView = webViewRef.get()
            webView?.post(RedirectTask(0, webView, url))
        }

        @JavascriptInterface
        fun redirectOpenFull(url: String?) {
            val webView = webViewRef.get()
            webView?.post(RedirectTask(1, webView, url))
        }

        @JavascriptInterface
        fun setFullView(enable: Boolean) {
            val webView = webViewRef.get()
            webView?.post(FullViewTask(enable, this@WebViewFragment))
        }

        @JavascriptInterface
        fun gotoLogin(): Boolean {
            val webView = webViewRef.get()
            // Returns true even when no WebView is available and nothing is posted.
            webView?.post(e1_2(this, 16))
            return true
        }

        @JavascriptInterface
        fun refreshLogin(): Boolean {
            // true only means credentials were found and the request was sent. The login outcome
            // is reported later through the callback and never reaches the page's return value.
            return try {
                val userName = PrefsManager.getInstance().username
                val password = PrefsManager.getInstance().password

                // An empty stored username or password returns false without any network call.
                if (userName.isNotEmpty() && password.isNotEmpty()) {
                    val url = AppUtils.loginUrl()

                    val params = AppUtils.encodeLoginParams(userName, password)
                    val callback: ApiCallbacks.ResponseCallback = object : ApiCallbacks.ResponseCallback {
                        override fun onSuccess(responseBean: Any?) {
                            // Only a non-null LoginBean whose responseDTO has responseCode 0
                            // updates the host's user and reloads the page. A missing responseDTO
                            // compares null with 0, which is false, so nothing changes.
                            val loginBean = responseBean as LoginBean?
                            val jsBridge = this@WebViewJsBridge

                            if (loginBean != null) {
                                try {
                                    val responseDTO = loginBean.responseDTO
                                    if (responseDTO?.responseCode == 0) {
                                        val user = loginBean.user
                                        jsBridge.appHost.updateUser(user)

                                        val reload = jsBridge.reload()
                                        AppUtils.logDebug(
                                            TAG,
                                            "reload=$reload"
                                        )
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun onError(apiResponse: ApiCallbacks.ApiResponse, ex: Exception?) {
                            AppUtils.logError("onError$apiResponse", ex)
                        }

                    }

                    // true is returned once send returns, whatever the callback later reports.
                    ApiRequest(null).send(
                        url,
                        true,
                        params,
                        callback
                    )
                    true
                } else {
                    false
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Each navigation method posts AccountNavTask or NavTask with this fragment and a fixed
         * index. The task decides which screen an index opens, and the same index means different
         * things in the two task types.
         */
        @JavascriptInterface
        fun gotoMyAccount() {
            val webView = webViewRef.get()
            webView?.post(AccountNavTask(this@WebViewFragment, 0))
        }

        @JavascriptInterface
        fun gotoPersonlInfo() {
            val webView = webViewRef.get()
            webView?.post(AccountNavTask(this@WebViewFragment, 1))
        }

        @JavascriptInterface
        fun gotoResetPassword() {
            val webView = webViewRef.get()
            webView?.post(NavTask(this@WebViewFragment, 2))
        }

        @JavascriptInterface
        fun gotoServicePlan() {
            val webView = webViewRef.get()
            webView?.post(AccountNavTask(this@WebViewFragment, 3))
        }

        @JavascriptInterface
        fun gotoVasplan() {
            val webView = webViewRef.get()
            webView?.post(NavTask(this@WebViewFragment, 1))
        }

        @JavascriptInterface
        fun gotoMyBill() {
            val webView = webViewRef.get()
            webView?.post(NavTask(this@WebViewFragment, 0))
        }

        @JavascriptInterface
        fun gotoConExpPeriod() {
            val webView = webViewRef.get()
            webView?.post(AccountNavTask(this@WebViewFragment, 2))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        activityListener = activity as? WebViewListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_webview, container, false)

        // The WebView is built in code with the fragment's context and added to
        // container_webviewCont, so the layout only supplies the frame.
        webView = ProgressWebView(context, null)
        view.findViewById<FrameLayout>(R.id.container_webviewCont).addView(webView)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init layout views
        val backBtn = view.findViewById<View>(R.id.btn_back_left_arrow)
        backBtn.setOnClickListener(BackClickListener(this, 19))

        val args = arguments
        // A "NAME" argument wins. Otherwise the current destination's label is used, which may
        // itself be null.
        var toolbarTitle: CharSequence? = args?.getString("NAME")
        if (toolbarTitle == null) {
            val controller = findNavController()
            val destination = controller.currentDestination
            toolbarTitle = destination?.label
        }

        FragmentUtils.setTitle(this, toolbarTitle)
        //end init layout views

        //config webview
        webView?.apply {
            // The bridge is registered under "SunMobileAndroidJs" before loadUrl. Injected objects
            // only appear after the next page load, so this order makes the bridge visible on the
            // first page.
            addJavascriptInterface(WebViewJsBridge(this), "SunMobileAndroidJs")
            setDownloadListener(DownloadHandler(this@WebViewFragment, 1))
            webChromeClient = ProgressChromeClient(this@WebViewFragment, progressBar)
            webViewClient = FragmentWebViewClient(this@WebViewFragment)
        }

        // Handle URLs: relative or non-https URLs are prefixed with the base URL
        var url = arguments?.getString("URL")
        if (null == url || !url.startsWith("https")) {
            url = AppUtils.getBaseUrl() + (url ?: "")
        }
        url?.let {
            webView?.loadUrl(it)
        }

        AppUtils.logDebug(TAG, "url: ${webView?.url}")
    }

    /**
     * Loading is stopped and history is cleared before destroy(). The field is then set to null so
     * later bridge posts and goBack find no WebView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.stopLoading()
        webView?.clearHistory()
        webView?.destroy()
        webView = null
    }

    override fun onDetach() {
        super.onDetach()
        // onStop does not clear the registration, so the activity keeps this fragment while it is
        // stopped until it detaches or another fragment starts.
        activityListener?.setWebViewFragment(null)
    }

    override fun onStart() {
        super.onStart()
        activityListener?.setWebViewFragment(this)
    }

    /**
     * Opens the native screen requested by a "direct_jump_app" URL.
     */
    fun gotoAppNativeFeatures(url: String) {
        AppUtils.log("gotoAppNativeFeatures: $url")
        // The user check runs before every jump_content check, so a logged-out user always gets
        // NavigationEvent(null). The specific jump_content values are tested before the generic
        // account-menu fallback. Example: "direct_jump_app=myaccount&jump_content=vasplan" opens
        // nav_data_topup when chinaRoaming is "1" and nav_data_topup_hk otherwise.
        if (url.contains("direct_jump_app=myaccount")) {
            if (FragmentUtils.getUser(this) == null) {
                EventBus.getDefault().post(NavigationEvent(null))
            } else if (url.contains("direct_jump_app=myaccount&jump_content=personlinfo")) {
                findNavController().navigate(R.id.nav_profile, null, null)
            } else if (url.contains("direct_jump_app=myaccount&jump_content=myserviceplan")) {
                findNavController().navigate(R.id.nav_service_plan, null, null)
            } else if (url.contains("direct_jump_app=myaccount&jump_content=commitment_period")) {
                findNavController().navigate(R.id.nav_service_plan, null, null)
            } else if (url.contains("direct_jump_app=myaccount&jump_content=vasplan")) {
                val user = FragmentUtils.getUser(this)
                if ("1" == user?.chinaRoaming) {
                    findNavController().navigate(R.id.nav_data_topup, null, null)
                } else {
                    findNavController().navigate(R.id.nav_data_topup_hk, null, null)
                }
            } else {
                // Pops back to the graph's start destination and keeps it, then opens the account
                // menu single-top, so repeated jumps do not stack copies of it.
                val controller = findNavController()
                val startDestinationId = findNavController().graph.findStartDestination().id
                controller.navigate(
                    R.id.nav_account_menu,
                    null,
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(startDestinationId, false)
                        .build()
                )
            }
        } else if (url.contains("direct_jump_app=mybill")) {
            findNavController().navigate(R.id.nav_bills, null, null)
        } else if (url.contains("direct_jump_app=reset_password")) {
            // The login name and the current page URL are passed to the password screen under
            // these keys, along with the forward type "WEBVIEW".
            val controller = findNavController()
            val bundle = Bundle()
            bundle.putString("INTENT_CONTENT_ACTCODE_TYPE", "ForcePasswordChange")
            bundle.putString("INTENT_CONTENT_DATA_1", FragmentUtils.getSession(this).getLoginName())
            bundle.putString("INTENT_CONTENT_DATA_2", webView?.url)
            bundle.putString("Intent_To_Type_Forward", "WEBVIEW")
            controller.navigate(R.id.nav_forget_password, bundle, null)
        } else if (url.contains("?direct_jump_app=login") || url.contains("&direct_jump_app=login")) {
            EventBus.getDefault().post(NavigationEvent(null, R.id.nav_webview, null, webView?.url))
        }
    }

    /**
     * Back handler
     */
    override fun goBack(): Boolean {
        val url = webView?.url ?: ""
        // A page whose URL contains "redirect=only" steps back two entries instead of one.
        // Example: with history A, B, C and C marked, back goes to A.
        val steps = if (url.contains("redirect=only")) -2 else -1

        if (webView?.canGoBackOrForward(steps) == true) {
            webView?.goBackOrForward(steps)
            return true
        }

        // Returning false when history cannot move that far lets the caller handle the back press
        // itself.
        return false
    }

    companion object {
        const val defaultCode = 0

        /**
         * Adds the app token and version to a URL, except for tel: links
         * and URLs that already carry the token.
         */
        @JvmStatic
        fun appendAppParams(fragment: WebViewFragment, url: String?): String? {
            if (url == null) {
                return null
            }
            // tel: links and URLs that already carry the token are returned unchanged, so calling
            // this repeatedly does not duplicate the parameters.
            if (url.startsWith("tel:") || url.contains("smbj=APP_TOKEN_PLACEHOLDER")) {
                return url
            }
            val buffer = StringBuffer(url)
            if (url.contains("?")) {
                buffer.append("&")
            } else {
                buffer.append("?")
            }
            return buffer.append("smbj=APP_TOKEN_PLACEHOLDER&appver=3.6.3").toString()
        }
    }

}
