package l9

import android.text.Html
import android.view.View
import android.widget.TextView
import com.prilenor.app.R

/**
 * Opens and closes the terms rows of the service plan. The row's value view carries its two texts
 * (R.id.txt_label: closed, R.id.btn_label: open), which one it shows (R.id.txt_value), and the
 * rows under it (its tag), which show while it is open.
 */
class TcActionListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val value = v as? TextView ?: return
        val open = value.getTag(R.id.txt_value) == R.id.btn_label
        val shows = if (open) R.id.txt_label else R.id.btn_label
        value.text = Html.fromHtml(value.getTag(shows) as? String ?: "")
        value.setTag(R.id.txt_value, shows)
        (value.tag as? View)?.visibility = if (open) View.GONE else View.VISIBLE
    }
}
