package common

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Work posted to a view, chosen by kind. 24 (86Easy subscribe screen, check-service text): once the
 * text view is laid out, its text is underlined so it reads as a link.
 */
class ViewPostRunnable(private val owner: Fragment, private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        when (kind) {
            24 -> if (owner.isAdded) {
                val textView = view as TextView
                textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            else -> throw IllegalArgumentException("No runnable of kind $kind")
        }
    }
}
