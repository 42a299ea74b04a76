package task

import androidx.appcompat.app.AppCompatActivity
import com.prilenor.app.ui.fragment.WebViewFragment

/** A page asked for the full view (enable) or the normal one: the app bar and the title bar hide or show. */
class FullViewTask(private val enable: Boolean, private val fragment: WebViewFragment) : Runnable {
    override fun run() {
        val bar = (fragment.activity as? AppCompatActivity)?.supportActionBar
        if (enable) bar?.hide() else bar?.show()
        fragment.view?.findViewById<android.view.View>(com.prilenor.app.R.id.title_bar)?.visibility =
            if (enable) android.view.View.GONE else android.view.View.VISIBLE
    }
}
