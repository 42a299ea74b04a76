/*
 * Makes the returned customer record the application's current customer. When the new record has
 * no session id, it keeps the old one. A non-OK reply shows its message only while the fragment is
 * still available.
 */
package callback

import com.prilenor.app.NWApplication
import com.prilenor.app.http.json.bean.LoginBean
import com.prilenor.app.ui.fragment.AccountFragment
import helper.FragmentUtils
import http.ApiCallbacks

/** The customer again (getUserByUser) for the drawer's account menu: kept as the app's customer. */
class UserInfoCallback(private val fragment: AccountFragment) : ApiCallbacks.ResponseCallback {
    override fun onSuccess(result: Any?) {
        val bean = result as LoginBean? ?: return
        val code = bean.responseDTO?.responseCode.toString()
        if (common.ResourceUtils.responseCode(1) == code && bean.user != null) {
            // The sid is read before the customer is replaced. A new record without a sid takes
            // the old customer's sid, and it stays null if there was no old customer.
            val sid = NWApplication.instance.customer?.sid
            NWApplication.instance.customer = bean.user.also { if (it.sid == null) it.sid = sid }
        } else if (!FragmentUtils.isUnavailable(fragment)) {
            FragmentUtils.showMessage(fragment, bean.responseDTO?.responseMessage)
        }
    }

    override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) {
        FragmentUtils.showError(fragment, if (response.message.isNullOrEmpty()) e?.message else response.message)
    }
}
