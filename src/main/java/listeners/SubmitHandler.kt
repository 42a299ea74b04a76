/*
 * On the dialog's click, collects the fragment's photo files and posts them as a multipart form to
 * the host's autopay upload address on a background thread. The sent or failed message is then
 * shown on the main thread.
 */
package listeners

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import com.prilenor.app.R
import com.prilenor.app.http.json.JsonRequest
import com.prilenor.app.http.json.bean.UploadPicBean
import com.prilenor.app.ui.fragment.CreditCardAutopayFragment
import helper.FragmentUtils
import java.io.File

/**
 * The autopay request's confirmation, chosen by kind: 5 uploads the photos of the signed form
 * (with the customer's 86Easy session id and the document type "autopay") and says how it went.
 */
class SubmitHandler(private val fragment: CreditCardAutopayFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            5 -> {
                // Photos without a file path are left out, so the upload may carry fewer files
                // than there are photos, or none at all.
                val files = ArrayList(fragment.photos.mapNotNull { it.photoFilePath?.let(::File) })
                val form = UploadPicBean().apply {
                    // If no user is found for the fragment, the session id is left null.
                    sid86 = FragmentUtils.getUser(fragment)?.sid86
                    docType = "autopay"
                }
                val url = String.format("https://%s/nwhs/uploadAutopayForm", common.AppUtils.getHost())
                // The blocking network call runs on its own thread, since Android forbids network
                // access on the main thread.
                Thread {
                    // A null response and an unsuccessful response both count as failed.
                    val sent = JsonRequest.postMultipart(url, files, form)?.isSuccessful == true
                    Handler(Looper.getMainLooper()).post {
                        // The fragment may be gone by the time the upload ends, so the message is
                        // shown only while it is still available.
                        if (!FragmentUtils.isUnavailable(fragment)) {
                            FragmentUtils.showMessage(fragment, fragment.getString(
                                if (sent) R.string.nw_autopay_request_sent else R.string.nw_failed_to_update))
                        }
                    }
                }.start()
            }
            else -> throw IllegalArgumentException("No submit listener of kind $kind")
        }
    }
}
