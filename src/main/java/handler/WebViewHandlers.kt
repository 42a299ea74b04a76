package handler

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.DownloadListener
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.ui.fragment.WebViewFragment

/** The web view's back arrow, chosen by kind: 19 goes back in the page history, else leaves the screen. */
class BackClickListener(private val fragment: WebViewFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            19 -> if (!fragment.goBack()) NavHostFragment.findNavController(fragment).navigateUp()
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}

/** Downloads of the web view, chosen by kind: 1 hands the file's address to the browser. */
class DownloadHandler(private val fragment: WebViewFragment, private val kind: Int) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        when (kind) {
            1 -> if (url != null) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            else -> throw IllegalArgumentException("No download listener of kind $kind")
        }
    }
}
