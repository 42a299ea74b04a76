package helper

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import java.lang.ref.WeakReference

/**
 * Keeps the drawer's menu in step with the destination shown: its item is checked. The listener
 * goes when the drawer does.
 */
class NavDestinationListener(
    private val navView: WeakReference<NavigationView>,
    private val navController: NavController,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = navView.get()
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isChecked = destination.hierarchy.any { it.id == item.itemId }
        }
    }
}

/**
 * Lines between the drawer menu's items: height thick, in color, margin in from both sides, with
 * padding above and below each item.
 */
class NavMenuDecorator(
    private val menuView: RecyclerView,
    private val margin: Int,
    color: Int,
    private val height: Int,
    private val padding: Int,
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, padding, 0, padding + height)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = (child.bottom + padding).toFloat()
            canvas.drawRect((parent.paddingLeft + margin).toFloat(), top,
                (parent.width - parent.paddingRight - margin).toFloat(), top + height, paint)
        }
    }
}
