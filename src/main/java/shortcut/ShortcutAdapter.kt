package shortcut

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.webjs.AppPreferences
import com.bumptech.glide.Glide
import com.prilenor.app.R
import com.prilenor.app.db.entity.ShortcutEntity
import java.util.Collections

/**
 * A grid of shortcuts for screen (a ShortcutListener). On a screen's grid (isBottomSheet false) a
 * tap opens the shortcut, a long press starts the delete mode (a tap then takes the shortcut off);
 * a screen that is an AddShortcutListener gets the "add" tile at the end. In the bottom sheet
 * (isBottomSheet true) the grid lists all shortcuts: a tap puts one on the home or takes it off,
 * and they can be dragged into a new order (ShortcutTouchCallback). flags are the caller's.
 */
class ShortcutAdapter(
    private val screen: Fragment,
    private val isBottomSheet: Boolean,
    private val flags: Int,
) : RecyclerView.Adapter<ShortcutAdapter.Holder>() {
    private val listener = screen as ShortcutListener
    private val items = ArrayList<ShortcutEntity>()
    private var deleteMode = false

    /** Rows of the home grid (from the catalog); 0 lets the tiles keep their own height. */
    var shortcutRow: Int = 0

    /** Position of the tile with the unread 86Easy messages' badge (China number, id "10"); -1: none. */
    val badgePosition: Int
        get() {
            val unread = AppPreferences.getInstance().preferences?.getInt("PREFS_86EASY_SMS_UNREAD_BADGE", 0) ?: 0
            return if (unread > 0) items.indexOfFirst { it.id == "10" } else -1
        }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.img_shortcut)
        val name: TextView = view.findViewById(R.id.txt_shortcut)
        val badge: View = view.findViewById(R.id.img_badge)
        val mark: ImageView = view.findViewById(R.id.img_mark)
    }

    fun setShortcutItems(list: List<ShortcutEntity>) {
        items.clear()
        items.addAll(list)
        if (!isBottomSheet && screen is AddShortcutListener) {
            items.add(ShortcutEntity(ADD_ID, "", "", type = ""))
        }
        deleteMode = false
        notifyDataSetChanged()
        listener.onListRefreshed()
    }

    fun setShortcuts(list: List<ShortcutEntity>) = setShortcutItems(list)

    /** The shortcuts in the grid, without the "add" tile. */
    fun shortcuts(): List<ShortcutEntity> = items.filter { it.id != ADD_ID }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shortcut, parent, false)
        if (shortcutRow > 0 && parent.height > 0) {
            view.layoutParams.height = parent.height / shortcutRow
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val adding = item.id == ADD_ID
        holder.name.text = if (adding) holder.itemView.context.getString(R.string.shortcut_add) else item.nameText()
        if (adding || item.icon.isNullOrEmpty()) {
            holder.icon.setImageResource(if (adding) R.drawable.ic_shortcut_add else R.drawable.ic_shortcut)
        } else {
            val icon = item.icon!!
            Glide.with(holder.icon).load(if (icon.startsWith("http")) icon else common.AppUtils.getWebBaseUrl() + icon)
                .placeholder(R.drawable.ic_shortcut).into(holder.icon)
        }
        holder.badge.visibility = if (position == badgePosition) View.VISIBLE else View.GONE
        holder.mark.visibility = when {
            isBottomSheet && item.selected -> View.VISIBLE
            deleteMode && !adding -> View.VISIBLE
            else -> View.GONE
        }
        holder.mark.setImageResource(if (isBottomSheet) R.drawable.ic_shortcut_selected else R.drawable.ic_shortcut_delete)
        holder.itemView.setOnClickListener { onTap(holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            if (isBottomSheet || adding) return@setOnLongClickListener false
            deleteMode = !deleteMode
            notifyDataSetChanged()
            true
        }
    }

    private fun onTap(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val item = items[position]
        if (isBottomSheet) {
            item.selected = !item.selected
            if (item.selected) {
                item.sortNo = (items.filter { it.selected && it !== item }.maxOfOrNull { it.sortNo } ?: 0) + 1
            }
            notifyItemChanged(position)
            listener.updateShortcuts(shortcuts())
        } else if (item.id == ADD_ID) {
            (screen as AddShortcutListener).onAddShortcutClick()
        } else {
            listener.onItemClick(item, deleteMode)
        }
    }

    /** Drag in the bottom sheet: the shortcut moves, and the order is numbered anew (sortNo). */
    fun move(from: Int, to: Int) {
        Collections.swap(items, from, to)
        notifyItemMoved(from, to)
    }

    fun orderChanged() {
        items.forEachIndexed { index, item -> item.sortNo = index + 1 }
        listener.updateShortcuts(shortcuts())
    }

    companion object {
        const val ADD_ID = "add"
    }
}
