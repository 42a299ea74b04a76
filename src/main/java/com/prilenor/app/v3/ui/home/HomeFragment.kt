package com.prilenor.app.v3.ui.home

import app.alritra.AlriTraController
import app.alritra.EasyEntryCallback
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.common.BillFragmentBinding
import com.bumptech.glide.CommonHelper
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.utils.CircleProgressView
import com.prilenor.app.view.ProgressWebView
import app.binding.ScreenDetailBinding
import app.callbacks.ClickHandler
import app.callbacks.HomeCallback
import app.callbacks.HomeFlowCollector
import app.callbacks.MenuHandler
import app.callbacks.HomeFragmentAction
import app.callbacks.ScrollListener
import app.callbacks2.TaskExecutors
import app.settings.TypedDiffCallback
import app.vas.CommonUtils
import com.prilenor.app.dto.VAS
import com.prilenor.app.v3.model.VasModel
import viewmodels.ViewModelFactory
import app.helper.AppHelper
import app.callbacks.UsageAdapter
import app.callbacks.UsageViewModel
import homescreen.loadForAccount
import homescreen.loggedInCallback
import homescreen.setupWebView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger
import app.callbacks2.ToolbarHelper.applyStatusBarMargin
import app.callbacks2.ToolbarHelper.launchDeferred
import uiutils.dp
import app.vas.VasCardAdapter

/**
 * Home screen fragment. The binding is kept across view destruction and reused by the next
 * onCreateView. It is dropped only under maintenance or when the fragment itself is destroyed.
 */
class HomeFragment : Fragment() {

    // ViewModelFactory kind 4 builds the UsageViewModel with the usage repository.
    val viewModel: UsageViewModel by viewModels { ViewModelFactory(requireContext(), 4) }

    // Public: the home screen's listeners (HomeCallback, ClickHandler, DeferredTask) reach them.
    @JvmField
    var binding: ScreenDetailBinding? = null

    lateinit var msAdapter: UsageAdapter
    lateinit var vasAdapter: VasCardAdapter
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    // A single instance, so that the listener added in onCreateView can be removed again
    // HomeFragmentAction 2 restyles the toolbar by scroll position. binding!! there holds because
    // this listener is removed in onDestroyView, before binding can be cleared there.
    private val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener =
        ScrollListener(HomeFragmentAction(this, 2), 0)

