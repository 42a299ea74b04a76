package sidemenu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationView
import com.prilenor.app.R
import com.prilenor.app.activity.account.CN86SettingActivity
import com.prilenor.app.db.entity.SideslipMenuEntity

/**
 * The drawer's menu: a native entry (group 1) opens its destination over home (the China number
 * its 86Easy screens, which run in their own activities); a content or
 * support entry (groups 2 and 3, whose ids are their place in menus) opens its link, in the app
 * ("webview") or the browser ("browser"). The version line does nothing. The drawer then closes.
 */
class SideMenuItemListener(
    private val navController: NavController,
    private val menus: List<SideslipMenuEntity>,
    private val navView: NavigationView,
    private val fragmentManager: FragmentManager,
) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.groupId == R.id.group1) {
            val home = navController.graph.findStartDestination().id
            val options = NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(home, false).build()
            if (item.itemId == R.id.nav_cn86_setting) {
                navView.context.startActivity(Intent(navView.context, CN86SettingActivity::class.java))
            } else if (item.itemId != 0 && navController.graph.findNode(item.itemId) != null) {
                navController.navigate(item.itemId, null, options)
            }
        } else {
            val entry = menus.getOrNull(item.itemId)
            val link = entry?.urlLink()
            if (entry != null && !link.isNullOrEmpty()) {
                if (entry.type == "browser") {
                    navView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } else {
                    navController.navigate(R.id.nav_webview, Bundle().apply {
                        putString("NAME", entry.nameText())
                        putString("URL", link)
                    })
                }
            }
        }
        (navView.parent as? DrawerLayout)?.closeDrawers()
        return true
    }
}
