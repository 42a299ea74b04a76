package listener

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.Personal
import com.prilenor.app.ui.fragment.ESIMDetailsFragment
import com.prilenor.app.ui.fragment.InfoFragment
import com.prilenor.app.ui.fragment.ResetPasswordFragment
import com.prilenor.app.ui.fragment.WebViewFragment
import helper.FragmentUtils
import http.ApiRequest

// Listeners of the drawer (ui/MainActivity, its screens and dialogs).

/**
 * The eSIM details' confirmation, chosen by kind: 6 (download again) has the eSIM's profile made
 * again for the same watch (EID): its current one stops working.
 */
class DisableConfirmListener(private val fragment: ESIMDetailsFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            6 -> {
                val details = fragment.enquiryDetails
                ApiRequest(fragment.context).sendRequest(common.AppUtils.getChangeSimUrl(),
                    common.AppUtils.buildChangeSimData(FragmentUtils.getUser(fragment), details.eid, details.eid, details.iccid),
                    fragment.changeSimCallback, fragment.getString(R.string.esim_waiting_for_sms_two))
            }
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }
}

/** After a "waiting for the SMS" notice (kinds 2, 3, 9): back to the eSIM list. */
private fun backToEsimList(fragment: Fragment) {
    val controller = NavHostFragment.findNavController(fragment)
    if (!controller.popBackStack(R.id.nav_esim, false)) {
        controller.navigate(R.id.nav_esim)
    }
}

class WaitingSmsListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            3 -> backToEsimList(fragment)
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }
}

class WaitForSmsListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> backToEsimList(fragment)
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }
}

class WaitForSmsThreeListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            9 -> backToEsimList(fragment)
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }
}

/** The new password's success notice, chosen by kind: 7 (next) goes on to the contact details. */
class PositiveClickListener(private val fragment: ResetPasswordFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            7 -> fragment.navigateToPersonalInfo()
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }
}

/** The new password's success notice, chosen by kind: 3 (later) back to the drawer's home. */
class NegativeClickListener(private val fragment: ResetPasswordFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            3 -> {
                // The screen has popped itself before showing the notice: the drawer's controller.
                val controller = nav.NavHelper.navController(fragment)
                controller.popBackStack(controller.graph.findStartDestination().id, false)
            }
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }
}

/** The profile's confirmed change: e-mail, bill method and language go to the server. */
class ConfirmUpdateAction(
    private val fragment: InfoFragment,
    private val email: String,
    private val personal: Personal?,
    private val billMethodKey: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val body = common.AppUtils.buildPersonalUpdateBody(FragmentUtils.currentUser(fragment), email, billMethodKey) +
            "&language=" + fragment.selectedLanguage
        ApiRequest(fragment.context).send(common.AppUtils.getUpdatePersonalUrl(), true, body, fragment.updateCallback)
    }
}

/** The credit card sheet of the profile: a new expiry date, or a new card (autopay request). */
class ProfileSheetClickListener(private val dialog: Dialog, private val fragment: InfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val controller = NavHostFragment.findNavController(fragment)
        when (v?.id) {
            R.id.btnUpdateExpiry -> controller.navigate(R.id.nav_credit_card_update)
            R.id.btnNewCard -> controller.navigate(R.id.nav_credit_card_autopay_request)
        }
    }
}

/** The profile's radio groups, chosen by kind: 0 the bill method, 1 the language (ids are positions). */
class RadioCheckListener(private val fragment: InfoFragment, private val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> if (checkedId in fragment.bmDTOList.indices) fragment.selectdBMDto = fragment.bmDTOList[checkedId]
            1 -> fragment.selectedLanguage = checkedId
            else -> throw IllegalArgumentException("No radio listener of kind $kind")
        }
    }
}

/** A host activity told which web view screen is shown (null: none). */
interface WebViewListener {
    fun setWebViewFragment(fragment: WebViewFragment?)
}

/** A screen that goes back in its own history first (goBack: true when it did). */
interface BackHandler : backpress.BackHandler {
    fun goBack(): Boolean

    override fun handleBackPress(): Boolean = goBack()
}
