/*
 * Hosts the app's main bottom-navigation screen. It wraps the base context in the saved or system
 * language, then inflates a layout and binds it only after checking each required view. It also
 * sets edge-to-edge window flags and toolbar insets, restyles the bottom navigation items, and
 * wires the NavController to the toolbar, the bottom bar and the back button. At the end of
 * onCreate, mainCustom sets flags on the NWApplication instance, handles a deep link and registers
 * with EventBus, so the four @Subscribe handlers can post delayed tasks until onDestroy
 * unregisters. onResume sends the landing request with the application's isFirstLaunch and
 * isLoggingOut flags, and onStop sets isLoggingOut while this activity is still the current one.
 */
package com.prilenor.app.v3

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.n_2
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.utils.LandingUpgradeHelper
import app.callbacks2.ActivityRunnable
import app.callbacks2.TaskExecutors
import app.callbacks2.ToolbarHelper
import app.callbacks2.ToolbarM3Binding
import app.callbacks2.ToolbarInsetsListener
import app.callbacks2.TouchHandler
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.camera.AppUtils
import app.ui.LandingCallback
import app.ui.LocaleContextWrapper
import app.webjs.AppPreferences
import bindings.BillFragmentBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import events.CreditCardBackEvent
import events.LoginEvent
import events.LogoBackEvent
import app.events.OpenPageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import landing.LandingRequestCallback
import logging.AppLogger
import display.ScreenUtils
import androidx.navigation.NavController
import app.prompt.LoginPrompt
import util.Executors2
import tracking.LaunchTracker
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import viewutils.WindowInsetsListener
import org.greenrobot.eventbus.ThreadMode
import java.util.HashSet

class LandingMainActivity : AppCompatActivity() {
    var handler: Handler? = null
    /**
     * Set in onCreate from the five checked views; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : BillFragmentBinding
    /**
     * Taken from the NavHostFragment in onCreate, then read by the back callback, deep-link
     * handling and onSupportNavigateUp.
     */
    lateinit var navController: NavController
    /**
     * Holds the five top-level destinations, so the toolbar shows no Up button on any of them.
     */
    lateinit var appBarConfiguration: AppBarConfiguration

    companion object {
        /**
         * Passed as the TouchHandler argument for the QR code item; the account and home items
         * pass 2 and 1 instead.
         */
        const val defaultValue = 0
    }

