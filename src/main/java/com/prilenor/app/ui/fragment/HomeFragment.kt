/*
 * Shows a home screen with a banner carousel and a grid of shortcuts, and routes taps on them to a
 * browser intent, in-app navigation, or an EventBus NavigationEvent when getUser() returns null.
 * Data comes from the activity-scoped HomeViewModel: banners feed BannerView, while catalog sets
 * banner size, switch interval and row count and only then attaches the grid adapter.
 * selectedShortcuts fills the main grid, and the full shortcut list is cached for the bottom sheet
 * editor. The fragment registers with EventBus in onCreateView and unregisters in onDestroyView,
 * so badge events arrive only while its view exists.
 */
package com.prilenor.app.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prilenor.app.R
import com.prilenor.app.db.entity.BannerEntity
import com.prilenor.app.db.entity.ShortcutEntity
import banner.BannerView
import event.BadgeEvent
import event.NavigationEvent
import factory.ViewModelFactory
import helper.FragmentUtils
import helper.getUser
import helper.openUrl
import helper.refreshUser
import helper.setSubtitle
import helper.showPrompt
import logging.log
import logging.logDebug
import logging.logError
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resource.ResourceUtils
import screen.screenWidth
import shortcut.AddShortcutListener
import shortcut.ShortcutAdapter
import shortcut.ShortcutListener
import shortcut.ShortcutTouchCallback
import viewmodel.HomeViewModel

class HomeFragment : Fragment(), ShortcutListener, AddShortcutListener {

    /**
     * activityViewModels scopes the view model to the host activity, so fragments of the same
     * activity share one instance; the factory lambda runs on first access, which must come after
     * attach because requireContext throws before that.
     */
    private val viewModelOwner: Lazy<HomeViewModel> =
        activityViewModels { ViewModelFactory.create(requireContext()) }
    val viewModel get() = viewModelOwner.value

    /**
     * Latest full list from viewModel.shortcuts, kept so a sheet opened later can be filled at
     * once; it stays null until the first emission.
     */
    var shortcuts: List<ShortcutEntity>? = null

    var shortcutAdapter: ShortcutAdapter? = null
    /**
     * Replaced each time a sheet opens; the shortcuts observer always updates the most recently
     * created sheet adapter.
     */
    var bottomSheetAdapter: ShortcutAdapter? = null

    /**
     * Writes the given list straight to the repository; neither adapter is touched here.
     */
    override fun updateShortcuts(items: List<ShortcutEntity>) {
        viewModel.repository.updateShortcuts(items)
    }

