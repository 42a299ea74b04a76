package actions

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.EcontractItem
import com.prilenor.app.ui.fragment.CreditCardAutopayFragment
import download.Dispatcher

/**
 * Clicks of the autopay request, chosen by kind: 0 (back arrow) goes back; 1 (terms agreed)
 * closes the terms and lets the buttons work again.
 */
class ActionHandler(private val fragment: CreditCardAutopayFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            1 -> {
                fragment.mView.findViewById<View>(R.id.hold_layout).visibility = View.GONE
                fragment.mView.findViewById<View>(R.id.btnCamera).isEnabled = true
                fragment.mView.findViewById<View>(R.id.btnSubmit).isEnabled = true
            }
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}

/**
 * A contract of my files, chosen by kind: 1 (its PDF link) downloads the contract's PDF (named
 * after the number and the contract's date) and opens it.
 */
class ContractClickListener(private val item: EcontractItem, private val kind: Int, private val context: Context) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val user = NWApplication.instance.customer
                val url = "https://eservice.example/portal/getEcontractPdf?phone=" + (user?.phone ?: "") +
                    "&account=" + (user?.account ?: "") + "&lang=" + NWApplication.currentLanguage.code +
                    "&sid=" + (user?.sid ?: "") + "&shopCode=" + item.shopCode + "&contractId=" + item.contractId +
                    "&svcNo=" + item.svcNo + "&pdf=Y&type=" + item.type + "&createDate=" + item.createDate + "&devicetype=2"
                val name = NWApplication.instance.customerPhone + "-" + item.createDate?.replace("-", "") + ".pdf"
                Dispatcher.download(context, url, name, item.typeDesc)
            }
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
