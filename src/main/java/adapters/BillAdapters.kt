/*
 * Three RecyclerView list adapters share one binding path. Each holds a list of strings and
 * inflates its own layout. Each string is split at its first ';' into a label and a value, both
 * rendered as HTML. The header adapter differs from the other two only in its layout. Lists are
 * diffed by whole-string equality.
 */
package adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prilenor.app.R

/**
 * The parts of the drawer's bill details list, one after the other: the header (the number), the
 * bill's summary (first) and its charges (second). Each row is "label;value" (HTML).
 */
class BillAdapters private constructor() {
    open class RowAdapter(private val layout: Int) : ListAdapter<String, RowHolder>(SAME_TEXT) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            // limit = 2 keeps any later ';' inside the value: "Total;$1;2" gives label "Total" and
            // value "$1;2", and a row with no ';' gets an empty value.
            val cells = getItem(position).split(";", limit = 2)
            holder.label.text = Html.fromHtml(cells[0].trim())
            holder.value.text = Html.fromHtml(cells.getOrElse(1) { "" }.trim())
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.txt_label)
        val value: TextView = view.findViewById(R.id.txt_value)
    }

    class HeaderAdapter : RowAdapter(R.layout.item_bill_detail_header)

    class FirstAdapter : RowAdapter(R.layout.item_bill_detail_row)

    class SecondAdapter : RowAdapter(R.layout.item_bill_detail_row)

    companion object {
        /**
         * Rows carry no id, so a row's identity and its content are both its text, and two equal
         * strings count as the same item.
         */
        private val SAME_TEXT = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
