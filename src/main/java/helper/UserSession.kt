package helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.webjs.AppPreferences
import com.google.gson.Gson
import com.prilenor.app.NWApplication
import com.prilenor.app.http.json.bean.LoginBean
import com.prilenor.app.http.json.dto.User
import event.ReLoginEvent
import event.RefreshStateEvent
import http.ApiCallbacks
import http.ApiRequest
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

/**
 * The drawer's session: the logged-in customer (kept by NWApplication, and in the preferences),
 * what follows a login and a logout, and the few things its activity asks of the window.
 */
object UserSession {
    /** The logged-in customer; null while nobody is logged in. */
    @JvmStatic
    fun currentUser(activity: Activity): User? = NWApplication.instance.customer

    @JvmStatic
    fun store(context: Context): Store = Store

    /** What the session keeps: the customer, the landing's own domains, the login's credentials. */
    object Store {
        /** Pages of these hosts stay inside the app's web views. */
        var ourDomains: List<String>?
            get() = NWApplication.instance.ourDomains
            set(value) = NWApplication.instance.setOurDomains(value)

        /** The preference the logged-in customer is kept under. */
        fun prefsKey(): String = "prefs_item_user"

        /** Forgets the customer and everything loaded for them (another phone number logs in). */
        fun clearUserData() = NWApplication.instance.logout()

        /** The session's token and 86Easy session id of the login (null: none). */
        fun setCredentials(token: String?, sid86: String?) {
            AppPreferences.getInstance().setToken(token ?: "")
            AppPreferences.getInstance().preferences?.edit()?.putString("prefs_item_sid86", sid86 ?: "")?.commit()
        }

        /** The customer who logged in: the app's customer, and kept in the preferences. */
        fun saveUser(user: User) {
            NWApplication.instance.customer = user
            AppPreferences.getInstance().preferences?.edit()?.putString(prefsKey(), Gson().toJson(user))?.commit()
        }
    }

    /** After a login: the destination a ReLoginEvent asked for (a page for the web view), if any. */
    @JvmStatic
    fun handleReLogin(activity: androidx.appcompat.app.AppCompatActivity, event: ReLoginEvent?) {
        if (event == null || !event.isRelogin || event.menuId == 0) {
            return
        }
        val args = if (event.url != null) android.os.Bundle().apply { putString("URL", event.url) } else null
        nav.NavHelper.createNavController(activity).navigate(event.menuId, args)
    }

    /** The drawer's home (its start destination), with the screens above it closed. */
    @JvmStatic
    fun openLoginPage(activity: Activity) {
        val controller = nav.NavHelper.createNavController(activity as androidx.appcompat.app.AppCompatActivity)
        val home = controller.graph.findStartDestination().id
        if (!controller.popBackStack(home, false) && controller.currentDestination?.id != home) {
            controller.navigate(home)
        }
    }

    /** Logs the customer out: the server is told, the app forgets them, the drawer changes. */
    @JvmStatic
    fun logout(activity: Activity) {
        val user = NWApplication.instance.customer ?: return
        ApiRequest(null).send(String.format("https://%s/nwhs/logout", common.AppUtils.getHost()), true,
            common.AppUtils.buildParams(user), object : ApiCallbacks.ResponseCallback {
                override fun onResponse(result: Any?) {
                    AppLogger.debug("UserSession", "logout: $result")
                }
            })
        AppPreferences.getInstance().preferences?.edit()?.remove(Store.prefsKey())?.commit()
        NWApplication.instance.logout()
        EventBus.getDefault().post(RefreshStateEvent(false, false))
    }

    /** The customer again from the server (their services may have changed). */
    @JvmStatic
    fun refreshUser(fragment: Fragment) {
        val user = NWApplication.instance.customer ?: return
        ApiRequest(null).send(common.AppUtils.getUserInfoUrl(), true, common.AppUtils.buildUserInfoRequest(user),
            object : ApiCallbacks.ResponseCallback {
                override fun onSuccess(result: Any?) {
                    val bean = result as LoginBean? ?: return
                    if (common.ResourceUtils.responseCode(1) == bean.responseDTO?.responseCode.toString() && bean.user != null) {
                        NWApplication.instance.customer = bean.user.also { it.sid = it.sid ?: user.sid }
                    }
                }
            })
    }

    @JvmStatic
    fun dismissKeyboard(activity: Activity) {
        val focus = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    @JvmStatic
    fun showToast(activity: Activity, message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
