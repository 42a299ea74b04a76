/*
 * Lets the bottom sheet's shortcut tiles be dragged up, down, left and right, with swiping turned
 * off. Each onMove swaps the adapter's items at once, and clearView then has the adapter number
 * sortNo anew and report the order.
 */
package shortcut

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Drag and drop of the bottom sheet's shortcuts: the new order is kept when a drag ends. */
class ShortcutTouchCallback(private val adapter: ShortcutAdapter?) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // With no adapter this returns false, so ItemTouchHelper takes the move as refused.
        adapter?.move(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition) ?: return false
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        adapter?.orderChanged()
    }
}
