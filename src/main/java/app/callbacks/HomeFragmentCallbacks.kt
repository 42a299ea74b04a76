/*
 * Handles refresh requests and activity results for a HomeFragment. On refresh, c either stops the
 * spinner or asks the view model to reload, then reloads the web view unless the network is known
 * to be down. On a result, d looks at intent flags in a fixed order: a VAS model to reopen, then
 * the easy-result flag, then a relogin request; a non-OK result shows the relogin dialog only when
 * the fragment's arguments ask for it. Both methods use binding with !!, so they need the
 * fragment's view to exist.
 */
package app.callbacks

import com.prilenor.app.NWApplication
import android.support.v4.media.session.a_2

import androidx.appcompat.app.AppCompatActivity

import com.prilenor.app.v3.model.VasModel
import com.prilenor.app.v3.ui.home.HomeFragment

import app.core.CompatHelpers
import dialogs.ReloginHelper
import app.helper.CustomerServiceHelper

/**
 * Refresh and activity-result callbacks for [HomeFragment].
 */
class HomeFragmentCallbacks(
    val fragment: HomeFragment,
) : d4.j_2, d.b_2 {

    /**
     * Handles a refresh request.
     */
    override fun c() {
        // While a load is already running the spinner is stopped and no new load starts; otherwise
        // loading starts only when the application instance exists and reports a network.
        if (fragment.getViewModel().isLoading()) {
            val binding = fragment.binding!!
            binding.refreshLayout.isRefreshing = false
        } else {
            val session = NWApplication.instance
            val active = if (session != null) {
                session.isNetworkAvailable()
            } else {
                false
            }
            if (active) {
                fragment.getViewModel().load(true)
            }
        }
        // This runs after either branch: with a known missing network the spinner stops and the
        // web view is skipped, while a null application instance counts as online. With a load
        // already running and the network up, the spinner stops and the web view still reloads.
        val session2 = NWApplication.instance
        val inactive = if (session2 != null) {
            !session2.isNetworkAvailable()
        } else {
            false
        }
        if (inactive) {
            val binding2 = fragment.binding!!
            binding2.refreshLayout.isRefreshing = false
            return
        }
        ViewUtils2.reload(fragment.binding!!.webView, null)
    }

    /**
     * Handles the result of a launched activity.
     */
    override fun d(o: Any?) {
        val activityResult = o as d.a_2
        val resultCode = activityResult.p
        val intent = activityResult.x
        // -1 is Activity.RESULT_OK.
        if (resultCode == -1) {
            if (intent != null && intent.getBooleanExtra("VAS_WEB", false)) {
                val vasModel = CompatHelpers.getVasModel(intent) as VasModel?
                if (vasModel != null) {
                    // The kind 0 callback reopens the captured model with the sid the view model
                    // supplies; a null model falls through with no action.
                    fragment.getViewModel().loadVas(true, DispatchCallback(fragment, 0, vasModel))
                    return
                }
            } else {
                if (intent != null && intent.getBooleanExtra("86easy", false)) {
                    CustomerServiceHelper.onEasyResult(fragment)
                    return
                }
                if (intent != null) {
                    // Any OK result with a non-null intent ends here, whether or not the relogin
                    // flag was set.
                    if (intent.getBooleanExtra("changedpwdRelogin", false)) {
                        val activity = fragment.activity as AppCompatActivity
                        ReloginHelper.show(activity, ExitClickHandler(fragment, 0))
                    }
                    return
                }
            }
        } else {
            val arguments = fragment.arguments
            // Without the argument flag, a non-OK result does nothing.
            if (arguments != null && arguments.getBoolean("changedpwdReloginResult", false)) {
                val activity = fragment.activity as AppCompatActivity
                ReloginHelper.show(activity, ExitClickHandler(fragment, 0))
            }
        }
    }
}