    /**
     * Runs before onCreate, so the language comes from the preferences singleton rather than from
     * any view. An empty stored value falls back to the system locale, so "" becomes "en" on an
     * English device. If anything throws, LocaleContextWrapper.wrap receives the empty string.
     */
    override fun attachBaseContext(newBase: Context) {
        var savedLanguage = ""
        try {
            // A null preferences object is treated the same as an empty stored language.
            val preferences = AppPreferences.getInstance().preferences as SharedPreferences?
            var language = if (preferences == null) {
                ""
            } else {
                preferences.getString("prefs_item_app_language", "") ?: ""
            }
            if (language.isEmpty()) {
                language = newBase.resources.configuration.locale.language
            }
            savedLanguage = language
        } catch (e: Exception) {
            // Keep the empty language
        }
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, savedLanguage))
    }

    /**
     * The order matters: the binding must exist before the window and toolbar setup, and
     * navController must be set before mainCustom runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate; the library picks the way each release
        // needs.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        Executors2.initialize(this)

        // Inflate the layout and bind its views
        val rootView = layoutInflater.inflate(R.layout.activity_landing_main, null, false)
        // missingViewId tracks the view whose lookup can fail next, and view_toolbar is set in its
        // own else branch. When any lookup returns null, the exception below reports that view.
        var missingViewId = R.id.bottom_nav_view
        var landingBinding: BillFragmentBinding? = null
        val bottomNavView = ViewBindings.findChildViewById<BottomNavigationView>(rootView, R.id.bottom_nav_view)
        if (bottomNavView != null) {
            val rootLayout = rootView as ConstraintLayout
            missingViewId = R.id.image_toolbar_background_shapeable
            val toolbarBackground =
                ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.image_toolbar_background_shapeable)
            if (toolbarBackground != null) {
                missingViewId = R.id.image_ui_background_shapeable
                val uiBackground =
                    ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.image_ui_background_shapeable)
                if (uiBackground != null) {
                    missingViewId = R.id.nav_host_container
                    val navHostContainer =
                        ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.nav_host_container)
                    if (navHostContainer != null) {
                        val toolbarChild = ViewBindings.findChildViewById<View>(rootView, R.id.view_toolbar)
                        if (toolbarChild != null) {
                            // The one toolbar view serves both as the ToolbarM3Binding root and as
                            // its toolbar.
                            val toolbar = toolbarChild as MaterialToolbar
                            landingBinding = BillFragmentBinding(
                                rootLayout,
                                bottomNavView,
                                toolbarBackground,
                                uiBackground,
                                navHostContainer,
                                ToolbarM3Binding(toolbar, toolbar)
                            )
                        } else {
                            missingViewId = R.id.view_toolbar
                        }
                    }
                }
            }
        }
        // Null here means one of the five required views was absent. The message carries its full
        // resource name, such as com.prilenor.app:id/view_toolbar.
        if (landingBinding == null) {
            val resourceName = rootView.resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = landingBinding

        setContentView(rootView)

        // Step 1: Find the root FrameLayout (android.R.id.content)
        val rootViewGroup = findViewById<ViewGroup>(android.R.id.content)!!

        // Step 2: Find the main content view, which is the first child of the root view.
        if (rootViewGroup.childCount > 0) {
            // After setContentView, this first child is rootView, inflated above.
            val mainContentRoot = rootViewGroup.getChildAt(0) as ViewGroup?

            // Step 3: Opt-out of system insets handling on the main content root.
            // This sets fitsSystemWindows = false to prevent the OS from applying default padding.
            mainContentRoot?.fitsSystemWindows = false
        }

        // Step 4: Set up and configure the decor view (window) for edge-to-edge.
        window.apply {
            // SYSTEM_UI_FLAG_LAYOUT_STABLE and SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // make the content layout stable and allow it to go under the status bar.
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            // Let the window draw the system bar backgrounds.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Before Android 15 the status bar color is set to transparent directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                statusBarColor = Color.TRANSPARENT
            }

            val decor: View? = decorView
            if (decor != null) {
                // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for light status bar icons. The
                // write happens only when the flag was actually set.
                var flags: Int = decor.systemUiVisibility
                // Clear the light status bar flag
                flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                if (decor.systemUiVisibility != flags) {
                    decor.systemUiVisibility = flags
                }
            }
        }

        // Set support ActionBar to the binding's toolbar
        setSupportActionBar((binding.toolbarBinding as ToolbarM3Binding).toolbar)

        // Apply the known top margin to the toolbar, or wait for the window insets
        val toolbarBinding = binding.toolbarBinding as ToolbarM3Binding
        val toolbarView: View = toolbarBinding.root
        // A status bar height already known to ToolbarHelper becomes the top margin at once.
        // Otherwise ToolbarInsetsListener receives the insets when the window dispatches them.
        if (ToolbarHelper.statusBarHeight > 0) {
            val params = toolbarView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = ToolbarHelper.statusBarHeight
            toolbarView.layoutParams = params
        } else {
            toolbarView.setOnApplyWindowInsetsListener(ToolbarInsetsListener(toolbarBinding))
        }

        // On Android 15 and later, the root layout and the bottom bar each get their own insets
        // listener. Earlier releases rely on the window flags above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.rootLayout as ConstraintLayout,
                WindowInsetsListener(26)
            )
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.bottomNav as BottomNavigationView,
                WindowInsetsListener(27)
            )
        }

        val navView = binding.bottomNav as BottomNavigationView

        // The first child of the BottomNavigationView is its menu view. This cast sits outside the
        // try below, so a failure here is not caught.
        val menuView = navView.getChildAt(0) as BottomNavigationMenuView
        try {
            menuView.context.resources.getDimensionPixelOffset(R.dimen.design_bottom_navigation_margin)

            // Each menu child is one item. The QR code item gets a 44dp custom icon with no tint,
            // and every other item gets fixed spacing.
            val childCount = menuView.childCount
            for (i in 0 until childCount) {
                val navItemView = menuView.getChildAt(i) as BottomNavigationItemView

                if (navItemView.id == R.id.navigation_qrcode) {
                    val iconSize = 44
                    navItemView.setIconSize(ScreenUtils.dpToPx(iconSize))
                    val res = navView.getResources()
                    navItemView.setIcon(
                        VectorDrawableCompat.create(res, R.drawable.ic_menu_qrcode_oval_fill, navView.context.theme)
                    )
                    // A null tint list leaves the drawable's own colours visible.
                    navItemView.setIconTintList(null)
                    navItemView.setTextColor(ColorStateList( arrayOf<IntArray>(), intArrayOf()))
                    // The top padding is iconSize / 5 using integer division, so 44 / 5 = 8dp,
                    // which is then converted to pixels.
                    navItemView.setItemPaddingTop(ScreenUtils.dpToPx(iconSize / 5))
                    navItemView.setItemPaddingBottom(0)
                    navItemView.setPadding(0, ScreenUtils.dpToPx(4), 0, 0)
                } else {
                    // Other items get 8dp item top padding, 16dp view top padding and 1dp bottom
                    // padding, against 4dp top and 0 bottom for the QR code item.
                    navItemView.setItemPaddingTop(ScreenUtils.dpToPx(8))
                    navItemView.setItemPaddingBottom(0)
                    navItemView.setPadding(0, ScreenUtils.dpToPx(16), 0, ScreenUtils.dpToPx(1))
                }
            }
        } catch (e: NoSuchFieldException) {
            // A failure anywhere in the styling loop is logged, and onCreate carries on, leaving
            // the items styled before the failure as they are.
            AppLogger.error("Unable to get shift mode field", e)
        } catch (e: IllegalAccessException) {
            AppLogger.error("Unable to change value of shift mode", e)
        } catch (e: Exception) {
            AppLogger.error("Exception ${e.message}", e)
        }

        // This throws if nav_host_container holds no NavHostFragment.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = navHostFragment.navController

        val topLevelDestinationIds = setOf(
            R.id.navigation_home,
            R.id.navigation_myaccount,
            R.id.navigation_qrcode,
            R.id.navigation_exclusive,
            R.id.navigation_study
        )

        // The IDs are copied into a mutable HashSet for the AppBarConfiguration constructor that
        // takes a set.
        val topLevelDestinationIdsSet: MutableSet<Int> = HashSet()
        topLevelDestinationIdsSet.addAll(topLevelDestinationIds)

        // Set up AppBarConfiguration with the top-level destinations; navigating up from one of
        // them falls back to nothing
        appBarConfiguration = AppBarConfiguration(topLevelDestinationIdsSet)

        // The toolbar title and up button follow the destination
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        // Item taps navigate, and the checked item follows the destination
        NavigationUI.setupWithNavController(navView, navController)

        // Attach touch handlers to the account, QR code and home items
        navView.setItemOnTouchListener(
            R.id.navigation_myaccount,
            TouchHandler(this, 2)
        )
        navView.setItemOnTouchListener(
            R.id.navigation_qrcode,
            TouchHandler(this, defaultValue)
        )

        navView.setItemOnTouchListener(R.id.navigation_home, TouchHandler(this, 1))

        // mainCustom runs last because its deep-link handling and back callback read
        // navController, which is set above.
        mainCustom()
    }

    /**
     * Marks the application state, handles the launch intent and registers this activity
     * with the EventBus.
     */
    private fun mainCustom() {
        AppLogger.log("Landing onCreate")

        val appInstance: NWApplication = NWApplication.instance
        // onResume reads this isFirstLaunch value for the landing request. In this class, only
        // onStop sets isLoggingOut.
        appInstance.isFirstLaunch = true
        appInstance.isNetworkReady = true
        LaunchTracker.track(this)

        ToolbarHelper.handleDeepLink(this, navController)

        // The callback is registered with this activity as its lifecycle owner, so it is removed
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back leaves a nested screen; on a top-level screen it sends the user to the
            // launcher without finishing this activity.
            override fun handleOnBackPressed() {
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                } else {
                    val homeIntent = Intent(Intent.ACTION_MAIN)
                    homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    homeIntent.addCategory(Intent.CATEGORY_HOME)
                    startActivity(homeIntent)
                }
            }
        })

        // This runs during onCreate, before onStart reads AppUtils.activityResultLauncher.
        // ActivityResult launchers have to be registered before the activity is started.
        AppUtils.registerActivityResultLauncher(this)

        // Finds the @Subscribe methods of this class and subscribes them.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters this instance from the EventBus.
     */
    override fun onDestroy() {
        // This pairs with the register call in mainCustom. Without it, EventBus would keep
        // referencing the destroyed activity and delivering events to it.
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this on the main thread. TaskExecutors.instance is created lazily: a check,
     * then a lock on the class, then a second check, so two callers cannot both create one. The
     * ActivityRunnable with argument 2 runs 400 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFromCreditCardBack(event: CreditCardBackEvent) {
        AppLogger.log("onEventFromCreditCardBack")
        var executors = TaskExecutors.instance
        if (executors == null) {
            synchronized(TaskExecutors::class.java) {
                executors = TaskExecutors.instance
                if (executors == null) {
                    executors = TaskExecutors()
                    TaskExecutors.instance = executors
                }
            }
        }
        executors!!.cache.postDelayed(ActivityRunnable(this, 2), 400L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFromLogoBack(event: LogoBackEvent) {
        AppLogger.log("onEventFromLogoBack")
        var executors = TaskExecutors.instance
        if (executors == null) {
            synchronized(TaskExecutors::class.java) {
                executors = TaskExecutors.instance
                if (executors == null) {
                    executors = TaskExecutors()
                    TaskExecutors.instance = executors
                }
            }
        }
        executors!!.cache.postDelayed(ActivityRunnable(this, 0), 400L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFromWebView(event: OpenPageEvent) {
        AppLogger.log("onEventFromWebView $event")
        var executors = TaskExecutors.instance
        if (executors == null) {
            synchronized(TaskExecutors::class.java) {
                executors = TaskExecutors.instance
                if (executors == null) {
                    executors = TaskExecutors()
                    TaskExecutors.instance = executors
                }
            }
        }
        executors!!.cache.postDelayed(n_2(this, 24, event), 400L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLogin(event: LoginEvent) {
        AppLogger.log("onEventLogin")
        var executors = TaskExecutors.instance
        if (executors == null) {
            synchronized(TaskExecutors::class.java) {
                executors = TaskExecutors.instance
                if (executors == null) {
                    executors = TaskExecutors()
                    TaskExecutors.instance = executors
                }
            }
        }
        executors!!.cache.postDelayed(ActivityRunnable(this, 1), 500L)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // ToolbarHelper.handleDeepLink reads the activity's intent: it is the new one from here on.
        setIntent(intent)
        AppLogger.log("Landing onNewIntent")
        // Executors2 is initialized again with this activity, as in onCreate and onStart.
        Executors2.initialize(this)
        // NavController handles links that match its graph and returns true for them. Only
        // unmatched intents go on to ToolbarHelper.handleDeepLink.
        if (!navController.handleDeepLink(intent)) {
            ToolbarHelper.handleDeepLink(this, navController)
        }
        // A member-offer app link (sun://…/launch/memberoffer) opens the exclusive tab once the
        // landing data has given the member offers.
        intent.data?.let { ToolbarHelper.handleMemberOfferAppLink(this, it, navController) }
    }
    override fun onRestart() {
        super.onRestart()
        AppLogger.log("Landing onRestart")
        // A restart from the stopped state counts as another launch for LaunchTracker, in addition
        // to the call in mainCustom.
        LaunchTracker.track(this)
    }
    override fun onResume() {
        super.onResume()
        AppLogger.log("Landing onResume")

        // The screen name is fixed, so every resume reports "LandingPage" whichever tab is
        // showing.
        val currentContentType = "LandingPage"
        AppLogger.log("GA screen name: $currentContentType")
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, currentContentType, null)

        val appInstance: NWApplication = NWApplication.instance
        // This runs on every resume and sends the flags as they stand. For example, isFirstLaunch
        // is true from mainCustom, and isLoggingOut is true after onStop ran while this activity
        // was current.
        LandingUpgradeHelper.sendLandingRequest(
            appInstance.isFirstLaunch, appInstance.isLoggingOut,
            LandingRequestCallback(this, 1))
    }
    override fun onStart() {
        super.onStart()
        Executors2.initialize(this)
        AppLogger.log("Landing onStart")

        // On API 33 and later, a missing POST_NOTIFICATIONS grant sets LandingCallback as the
        // result handler and launches the request. If the launcher is null, the ?. call asks
        // nothing. Below API 33, a LoginPrompt is shown on every start instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Ask for the notification permission if it has not been granted
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                AppUtils.permissionCallback = LandingCallback(this, 0)
                val resultLauncher = AppUtils.activityResultLauncher
                resultLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            LoginPrompt(this).show()
        }
    }

    override fun onStop() {
        super.onStop()

        val topActivity: Activity? = NWApplication.instance.currentActivity

        // When the application's current activity is a different one, the stop comes from moving
        // to it and the flag is left alone. A null current activity, or this one, leads on to
        // setting isLoggingOut.
        if (topActivity != null && topActivity != this) {
            return  // Do nothing, another activity is current
        }

        NWApplication.instance.isLoggingOut = true
    }

    override fun onSupportNavigateUp(): Boolean {
        // The super result is ignored. The return value reports whether the NavController moved up
        // its back stack.
        super.onSupportNavigateUp()

        return navController.navigateUp()
    }
}
