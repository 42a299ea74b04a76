/*
 * Sizes the v3 screens' status bar, toolbar and background views, and routes incoming link URIs to
 * navigation destinations. The shared statusBarHeight decides how layout work runs. When it is
 * positive, margins and heights are set at once. When it is 0, a window-insets listener is
 * installed to finish the work later. handleDeepLink opens a web view for matching http(s) links
 * from the activity's intent. handleMemberOfferAppLink handles "sun" scheme links by starting
 * background coroutines or navigating to the exclusive destination.
 */
package app.callbacks2

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.callbacks.DeferredTask
import app.callbacks.DispatchCallback
import com.prilenor.app.ActionWebviewAny
import com.prilenor.app.LandingLinkNavigator
import com.prilenor.app.R
import com.prilenor.app.WhitelistFileUpdate
import com.prilenor.app.v3.LandingMainActivity
import bindings.BillFragmentBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import app.helper.CustomerServiceHelper
import androidx.viewbinding.ViewBinding
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import display.ScreenUtils
import store.LandingStore
import java.util.regex.Pattern

/**
 * Toolbar, status bar and deep-link helpers of the v3 screens.
 */
object ToolbarHelper {

/**
 * Status bar height in pixels, shared by every helper here. A value of 0 means it is not known
 * yet, and callers then fall back to insets listeners instead of using it directly.
 */
@JvmField
var statusBarHeight = 0

@JvmStatic
fun getActionBarHeight(context: Context): Int {
    // The value is the action_bar_size dimension, converted to whole pixels for the current
    // display.
    return context.resources.getDimensionPixelSize(R.dimen.action_bar_size)
}

@JvmStatic
fun handleDeepLink(activity: LandingMainActivity, navController: NavController) {
    // Does nothing when the launching intent carries no URI.
    activity.intent.data?.let {
        var path : String? = null
        var scheme : String? = null
        it.let {
            path = it.path
            scheme = it.scheme
        }
        AppLogger.debug("handleDeepLink link data: "+it+" path: "+path+" scheme: "+ scheme)
        var isFlexMobileDeepLink = false
        // Both "http" and "https" pass the prefix check, so an http link whose path starts with
        // /Flex-Mobile also opens in the web view.
        path?.let { path ->
            if (path.startsWith("/Flex-Mobile")) {
                scheme?.let { scheme ->
                    if (scheme.startsWith("http")) {
                        isFlexMobileDeepLink = true
                    }
                }
            }
        }

        // Matches anywhere in the path, because find() is used rather than matches(). For example,
        // "/x/r12/12345678/y" counts as a renew link, but "/r1234/12345678" does not, since at
        // most three digits may follow "r".
        val regularExpression = "\\/r\\d{1,3}\\/\\d{8}"
        val pattern = Pattern.compile(regularExpression)

        val isRenewLink = path?.let { pattern.matcher(it).find() } ?: false
        AppLogger.info("handleDeepLink isRenewLink: "+isRenewLink+", regularExpression: "+regularExpression+", isFlexMobile: "+isFlexMobileDeepLink)

        if (isFlexMobileDeepLink || isRenewLink) {
            val urlToString =  it.toString()
            val bundle = Bundle()
            bundle.putString("title", "")
            bundle.putString("url", urlToString)

            // The full link string is passed as the url argument with an empty title.
            navController.navigate(R.id.action_webview_any, bundle, null)
            return
        } else if ("https" == it.scheme && (path != null && path != "/" || it.query != null) ) {
            AppLogger.info("link with https: $it")
            try {
                val urlToString =  it.toString()
                val title = it.getQueryParameter("title") ?: ""
                // The title comes from the link's own "title" query parameter and becomes an empty
                // string when that parameter is absent. Navigation failures are logged and then
                // swallowed.
                navController.navigate(ActionWebviewAny(urlToString, title))
            } catch (e : Exception){
                AppLogger.warn("tryCatch " + e.message)
            }
        }
    }
}

@JvmStatic
fun handleMemberOfferAppLink(activity: AppCompatActivity, data : Uri, navController: NavController) {
    try {
        var url: String? = ""
        var showqr: String? = ""
        var linkName: String? = ""
        var link: String? = ""
        var memberOfferUrl = ""

        val deepLinkScheme = data.scheme
        val path = data.path
        url = data.getQueryParameter("url")
        showqr = data.getQueryParameter("showqr")
        linkName = data.getQueryParameter("linkname")
        link = data.getQueryParameter("link")

        // The branches are tried in order, so a "sun" link carrying both "link" and "linkname"
        // takes only the first branch. Each coroutine branch starts a fresh scope on
        // Dispatchers.Default, and control returns before that work runs.
        if ("sun" == deepLinkScheme && link != null) {
            val domains = LandingStore.of(activity).bean
            val callLandingProxy = DeferredTask(link, navController, data, 3)
            CoroutineScope(Dispatchers.Default).launch(block = WhitelistFileUpdate(link, domains, callLandingProxy, null) as suspend CoroutineScope.() -> Unit)
        } else if ("sun" == deepLinkScheme && linkName != null) {
            val errorMessage = data.getQueryParameter("data")
            val title = data.getQueryParameter("title")

            val domains = LandingStore.of(activity).bean
            val domainInfoCallback = DispatchCallback(navController, 9, title)
            CoroutineScope(Dispatchers.Default).launch(block = LandingLinkNavigator(domains, errorMessage, linkName, domainInfoCallback, null) as suspend CoroutineScope.() -> Unit)
        } else if ("sun" == deepLinkScheme && "/launch/memberoffer" == path) {
            // The link is dropped silently unless the stored member offer has both urlChi and
            // urlEng non-empty.
            if (LandingStore.of(activity).memberOffer?.urlChi?.isNullOrEmpty() == false && LandingStore.of(activity).memberOffer?.urlEng?.isNullOrEmpty() == false) {
                val bundle = Bundle()
                if (!TextUtils.isEmpty(url)) {
                    AppLogger.debug("memberoffer url: $url")
                    // A leading slash is added when missing, so url=offers/7 and url=/offers/7
                    // both give the same address on the fixed https host.
                    val offerPath = url.orEmpty().let { if (it.startsWith("/")) it else "/$it" }
                    memberOfferUrl = "https://m.carrier.example$offerPath"
                    bundle.putString("url", memberOfferUrl)
                }
                // Only the exact string "true" sets the flag. Any other value leaves the showqr
                // key out of the bundle.
                if ("true" == showqr) {
                    AppLogger.debug("memberoffer showqr=$showqr")
                    bundle.putBoolean("showqr", true)
                }
                try {
                    navController.navigate(R.id.navigation_exclusive, bundle, null)
                } catch (e : Exception){
                    AppLogger.warn("tryCatch " + e.message)
                }
            }
        }

    } catch (e : Exception){
        // This outer catch covers query parsing and the coroutine launches, so a bad link is
        // logged and never crashes the caller.
        AppLogger.error("memberOfferAppLink " + e.message, e)
    }
}

/**
 * Hands the deferred navigation to [CustomerServiceHelper.schedule].
 * @param isFromCouponDetail passed on to the scheduled task
 */
@JvmStatic
fun NavController.launchDeferred(isFromCouponDetail : Boolean = true) {
    // Runs on the receiver NavController and passes isFromCouponDetail straight through,
    // defaulting to true.
    CustomerServiceHelper.schedule(ActivityHost(0, this, isFromCouponDetail))
}

// ステータスバーとアクションバーの高さ分のトップマージンを設定する
@JvmStatic
fun applyStatusBarMargin(view: View) {
    // The top margin is the action bar height plus the status bar height. With a 63 px status bar
    // and a 147 px action bar, it is 210 px.
    val actionBarHeight = view.context.resources.getDimensionPixelSize(R.dimen.action_bar_size)
    if (statusBarHeight > 0) {
        // ステータスバーの高さがある場合は直接マージンを設定
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight + actionBarHeight
        view.layoutParams = params
    } else {
        // ステータスバーの高さがない場合はWindowInsetsリスナーを使用
        view.setOnApplyWindowInsetsListener(MarginInsetsListener(view, actionBarHeight))
    }
}

/**
 * ViewBinding のルートにステータスバー分のトップマージンを設定する
 */
@JvmStatic
fun applyToolbarMargin(binding: ViewBinding) {
    AppLogger.verbose("ViewBinding.setMarginTop4StatusBarToolbar()")
    // Applies the margin to the binding's root view only.
    applyStatusBarMargin(binding.root)
}

// ツールバーの背景を更新する
@JvmStatic
fun BillFragmentBinding.updateToolbarBackground(type: ToolbarType) {
    val toolbarBinder = this.toolbarBinding as ToolbarM3Binding
    val toolbar = toolbarBinder.toolbar
    val homeImage = this.toolbarBackground
    val settingsImage = this.uiBackground
    val container = this.rootLayout

    // The coupon and coupon detail types get a pure white container, and every other type gets the
    // white_light colour.
    container.setBackgroundColor(
        when (type) {
            ToolbarType.COUPON_TOOLBAR,
            ToolbarType.COUPON_DETAIL_TOOLBAR -> Color.WHITE
            else -> container.context.getColor(R.color.white_light)
        }
    )

    when (type) {
        ToolbarType.HOME_TOOLBAR,
        ToolbarType.COUPON_TOOLBAR,
        ToolbarType.COUPON_DETAIL_TOOLBAR -> {
            settingsImage.visibility = View.GONE
            homeImage.visibility = if (type == ToolbarType.HOME_TOOLBAR) View.VISIBLE else View.GONE
            homeImage.setBackgroundResource(R.drawable.background_home_toolbar_shape)
            // Uses the toolbar's current position and size. If this runs before the toolbar is
            // laid out, both are 0.
            homeImage.layoutParams.height = toolbar.y.toInt() + toolbar.height

            homeImage.withStatusBarInset(HeightSetter(homeImage, 0))
        }
        ToolbarType.BILL_TOOLBAR,
        ToolbarType.BILL_DETAIL_HISTORY_TOOLBAR,
        ToolbarType.BILL_DETAIL_FULL_PAY_TOOLBAR -> {
            settingsImage.visibility = View.VISIBLE
            settingsImage.setBackgroundResource(R.drawable.background_bill)
            val toolbarHeight = when (type) {
                // Heights scale with the screen width at a ratio of value/1128, using integer
                // division. On a 1080 px wide screen, BILL_TOOLBAR gives 1080*1086/1128 = 1039 px.
                ToolbarType.BILL_TOOLBAR -> 1086
                ToolbarType.BILL_DETAIL_FULL_PAY_TOOLBAR -> 1280
                else -> 868
            }
            settingsImage.layoutParams.height = ScreenUtils.screenWidth() * toolbarHeight / 1128
            AppLogger.info("updateToolbarBackgroundHeight-def=${ settingsImage.layoutParams.height }")
            homeImage.visibility = View.GONE
        }
        ToolbarType.TOPUP_TOOLBAR -> {
            settingsImage.visibility = View.VISIBLE
            settingsImage.setBackgroundResource(R.drawable.background_topup)
            val height = ScreenUtils.screenWidth() * 1086 / 1128
            settingsImage.layoutParams.height = height
            settingsImage.withStatusBarInset(HeightAdjuster(settingsImage, height, 1))
            homeImage.visibility = View.GONE
        }
        ToolbarType.SETTING_CANCELLATION_TOOLBAR -> {
            settingsImage.visibility = View.VISIBLE
            settingsImage.setBackgroundResource(R.drawable.background_settings)
            val height = ScreenUtils.screenWidth() * 369 / 1128
            settingsImage.layoutParams.height = height
            settingsImage.withStatusBarInset(HeightAdjuster(settingsImage, height, 0))
            homeImage.visibility = View.GONE
        }
        ToolbarType.COUPON_LIST_TOOLBAR -> {
            settingsImage.visibility = View.VISIBLE
            settingsImage.setBackgroundResource(R.drawable.background_coupon)
            val height = ScreenUtils.screenWidth() * (426) / 1128
            settingsImage.layoutParams.height = height
            settingsImage.withStatusBarInset(HeightAdjuster(settingsImage, height, 2))
            homeImage.visibility = View.GONE
        }
        else -> {
            settingsImage.visibility = View.GONE
            homeImage.visibility = View.VISIBLE
            homeImage.setBackgroundResource(R.drawable.background_home_toolbar_shape)
            homeImage.layoutParams.height = toolbar.y.toInt() + toolbar.height
            AppLogger.debug("waitingStatusBar height=${toolbar.y.toInt()}+${toolbar.height}")

            homeImage.withStatusBarInset(HeightSetter(homeImage, 1))
        }
    }
}

// ステータスバーのインセットを扱うユーティリティ
@JvmStatic
fun View.withStatusBarInset(block: (height: Int) -> Unit) {
    // ① ステータスバーの高さが既に取得済みなら即実行
    if (statusBarHeight > 0) {
        // The block runs synchronously when the height is already known.
        block(statusBarHeight)
        return
    }

    // ② 未取得ならリスナーで取得
    setOnApplyWindowInsetsListener(StatusBarInsetsListener(this, block))
}
}