    /**
     * In delete mode the item is removed and the method returns, so a tap while editing never
     * navigates.
     */
    override fun onItemClick(item: ShortcutEntity, isDelete: Boolean) {
        log("OnItemClick: $isDelete, ${item.nameText()}, $item")
        if (isDelete) {
            viewModel.repository.delete(item)
            return
        }
        // Dispatch by type: "browser" leaves the app with ACTION_VIEW, "webview" opens the in-app
        // web page, an empty type opens the shortcut sheet, and any other type picks a native
        // screen by id.
        when (item.type) {
            "browser" -> {
                val intent =
                    Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(item.urlLink())
                    }
                startActivity(intent)
            }
            "webview" -> {
                // Only id "101" without a user goes through EventBus with the shortcut attached;
                // every other webview shortcut, and "101" with a user, navigates directly with
                // NAME and URL.
                if (null == getUser() && item.id == "101") {
                    EventBus.getDefault().post(NavigationEvent(fragment = R.id.nav_webview, shortcut = item))
                } else {
                    val bundle =
                        Bundle().apply {
                            putString("NAME", item.nameText())
                            putString("URL", item.urlLink())
                        }
                    // No NavOptions are passed, so the web page stacks on top of home instead of
                    // popping to the start destination.
                    findNavController().navigate(R.id.nav_webview, bundle, null)
                }
            }
            "" -> {
                context?.let { showShortcutSheet(it) }
            }
            else -> {
                // Pop back to the graph's start destination when opening a native screen
                val popUpToId = findNavController().graph.findStartDestination().id
                val navOptions =
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(popUpToId, false)
                        .build()
                // Each branch checks getUser(): when it is null a NavigationEvent is posted,
                // carrying a destination id or, for "6", "7" and "10", the shortcut id itself;
                // otherwise it navigates with navOptions. Ids not listed do nothing.
                when (item.id) {
                    "3" -> {
                        // Runs before the user check, so the trace call happens whether or not a
                        // user is present.
                        ResourceUtils.trace(3)
                        if (null == getUser()) {
                            EventBus.getDefault()
                                .post(NavigationEvent(fragment = R.id.nav_service_plan))
                        } else {
                            findNavController().navigate(R.id.nav_service_plan, null, navOptions)
                        }
                    }
                    "6" -> {
                        if (null == getUser()) {
                            EventBus.getDefault().post(NavigationEvent(item.id))
                        } else {
                            findNavController().navigate(R.id.nav_unbilled_usage, null, navOptions)
                        }
                    }
                    "5" -> {
                        if (null == getUser()) {
                            EventBus.getDefault().post(NavigationEvent(fragment = R.id.nav_bills))
                        } else {
                            findNavController().navigate(R.id.nav_bills, null, navOptions)
                        }
                    }
                    "7" -> {
                        if (null == getUser()) {
                            EventBus.getDefault().post(NavigationEvent(item.id))
                        } else {
                            // chinaRoaming "1" opens nav_data_topup; any other value, null
                            // included, opens nav_data_topup_hk.
                            val isRoaming = getUser()?.chinaRoaming == "1"
                            if (isRoaming) {
                                findNavController().navigate(R.id.nav_data_topup, null, navOptions)
                            } else {
                                findNavController().navigate(R.id.nav_data_topup_hk, null, navOptions)
                            }
                        }
                    }
                    "10" -> {
                        if (null == getUser()) {
                            EventBus.getDefault().post(NavigationEvent(item.id))
                        } else {
                            // With a user, this case refreshes the user when chinaNoVas is "1"
                            // or "2"; any other value opens the China number page, as the
                            // account page's shortcut does.
                            val disabled = getUser()?.chinaNoVas == "1" || getUser()?.chinaNoVas == "2"
                            if (disabled) {
                                refreshUser()
                            } else {
                                FragmentUtils.openChinaNumberPage(this)
                            }
                        }
                    }
                    "8" -> {
                        if (null == getUser()) {
                            EventBus.getDefault().post(NavigationEvent(fragment = R.id.nav_esim))
                        } else {
                            findNavController().navigate(R.id.nav_esim, null, navOptions)
                        }
                    }
                    "9" -> {
                        if (null == getUser()) {
                            EventBus.getDefault().post(NavigationEvent(fragment = R.id.nav_myfile))
                        } else {
                            findNavController().navigate(R.id.nav_myfile, null, navOptions)
                        }
                    }
                    "1" -> {
                        if (null == getUser()) {
                            EventBus.getDefault().post(NavigationEvent(fragment = R.id.nav_account_menu))
                        } else {
                            findNavController().navigate(R.id.nav_account_menu, null, navOptions)
                            // refreshUser runs after navigate returns, so the account menu is
                            // already the current destination.
                            refreshUser()
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike shortcuts, banner taps check no user: "eSIM" and "webview" navigate while popping to
     * the start destination, and every other type hands the link to openUrl.
     */
    override fun onBannerClick(item: BannerEntity) {
        val urlStr = item.urlLink()
        val popUpToId = findNavController().graph.findStartDestination().id
        val navOptions =
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(popUpToId, false)
                .build()
        when (item.type) {
            "eSIM" -> {
                findNavController().navigate(R.id.nav_esim, null, navOptions)
            }
            "webview" -> {
                val bundle = Bundle().apply { putString("URL", urlStr) }
                findNavController().navigate(R.id.nav_webview, bundle, navOptions)
            }
            else -> {
                openUrl(urlStr)
            }
        }
    }

    fun showShortcutSheet(context: Context) {
        // A fresh adapter is built per sheet, with arguments (true, 4) rather than the main grid's
        // (false, 6).
        bottomSheetAdapter = ShortcutAdapter(this, true, 4)
        val sheetDialog = BottomSheetDialog(context)
        sheetDialog.setContentView(R.layout.dialog_bottom_sheet_shortcut)
        val recyclerView = sheetDialog.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.adapter = bottomSheetAdapter
        // If shortcuts is still null the sheet opens empty and is filled later by the shortcuts
        // observer.
        shortcuts?.let { bottomSheetAdapter?.setShortcutItems(it) }

        // The touch callback is bound to the sheet adapter, so gestures in the sheet act on that
        // adapter's items.
        val itemTouchHelper = ItemTouchHelper(ShortcutTouchCallback(bottomSheetAdapter))
        itemTouchHelper.attachToRecyclerView(recyclerView)

        sheetDialog.setCancelable(true)
        sheetDialog.show()
    }

    override fun onAddShortcutClick() {
        context?.let { showShortcutSheet(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_home, container, false)
        // Pairing with onDestroyView keeps one registration per view; EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this)
        log("Home onCreateView")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        log("Home onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // With no label, toString on the null value yields the text "null".
        setSubtitle(findNavController().currentDestination?.label.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log("Home onViewCreated")

        val bannerView = BannerView<BannerEntity>(this, view.findViewById(R.id.view_banner))

        // The adapter is attached to the RecyclerView only in the catalog observer, so the grid
        // shows nothing until catalog data arrives.
        shortcutAdapter = ShortcutAdapter(this, false, 6)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 3)

        viewModel.banners.observe(viewLifecycleOwner) { items ->
            val filtered = items.filter { it.urlImage().isNotEmpty() }
            log("getAllBanners: ${filtered.size}")
            try {
                bannerView.setBanners(filtered)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        viewModel.catalog.observe(viewLifecycleOwner) { item ->
            log("getCatalogInfo: $item")
            if (null != item) {
                val screenWidth = screenWidth()
                // LiveData delivers only while viewLifecycleOwner is at least started, when the
                // fragment is attached, so activity is non-null here.
                val hostActivity: Activity = activity!!
                val height: Int
                val top: Int
                // API 30 and up reads window height from currentWindowMetrics, older versions use
                // getRealSize; both take top from the visible display frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    height = hostActivity.windowManager.currentWindowMetrics.bounds.height()
                    val rect = Rect()
                    hostActivity.window.decorView.getWindowVisibleDisplayFrame(rect)
                    top = rect.top
                } else {
                    val point = Point()
                    hostActivity.windowManager.defaultDisplay.getRealSize(point)
                    height = point.y
                    val rect = Rect()
                    hostActivity.window.decorView.getWindowVisibleDisplayFrame(rect)
                    top = rect.top
                }
                // Example: height 2400, top 80 and width 1080 give screenHeight 2320 and ratio
                // about 2.15.
                val screenHeight = (height - top).toFloat()
                val ratio: Float = screenHeight / screenWidth
                val row = item.shortcutRow
                // The regex "[x]" splits on "x"; a missing or non-numeric part lands in the catch
                // and vertical defaults to true.
                val sizes = item.bannerSize.split("[x]".toRegex())
                val vertical =
                    try {
                        val bannerWidth = sizes[0]
                        val bannerHeight = sizes[1]
                        bannerWidth.toInt() < bannerHeight.toInt()
                    } catch (e: java.lang.Exception) {
                        true
                    }
                logDebug(
                    "calcRealBannerSize: ${item.bannerSize}, row=$row, vertical=$vertical, w:h=$screenWidth:$screenHeight, ratio=$ratio"
                )
                // On shorter screens a vertical banner is shrunk to leave room for the shortcut rows
                val bannerSize =
                    if (ratio < 1.9 && vertical) {
                        // Example: width 1080, screenHeight 1900 give ratio 1.76 < 1.9; with row
                        // 2, 1080 / 2.8 * 2 ≈ 771.4, so the size becomes "1080x1128". Otherwise
                        // the catalog's bannerSize is used unchanged.
                        val bannerLandscape: Double = screenWidth / 2.8 * row
                        screenWidth.toInt().toString() + "x" + (screenHeight - bannerLandscape).toInt()
                    } else item.bannerSize
                log("getRealBannerSize: $bannerSize")
                val bannerSwitchSeconds = item.bannerSwitchTimeSeconds

                try {
                    // On a parse failure the error is logged; fields assigned before the failing
                    // step keep their new values.
                    val actualBannerSizes = bannerSize.split("x")
                    bannerView.bannerWidth = actualBannerSizes[0].toInt()
                    bannerView.bannerHeight = actualBannerSizes[1].toInt()
                    bannerView.switchSeconds = bannerSwitchSeconds
                    // Re-sets the current banners so the new size and interval apply to the list
                    // already loaded.
                    bannerView.setBanners(bannerView.banners)
                } catch (e: java.lang.Exception) {
                    logError("setBannerWithHeight: " + e.message, e)
                }
                // The row count is set before the adapter is attached, and is also written to
                // viewModel.shortcutRow.
                shortcutAdapter?.shortcutRow = item.shortcutRow
                recyclerView?.adapter = shortcutAdapter
                viewModel.shortcutRow.value = item.shortcutRow
            }
        }

        viewModel.selectedShortcuts.observe(viewLifecycleOwner) { items ->
            log("selectedShortcuts(final): ${items.size}")
            // This may fire before the adapter is attached; the items set here show once the
            // catalog observer attaches it.
            shortcutAdapter?.setShortcutItems(items)
        }

        viewModel.shortcuts.observe(viewLifecycleOwner) { items ->
            log("getAllShortcuts: ${items.size}")
            shortcuts = items
            // Updates the last sheet adapter even if its dialog has been dismissed.
            bottomSheetAdapter?.setShortcutItems(items)
        }

        // chinaNoVas "1" or "2" shows the prompt with refresh false; the same values make shortcut
        // "10" refresh instead of opening its page.
        getUser()?.apply {
            if (chinaNoVas == "1" || chinaNoVas == "2") showPrompt(refresh = false, message = null)
        }
    }

    /**
     * Delivered on the main thread; the event's contents are unused, and only the item at
     * badgePosition is redrawn, with a negative position skipping the redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBadge(event: BadgeEvent) {
        shortcutAdapter?.let {
            if (it.badgePosition >= 0) it.notifyItemChanged(it.badgePosition)
        }
    }
}
