package actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.http.json.dto.Lable
import com.prilenor.app.ui.fragment.UnbilledUsageFragment
import helper.FragmentUtils
import com.prilenor.app.R
import com.prilenor.app.activity.HomeActivity
import com.prilenor.app.ui.fragment.CN86SubscribeFragment
import com.prilenor.app.activity.account.CN86SubscribeActivity
import common.AppUtils

/**
 * Click listener of the 86Easy screens and the 3.6.3 home screen, chosen by kind: 4 (the home
 * screen's terms link "policies") opens the policies page; 12 (no-service back arrow) closes the
 * screen's activity; 13 (re-activate confirm) opens the subscribe screen for a re-activation
 * (extra "isReactivation") in place of this one; 14 (subscribe disclaimer close) closes the
 * disclaimer and enables confirm again. 24 (a top-up button of the drawer's unbilled usage, its
 * Lable in the tag: the plan's code as lable, its text as value) opens the confirmation of that
 * plan, which sends INTENT_CONTENT_DATA as the plan code, unless the server's top-up action blocks it.
 */
class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = owner as? Fragment
        when (kind) {
            4 -> {
                val home = owner as HomeActivity
                home.openWebView(AppUtils.getTermsUrl("policies"), home.getString(R.string.tnc_policies), false)
            }
            12 -> fragment!!.requireActivity().finish()
            13 -> {
                fragment!!.startActivity(Intent(fragment.requireContext(), CN86SubscribeActivity::class.java).putExtra("isReactivation", true))
                fragment.requireActivity().finish()
            }
            14 -> {
                (fragment as CN86SubscribeFragment).contentLayout.visibility = View.GONE
                fragment.mView.findViewById<View>(R.id.confirm_btn)!!.isEnabled = true
            }
            24 -> {
                val usage = fragment as UnbilledUsageFragment
                val plan = v?.tag as? Lable ?: return
                val topup = usage.vbpTopupBean?.topupDTO
                if (topup != null && "0" != topup.topupAction) {
                    FragmentUtils.showMessage(fragment, topup.topupMessage)
                    return
                }
                val args = Bundle()
                args.putString("INTENT_CONTENT_DATA", plan.lable)
                args.putString("INTENT_CONTENT_DATA_1", plan.value)
                args.putString("INTENT_CONTENT_DATA_2", usage.vbpTopupBean?.brand)
                args.putBoolean("INTENT_CHINAROAMING_VALUE", false)
                NavHostFragment.findNavController(fragment).navigate(R.id.nav_data_topup_submit, args)
            }
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