    // Handle network status updates when the network state changes
    private val networkStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver is also registered for the badge action, but only the network action
            // triggers an update. A missing monitor or a null result counts as active.
            if (intent?.action == "action.network.sun") {
                setupNetworkStatus(
                    NWApplication.instance.isNetworkAvailable(),
                    viewModel.uiState.value.maintenance
                )
            }
        }
    }

    // Shows the offline message; pull-to-refresh is only enabled while the network is active.
    fun setupNetworkStatus(isActive: Boolean, maintenance: Boolean) {
        AppLogger.info("setupNetworkStatus: isActive=$isActive, maintenance=$maintenance")
        // Returns early when the view has not been created yet or has been dropped, since
        // broadcasts and collectors can arrive then.
        val b = binding ?: return

        if (!isActive) {
            // Show offline not-available UI
            b.subtitleText.visibility = View.VISIBLE
            b.subtitleText.setText(R.string.networkError_Text)
        } else {
            // Remove offline not-available UI if visible
            b.subtitleText.visibility = View.GONE
        }

        // Pull-to-refresh is disabled while offline, so a refresh cannot start without a network.
        b.refreshLayout.isEnabled = isActive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be registered in onCreate; the Activity Result API rejects registration once the
        // fragment is started.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                // An OK result (a page opened from the home screen changed the account's
                // services) reloads the usage and the VAS cards.
                if (result.resultCode == Activity.RESULT_OK) {
                    viewModel.load(true)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tied to viewLifecycleOwner, so the provider is removed with the view and re-adding it on
        // every onCreateView does not stack menus.
        // MenuHandler 0 opens settings and the contact page.
        activity?.addMenuProvider(
            MenuHandler(this, 0),
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        )

        // Reuse existing view if available to avoid re-inflation
        if (binding == null) {
            val view = inflater.inflate(R.layout.fragment_home_v3, container, false)
            // Holds the id of the view looked up last, for the error message
            var id = R.id.button_add_usage_china
            // Any missing view makes the block return null. The whole bind then fails with
            // NullPointerException instead of yielding a partial binding.
            binding = run bind@{
                val buttonAddUsageChina =
                    ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@bind null
                id = R.id.button_add_usage_hk
                val buttonAddUsageHk =
                    ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@bind null
                id = R.id.button_qrcode
                val buttonQrcode =
                    ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@bind null
                id = R.id.button_voice_only
                val buttonVoiceOnly =
                    ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@bind null
                id = R.id.constraint
                val constraint =
                    ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
                id = R.id.group_logged_in
                val groupLoggedIn =
                    ViewBindings.findChildViewById<Group>(view, id) ?: return@bind null
                id = R.id.image_ui_background
                val imageUiBackground =
                    ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
                id = R.id.layout_guest
                val layoutGuest =
                    ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
                // The guest layout is an included layout with its own nested binding (the same
                // binding as GuestFragment's).
                val layoutGuestBinding = BillFragmentBinding.bind(layoutGuest)
                id = R.id.loading_progress_bar
                val loadingProgressBar =
                    ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, id) ?: return@bind null
                id = R.id.progress_circular_china
                val progressCircularChina =
                    ViewBindings.findChildViewById<CircleProgressView>(view, id) ?: return@bind null
                id = R.id.progress_circular_hk
                val progressCircularHk =
                    ViewBindings.findChildViewById<CircleProgressView>(view, id) ?: return@bind null
                id = R.id.recycler_view_my_services
                val recyclerViewMyServices =
                    ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind null
                id = R.id.recycler_view_vas
                val recyclerViewVas =
                    ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind null
                id = R.id.scrollView
                val scrollView =
                    ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@bind null
                // The layout root must be a SwipeRefreshLayout, otherwise this cast throws. It is
                // passed twice below, as root and as swipeRefreshLayout.
                val swipeRefreshLayout = view as SwipeRefreshLayout
                id = R.id.text_login_phone
                val textLoginPhone =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.text_message
                val textMessage =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.text_my_services
                val textMyServices =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.text_unbilled_date
                val textUnbilledDate =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.text_unbilled_date2
                val textUnbilledDate2 =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.text_vas_label
                val textVasLabel =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.txt_data_remarks
                val txtDataRemarks =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.txt_data_remarks2
                val txtDataRemarks2 =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.txt_usage
                val txtUsage =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
                id = R.id.v_remark_end
                val vRemarkEnd = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
                id = R.id.v_remark_end2
                val vRemarkEnd2 = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
                id = R.id.v_remark_start
                val vRemarkStart = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
                id = R.id.v_remark_start2
                val vRemarkStart2 = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
                id = R.id.view_margin_top
                val viewMarginTop = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
                id = R.id.view_temp
                val viewTemp = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
                id = R.id.webView
                val webView =
                    ViewBindings.findChildViewById<ProgressWebView>(view, id) ?: return@bind null
                // Argument order must match the binding constructor's parameter order exactly.
                ScreenDetailBinding(
                    swipeRefreshLayout, buttonAddUsageChina, buttonAddUsageHk,
                    buttonQrcode, buttonVoiceOnly, constraint, groupLoggedIn, imageUiBackground,
                    layoutGuestBinding, loadingProgressBar, progressCircularChina, progressCircularHk,
                    recyclerViewMyServices, recyclerViewVas, scrollView, swipeRefreshLayout,
                    textLoginPhone, textMessage, textMyServices, textUnbilledDate, textUnbilledDate2,
                    textVasLabel, txtDataRemarks, txtDataRemarks2, txtUsage, vRemarkEnd, vRemarkEnd2,
                    vRemarkStart, vRemarkStart2, viewMarginTop, viewTemp, webView
                )
            } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Runs on every onCreateView, including when the binding is reused. The scroll listener is
        // removed in onDestroyView, so it is never added twice.
        applyStatusBarMargin(binding!!.footerDivider)
        binding!!.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)

        // Register broadcast receivers
        ContextCompat.registerReceiver(
            requireContext(),
            networkStatusReceiver,
            IntentFilter("action.86easy.badge"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            requireContext(),
            networkStatusReceiver,
            IntentFilter("action.network.sun"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Set initial values
        val user = viewModel.getUser()
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        updateUI(user, actionBar)

        // Initialize UI for the usage counters
        setupCirclePlaceholder()

        return binding!!.root
    }

    /**
     * Clears a binding that survived onDestroyView, so the views are not held past the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregister broadcast receivers
        context?.unregisterReceiver(networkStatusReceiver)

        // Must come before the maintenance branch below, which may null binding.
        binding!!.scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)

        // The view is only dropped while under maintenance; otherwise it is reused.
        if (viewModel.uiState.value.maintenance) {
            binding = null
        }
    }

    override fun onResume() {
        super.onResume()
        val view = binding!!

        // If the guest state changed, reload the screen
        if (view.contentBinding.root.visibility == View.VISIBLE != viewModel.isGuest()) {
            CommonUtils.findNavController(this).launchDeferred(true)
            return
        }

        val user = viewModel.getUser()
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        AppHelper.bindUserInfo(binding!!, user, actionBar)

        // The tag holds a previous account. A null tag triggers nothing here, because the first
        // load happens in onViewCreated. Only a different account reloads.
        binding!!.webView.apply {
            val currentAccount = viewModel.getUser()?.account
            val prevAccount = tag as? String
            if (prevAccount != null && prevAccount != currentAccount) {
                loadForAccount(currentAccount)
            }
        }
        // A customer with a China number gets the 86Easy line status (HomeFragmentAction 3).
        HomeFragmentAction(this, 3).invoke()
    }

    override fun onStart() {
        super.onStart()
        // Syncs the offline message on each start; later changes come through the receiver and the
        // uiState collector.
        val networkMonitor = NWApplication.instance
        setupNetworkStatus(
            networkMonitor.isNetworkAvailable(),
            viewModel.uiState.value.maintenance
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.title_home)

        // The guest layout's views are wired like GuestFragment's.
        CommonHelper.bindTo(binding!!.contentBinding, this)

        // ClickHandler 3 opens the QR code tab.
        binding!!.closeButton.setOnClickListener(ClickHandler(this, 3))

        val clickView = binding!!
        // The voice-only button opens the China number (86Easy) service by the line's status.
        clickView.actionButton.setOnClickListener {
            AlriTraController.goto86Easy(requireContext(), EasyEntryCallback(this))
        }

        // Both quick-add buttons use the same icon.
        clickView.shareButton.setImageResource(R.drawable.ic_quickadd_48)
        clickView.backButton.setImageResource(R.drawable.ic_quickadd_48)

        // ClickHandler 1 and 2 open the HK and China top-up with the usage held in the tag.
        clickView.shareButton.setOnClickListener(ClickHandler(this, 1))
        clickView.backButton.setOnClickListener(ClickHandler(this, 2))
        // ClickHandler 5 opens the details of the HK usage (the usage held in the HK button's tag).
        clickView.bottomProgress.setOnClickListener(ClickHandler(this, 5))

        binding!!.topList.run {
            // Horizontal list. With no item animator, submitted data replaces items without change
            // animations.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            itemAnimator = null
            // A card click reaches HomeCallback 0 with the card's type.
            msAdapter = UsageAdapter(HomeCallback(this@HomeFragment, 0)).also {
                adapter = it
            }
        }

        // ClickHandler 4 opens the VAS page.
        binding!!.valueText.setOnClickListener(ClickHandler(this, 4))

        binding!!.bottomList.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            itemAnimator = null

            // A card click opens its VAS (HomeCallback 1); the cancel button is never shown.
            vasAdapter = VasCardAdapter(true, { HomeCallback(this@HomeFragment, 1).invoke(it) }, null)
                .also { adapter = it }
        }

        // Observe usage data to update the list
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run in the view lifecycle scope, so they stop with the view and are
            // started again on each onViewCreated. HomeFlowCollector 0 fills the circles from the
            // cached data usage, 1 the service cards.
            HomeFlowCollector(this@HomeFragment, 0)()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            HomeFlowCollector(this@HomeFragment, 1)()
        }

        // Collect VAS state and bind to adapter
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submit when a newer VAS state arrives.
            HomeFlowCollector(this@HomeFragment, 2)()
        }

        // Progress, errors, maintenance and session expiry (HomeFlowCollector 3)
        viewLifecycleOwner.lifecycleScope.launch {
            HomeFlowCollector(this@HomeFragment, 3)()
        }

        // Follow maintenance changes
        viewLifecycleOwner.lifecycleScope.launch {
            // Each uiState emission re-applies the network status with its maintenance flag.
            viewModel.uiState.collect { state ->
                setupNetworkStatus(
                    NWApplication.instance.isNetworkAvailable(),
                    state.maintenance
                )
            }
        }

        // The launcher from onCreate is handed to the web view. An OK result from it marks usage
        // as received and clears the registration key.
        binding!!.webView.setupWebView(this, binding!!.webView::loggedInCallback, resultLauncher)
        // Initial load; the account is null when there is no user.
        binding!!.webView.loadForAccount(viewModel.getUser()?.account)

        binding!!.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        // The first load of the usage and the VAS cards.
        viewModel.load(false)
    }

    // Switches between the guest and the logged-in layout.
    private fun updateUI(user: User?, actionBar: ActionBar?) {
        // Requires a live binding; called from onCreateView after the binding is set.
        val view = binding!!

        val isUserNull = user == null
        // The guest and logged-in backgrounds differ.
        AppHelper.setupDiffBackground(view, isUserNull)

        // Guest hides the logged-in group and scroll view and shows the guest layout. onResume
        // compares this visibility to isGuest().
        view.emptyGroup.visibility = if (isUserNull) View.GONE else View.VISIBLE
        view.contentBinding.root.visibility = if (isUserNull) View.VISIBLE else View.GONE
        view.scrollView.visibility = if (isUserNull) View.GONE else View.VISIBLE

        AppHelper.bindUserInfo(view, user, actionBar)
    }

    /**
     * Initializes the circle placeholder that hosts the usage counters.
     * Its size depends on whether the user is roaming in China.
     */
    private fun setupCirclePlaceholder() {
        val view = binding!!

        // ---- 1. Gather flags ----
        val isGuest = viewModel.isGuest()
        val chinaRoaming = viewModel.isChinaRoaming()
        val isHKDataTopup = viewModel.isHkDataTopup()
        val textUnbilledDate = view.dateText
        val root = view.root
        val progressCircularHk = view.bottomProgress

        AppLogger.debug("initializeCirclePlaceholder isGuest=$isGuest, chinaRoaming=$chinaRoaming, isHKDataTopup=$isHKDataTopup")
        // For guests nothing is changed, and the circles keep their layout values.
        if (!isGuest) {
            // China roaming uses the min size and margin with smaller texts. It also shows the
            // China circle, its quick-add button and the second unbilled date.
            if (chinaRoaming) {
                progressCircularHk.visibility = View.VISIBLE
                textUnbilledDate.visibility = View.VISIBLE
                // China roaming
                val circleSize = root.resources.getDimensionPixelSize(R.dimen.circle_size_min)
                val topMargin = root.resources.getDimensionPixelSize(R.dimen.margin_4_circle_min)
                // The cast requires the parent to give this view margin layout params.
                val params = progressCircularHk.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topMargin
                params.width = circleSize
                params.height = circleSize
                // Each size is one step below the domestic values: 30/17/16 become 28/16/15.
                progressCircularHk.setTextSizes(dp(28), dp(16), dp(15))
                view.topProgress.visibility = View.VISIBLE
                view.backButton.visibility = View.VISIBLE
                view.statusText.visibility = View.VISIBLE
            } else {
                progressCircularHk.visibility = View.VISIBLE
                textUnbilledDate.visibility = View.VISIBLE
                // Default domestic
                val circleSize = root.resources.getDimensionPixelSize(R.dimen.circle_size_max)
                val topMargin = root.resources.getDimensionPixelSize(R.dimen.margin_4_circle_max)
                val params = progressCircularHk.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topMargin
                params.width = circleSize
                params.height = circleSize
                progressCircularHk.setTextSizes(dp(30), dp(17), dp(16))
                // Domestic: the China circle and its views are hidden.
                AppHelper.hideChinaViews(view)
            }

            // The HK quick-add button is shown only when HK data top-up is available.
            view.shareButton.visibility = if (!isHKDataTopup) View.GONE else View.VISIBLE

            AppLogger.debug("initializeCirclePlaceholder end")
        }
    }
}
