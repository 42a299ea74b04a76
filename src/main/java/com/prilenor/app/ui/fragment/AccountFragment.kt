/*
 * Shows the account screen as a three-column grid of shortcut tiles built from the signed-in
 * user's flags, and routes each tile tap by its id to a navigation destination. onActivityCreated
 * fills the grid, sends a user-info request handled by UserInfoCallback, and may show China-number
 * info. The fragment is registered with EventBus for the lifetime of its view, so BadgeEvent posts
 * redraw the adapter's badge tile on the main thread.
 */
package com.prilenor.app.ui.fragment

import api.ApiRequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.db.entity.ShortcutEntity

import listener.ClickHandler

import callback.UserInfoCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import shortcut.ShortcutAdapter
import shortcut.ShortcutListener

import fragments.FragmentUtils

import helper.AppUtils

import event.BadgeEvent

class AccountFragment : Fragment(), ShortcutListener {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    var shortcutAdapter: ShortcutAdapter? = null

    /**
     * Each id maps to one destination; an id with no branch, such as "5", does nothing. For "7"
     * and "101" the target is resolved at tap time from the current user data and locale.
     */
    override fun onShortcutClick(shortcut: ShortcutEntity, isRefresh: Boolean) {
        val shortcutId = shortcut.id
        if (shortcutId == "2") {
            findNavController().navigate(R.id.nav_profile, null, null)
        } else if (shortcutId == "3") {
            findNavController().navigate(R.id.nav_service_plan, null, null)
        } else if (shortcutId == "4") {
            findNavController().navigate(R.id.nav_bills, null, null)
        } else if (shortcutId == "6") {
            findNavController().navigate(R.id.nav_unbilled_usage, null, null)
        } else if (shortcutId == "8") {
            findNavController().navigate(R.id.nav_esim, null, null)
        } else if (shortcutId == "9") {
            findNavController().navigate(R.id.nav_myfile, null, null)
        }else if (shortcutId == "7") {
            val user = FragmentUtils.getUser(this)
            // A user with chinaRoaming "1" gets the data top-up screen; anyone else, including a
            // missing user, gets the HK variant.
            if ("1" == user?.chinaRoaming) {
                findNavController().navigate(R.id.nav_data_topup, null, null)
            } else {
                findNavController().navigate(R.id.nav_data_topup_hk, null, null)
            }
        } else if (shortcutId == "101") {
            val bundle = Bundle()
            var url = AppUtils.getBaseUrl() + "/account/renew/m/loginandrenewnw?devicetype=2"
            if(!NWApplication.isNotEnglish()) {
                url = url + "&mylocale=eng"
            }
            bundle.putString("URL", url)
            findNavController().navigate(R.id.nav_webview, bundle, null)
        } else if (shortcutId == "10") {
            FragmentUtils.openChinaNumberPage(this)
        }
    }

    /**
     * Required by ShortcutListener; this screen builds its list once and ignores these
     * notifications.
     */
    override fun onShortcutsChanged(shortcuts: MutableList<ShortcutEntity>?) {
    }

    override fun onListRefreshed() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view: View? = view
        val recyclerView = view?.findViewById<RecyclerView>(R.id.account_recycler_view)
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        shortcutAdapter = ShortcutAdapter(this, false, 2)
        recyclerView?.adapter = shortcutAdapter

        // Tiles are added in a fixed order: profile, plan, bills and unbilled usage always; then
        // eSIM if flagged; files always; then top-up, renew and China number if flagged. With no
        // flags set, the grid holds five tiles.
        val shortcuts = ArrayList<ShortcutEntity>()
        shortcuts.add(ShortcutEntity("2", getString(R.string.menu_profile), getString(R.string.menu_profile)))
        shortcuts.add(ShortcutEntity("3", getString(R.string.nw_account_svcplan), getString(R.string.nw_account_svcplan)))
        shortcuts.add(ShortcutEntity("4", getString(R.string.nw_account_mybills), getString(R.string.nw_account_mybills)))
        shortcuts.add(ShortcutEntity("6", getString(R.string.menu_unbilled_usage), getString(R.string.menu_unbilled_usage)))

        val user1 = FragmentUtils.getUser(this)
        if("1" == user1?.eSim) shortcuts.add(ShortcutEntity("8", getString(R.string.nw_account_esim), getString(R.string.nw_account_esim)))

        shortcuts.add(ShortcutEntity("9", getString(R.string.nw_account_myfile), getString(R.string.nw_account_myfile)))

        val user2 = FragmentUtils.getUser(this)
        // Top-up appears when either vbp or voicePlan is "1"; which screen it opens is decided in
        // onShortcutClick.
        if("1" == user2?.vbp || "1" == FragmentUtils.getUser(this)?.voicePlan)
            shortcuts.add(ShortcutEntity("7", getString(R.string.nw_account_topup), getString(R.string.nw_account_topup)))

        val user3 = FragmentUtils.getUser(this)
        if("1" == user3?.renew)
            // Unlike the other tiles, renew carries an icon path and the "webview" type.
            shortcuts.add(ShortcutEntity("101", getString(R.string.nw_account_renew), getString(R.string.nw_account_renew), "/TDWorld/r/cms/www/red_h5/assets/img/home_icon/renew_home.png", null, null, "webview"))

        val user4 = FragmentUtils.getUser(this)
        // A chinaNoVas of "1" or "2" adds this tile; the same test below decides whether the
        // China-number info is shown.
        if("1" == user4?.chinaNoVas || "2" == FragmentUtils.getUser(this)?.chinaNoVas)
            shortcuts.add(ShortcutEntity("10", getString(R.string.nw_account_chinanumber), getString(R.string.nw_account_chinanumber)))

        shortcutAdapter?.setShortcuts(shortcuts)

        // Retrieve user info.
        val requestUrl = AppUtils.getUserInfoUrl()
        val requestObj = AppUtils.buildUserInfoRequest(FragmentUtils.getUser(this))
        val requestCalls = UserInfoCallback(this)
        // The response goes to UserInfoCallback, which holds this fragment.
        ApiRequest(null).request(requestUrl, true, requestObj, requestCalls)

        if("1" == FragmentUtils.getUser(this)?.chinaNoVas
            || "2" == FragmentUtils.getUser(this)?.chinaNoVas) {
            FragmentUtils.showChinaNumberInfo(this, false, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_account, container, false)

        // Paired with the unregister in onDestroyView, so events only arrive while a view exists;
        // registering twice without that unregister makes EventBus throw.
        EventBus.getDefault().register(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)

         view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(ClickHandler(this, 9))
         val txtNavTitle = view.findViewById<TextView>(R.id.txt_navigation_title)
         // The toolbar title is the label of the current navigation destination.
         txtNavTitle.text = findNavController().currentDestination?.label
    }

    override fun onResume() {
        super.onResume()

        // Set title.
        val title = findNavController().currentDestination?.label.toString()
        FragmentUtils.setNavigationTitle(this, title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBadge(event: BadgeEvent) {
        // Events that arrive before onActivityCreated creates the adapter are ignored.
        val shortcutAdapter = this.shortcutAdapter ?: return
        // update shortcut item badge.
        val badgePos = shortcutAdapter.badgePosition
        // Only a non-negative position is redrawn; notifyItemChanged refreshes that one tile
        // rather than the whole grid.
        if(badgePos >= 0) shortcutAdapter.notifyItemChanged(badgePos)
    }
}
