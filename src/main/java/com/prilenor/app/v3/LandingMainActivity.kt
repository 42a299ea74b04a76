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
import android.support.v4.media.session.a_2
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.a0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.j1_2
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.internal.measurement.q4_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.n_2
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.utils.LandingUpgradeHelper
import app.callbacks2.ActivityRunnable
import app.callbacks2.OutputFormatState
import app.callbacks2.TaskExecutors
import app.callbacks2.ToolbarHelper
import app.callbacks2.ToolbarInsetsListener
import app.callbacks2.TouchHandler
import app.camera.AppBarConfiguration
import app.camera.AppUtils
import app.camera.MultiTypeCallback
import app.camera.TextJoiner
import app.ui.LandingCallback
import app.ui.LocaleContextWrapper
import app.webjs.AppPreferences
import bindings.BillFragmentBinding
import collectionutil.SetFactory
import compat.AppCompatActivityRef
import drawables.IconLoader
import edgetoedge.EdgeToEdgeHelper
import events.CreditCardBackEvent
import events.LoginEvent
import events.LogoBackEvent
import events.OpenPageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberMethod
import org.greenrobot.eventbus.SubscriberMethodFinder
import org.greenrobot.eventbus.Subscription
import landing.LandingRequestCallback
import libversion.VersionCompat
import logging.AppLogger
import display.ScreenUtils
import androidx.navigation.NavController
import navigationui.NavDestinationListener
import navigationui.ToolbarTitleListener
import prompts.LoginPrompt
import startup.Executors2
import tracking.LaunchTracker
import ui.bottomnav.BottomNavItemConfig
import ui.bottomnav.BottomNavMenuView
import androidx.core.view.ViewCompat
import viewutils.ViewFinder
import viewutils.WindowInsetsListener
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.android.AndroidComponentsImpl
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.logging.Level

class LandingMainActivity : AppCompatActivityRef() {
    var handler: Handler? = null
    lateinit var binding : BillFragmentBinding
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration

    companion object {
        const val defaultValue = 0
    }

    override fun attachBaseContext(newBase: Context) {
        var savedLanguage = ""
        try {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate; S and above use one helper, older
        // releases the version-compat one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeToEdgeHelper(this).enableEdgeToEdge()
        } else {
            VersionCompat(this, 16).enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)

        Executors2.initialize(this)

        // Inflate the layout and bind its views
        val rootView = layoutInflater.inflate(R.layout.activity_landing_main, null, false)
        // This tracks the view currently being looked up, so the exception below names the first
        // required view that is missing. The order is bottom nav, toolbar background, UI
        // background, nav host, then toolbar. For example, if nav_host_container is absent, the
        // message names nav_host_container.
        var missingViewId = R.id.bottom_nav_view
        var landingBinding: BillFragmentBinding? = null
        val bottomNavView = ViewFinder.findChildViewById(rootView, R.id.bottom_nav_view) as BottomNavigationView?
        if (bottomNavView != null) {
            // The layout root must be a ConstraintLayout. Any other root throws ClassCastException
            // here, not the missing-view message.
            val rootLayout = rootView as ConstraintLayout
            missingViewId = R.id.image_toolbar_background_shapeable
            val toolbarBackground =
                ViewFinder.findChildViewById(rootView, R.id.image_toolbar_background_shapeable) as ShapeableImageView?
            if (toolbarBackground != null) {
                missingViewId = R.id.image_ui_background_shapeable
                val uiBackground =
                    ViewFinder.findChildViewById(rootView, R.id.image_ui_background_shapeable) as ShapeableImageView?
                if (uiBackground != null) {
                    missingViewId = R.id.nav_host_container
                    val navHostContainer =
                        ViewFinder.findChildViewById(rootView, R.id.nav_host_container) as FragmentContainerView?
                    if (navHostContainer != null) {
                        val toolbarChild = ViewFinder.findChildViewById(rootView, R.id.view_toolbar)
                        if (toolbarChild != null) {
                            val toolbar = toolbarChild as MaterialToolbar
                            landingBinding = BillFragmentBinding(
                                rootLayout,
                                bottomNavView,
                                toolbarBackground,
                                uiBackground,
                                navHostContainer,
                                q4_2(13, toolbar, toolbar, false),
                                3
                            )
                        } else {
                            missingViewId = R.id.view_toolbar
                        }
                    }
                }
            }
        }
        // Any missing view leaves landingBinding null. Throwing here keeps the lateinit binding
        // from being read while uninitialized later in this method.
        if (landingBinding == null) {
            val resourceName = rootView.resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = landingBinding

        // This is the same inflated root the binding holds, so the bound views are the ones shown
        // on screen.
        setContentView(rootView)

        // Step 1: Find the root FrameLayout (android.R.id.content)
        val rootViewGroup = findViewById<ViewGroup>(android.R.id.content)

        // Step 2: Find the main content view, which is the first child of the root view.
        if (rootViewGroup.childCount > 0) {
            // After setContentView, child 0 of the content frame is rootView.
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

            // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar icons draw light.
            val decor: View? = decorView
            if (decor != null) {
                var flags: Int = decor.systemUiVisibility
                // Clear the light status bar flag
                flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                // The flags are written back only when the bit was actually set, which avoids a
                // redundant update.
                if (decor.systemUiVisibility != flags) {
                    decor.systemUiVisibility = flags
                }
            }
        }

        // Set support ActionBar to the binding's toolbar
        setSupportActionBar((binding.toolbarBinding as q4_2).y as MaterialToolbar)

        // Apply the known top margin to the toolbar, or wait for the window insets
        val toolbarBinding = binding.toolbarBinding as q4_2
        val toolbarView: View = toolbarBinding.x as MaterialToolbar
        // A positive cached margin is applied at once. Zero or less means no value is known yet,
        // so the insets listener works it out when insets arrive.
        if (ToolbarHelper.toolbarTopMargin > 0) {
            val params = toolbarView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = ToolbarHelper.toolbarTopMargin
            toolbarView.layoutParams = params
        } else {
            toolbarView.setOnApplyWindowInsetsListener(ToolbarInsetsListener(toolbarBinding))
        }

        // These insets listeners are attached only on Android 15 and above; lower releases do
        // without them.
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

        // The first child of the navigation view must be the menu view, and each of its children
        // an item view. A failed cast is caught by the generic handler and logged, and any items
        // not yet styled stay unstyled.
        val menuView = navView.getChildAt(0) as BottomNavMenuView
        try {
            menuView.context.resources.getDimensionPixelOffset(R.dimen.design_bottom_navigation_margin)

            val childCount = menuView.childCount
            for (i in 0 until childCount) {
                val navItemView = menuView.getChildAt(i) as BottomNavItemConfig

                // The QR item gets a 44dp icon drawn with its own colors (tint removed) and an
                // empty text color list. All other items use standard sizing.
                if (navItemView.id == R.id.navigation_qrcode) {
                    val iconSize = 44
                    navItemView.setIconSize(ScreenUtils.dpToPx(iconSize))
                    val res = navView.getResources()
                    navItemView.setIcon(
                        IconLoader.load(R.drawable.ic_menu_qrcode_oval_fill, navView.context.theme, res)
                    )
                    navItemView.setIconTintList(null)
                    navItemView.setTextColor(ColorStateList( arrayOf<IntArray>(), intArrayOf()))
                    // 44 / 5 is integer division, so this is 8dp, the same item top padding the
                    // other items get.
                    navItemView.setItemPaddingTop(ScreenUtils.dpToPx(iconSize / 5))
                    navItemView.setItemPaddingBottom(0)
                    // The QR item's view padding is 4dp top, against 16dp top and 1dp bottom for
                    // the others, so its larger icon sits 12dp higher.
                    navItemView.setPadding(0, ScreenUtils.dpToPx(4), 0, 0)
                } else {
                    navItemView.setItemPaddingTop(ScreenUtils.dpToPx(8))
                    navItemView.setItemPaddingBottom(0)
                    navItemView.setPadding(0, ScreenUtils.dpToPx(16), 0, ScreenUtils.dpToPx(1))
                }
            }
        } catch (e: NoSuchFieldException) {
            AppLogger.error("Unable to get shift mode field", e)
        } catch (e: IllegalAccessException) {
            AppLogger.error("Unable to change value of shift mode", e)
        } catch (e: Exception) {
            AppLogger.error("Exception ${e.message}", e)
        }

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = navHostFragment.navController

        val topLevelDestinationIds = SetFactory.of(
            R.id.navigation_home,
            R.id.navigation_myaccount,
            R.id.navigation_qrcode,
            R.id.navigation_exclusive,
            R.id.navigation_study
        )

        // The ids are copied into a mutable HashSet; a repeated id would collapse to one entry.
        val topLevelDestinationIdsSet: MutableSet<Int> = HashSet()
        topLevelDestinationIdsSet.addAll(topLevelDestinationIds)

        val callback = OutputFormatState()

        // Set up AppBarConfiguration with the top-level destinations and the callback
        appBarConfiguration = AppBarConfiguration(topLevelDestinationIdsSet, callback)

        navController.addOnDestinationChangedListener(ToolbarTitleListener(this, appBarConfiguration))

        navView.setOnItemSelectedListener(MultiTypeCallback(navController, 24))

        navController.addOnDestinationChangedListener(NavDestinationListener(WeakReference(navView), 0, navController))

        // Attach touch handlers to the account, QR code and home items
        navView.a(
            R.id.navigation_myaccount,
            TouchHandler(this, 2)
        )
        navView.a(
            R.id.navigation_qrcode,
            TouchHandler(this, defaultValue)
        )

        navView.a(R.id.navigation_home, TouchHandler(this, 1))

        navController.addOnDestinationChangedListener(NavDestinationListener(this, 1, navView))

        // This must run after navController is assigned, because the deep-link handling inside
        // uses it.
        mainCustom()
    }

    /**
     * Marks the application state, handles the launch intent and registers this activity
     * with the EventBus.
     */
    private fun mainCustom() {
        AppLogger.log("Landing onCreate")

        val appInstance: NWApplication = NWApplication.instance
        // onResume reads these application flags for the landing request, and onStop sets
        // isLoggingOut.
        appInstance.isFirstLaunch = true
        appInstance.isNetworkReady = true
        LaunchTracker.track(this)

        ToolbarHelper.handleDeepLink(this, navController)

        onBackPressedDispatcher.addCallback(this, a0_2(this, 3))

        AppUtils.registerActivityResultLauncher(this)

        val eventBus: EventBus = EventBus.getDefault()

        if (a_2.s()) {
            try {
                val androidComponents = AndroidComponentsImpl.c
            } catch (ignored: ClassNotFoundException) {
                throw RuntimeException(
                    "It looks like you are using EventBus on Android, " +
                            "make sure to add the \"eventbus\" Android library to your dependencies."
                )
            }
        }

        // Find the @Subscribe methods of this class by reflection, unless they are cached
        val methodCache = SubscriberMethodFinder.METHOD_CACHE
        // The cache is keyed by class. Only the first registration scans by reflection; later
        // instances, such as a recreated activity, reuse the list.
        var subscriberMethods = methodCache.get(LandingMainActivity::class.java) as List<*>?

        if (subscriberMethods == null) {
            val findState = SubscriberMethodFinder.prepareFindState()
            findState.clazz = LandingMainActivity::class.java
            findState.skipSuperClasses = false

            // The walk goes from this class up through its superclasses and ends when clazz
            // becomes null.
            while (true) {
                val currentClass = findState.clazz as Class<*>? ?: break
                var declaredMethods: Array<Method>
                try {
                    // If getDeclaredMethods fails, the fallback is getMethods, which already
                    // includes inherited public methods.
                    declaredMethods = currentClass.declaredMethods
                } catch (e: Throwable) {
                    try {
                        declaredMethods = (findState.clazz as Class<*>).methods
                    } catch (linkageError: LinkageError) {
                        val message = TextJoiner.join(
                            "Could not inspect methods of ".concat((findState.clazz as Class<*>).name),
                            ". Please make this class visible to EventBus annotation processor to avoid reflection."
                        )
                        throw j1_2(message, linkageError)
                    }
                    // Superclasses are skipped after the fallback because their public methods
                    // were already returned by getMethods.
                    findState.skipSuperClasses = true
                }

                for (method in declaredMethods) {
                    val modifiers = method.modifiers

                    // Public methods only, skipping abstract, static, bridge and synthetic ones
                    if (modifiers and Modifier.PUBLIC != 0 && modifiers and 0x1448 == 0) {
                        val parameterTypes = method.parameterTypes
                        // A handler takes exactly one parameter, and its type is the event type.
                        if (parameterTypes.size == 1) {
                            val subscribeAnnotation = method.getAnnotation(
                                Subscribe::class.java
                            )
                            if (subscribeAnnotation != null) {
                                val eventType = parameterTypes[0]

                                val anyMethodByEventType = findState.anyMethodByEventType as HashMap<Any, Any>
                                // The first method for an event type is stored as is. When a
                                // second one arrives, the first is re-checked by signature and the
                                // entry is replaced by findState as a marker, so later methods for
                                // that type go straight to the signature check.
                                val existing = anyMethodByEventType.put(eventType, method)
                                val added: Boolean
                                if (existing == null) {
                                    added = true
                                } else {
                                    if (existing is Method) {
                                        if (!findState.checkAddWithMethodSignature(existing, eventType)) {
                                            // The stored method failing its own signature check is
                                            // treated as an impossible state.
                                            throw IllegalStateException()
                                        }
                                        anyMethodByEventType.put(eventType, findState)
                                    }
                                    added = findState.checkAddWithMethodSignature(method, eventType)
                                }

                                if (added) {
                                    val mode = subscribeAnnotation.threadMode
                                    (findState.subscriberMethods as ArrayList<Any>).add(
                                        SubscriberMethod(
                                            method,
                                            eventType,
                                            mode,
                                            subscribeAnnotation.priority,
                                            subscribeAnnotation.sticky
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                // After the getMethods fallback, the loop ends by clearing clazz.
                if (findState.skipSuperClasses) {
                    findState.clazz = null
                    continue
                }

                val superclass = (findState.clazz as Class<*>).superclass
                findState.clazz = superclass
                val superclassName = superclass.name

                // The walk stops at platform classes, so their methods are never scanned.
                if (superclassName.startsWith("java.")
                    || superclassName.startsWith("javax.")
                    || superclassName.startsWith("android.")
                    || superclassName.startsWith("androidx.")
                ) {
                    findState.clazz = null
                }
            }

            val methods: List<*> = SubscriberMethodFinder.getMethodsAndRelease(findState)
            subscriberMethods = methods
            // A class with no handlers throws before caching, so an empty list is never cached.
            if (methods.isEmpty()) {
                throw j1_2(
                    "Subscriber " + LandingMainActivity::class.java
                            + " and its super classes have no public methods with the @Subscribe annotation"
                )
            }
            methodCache.put(LandingMainActivity::class.java, methods)
        }

        // Subscribing is done under the bus lock, the same lock onDestroy uses to unsubscribe.
        synchronized(eventBus) {
            for (subscriberMethod in subscriberMethods!!) {
                eventBus.subscribe(this, subscriberMethod as SubscriberMethod)
            }
        }
    }

    /**
     * Unregisters this instance from the EventBus.
     */
    override fun onDestroy() {
        // This undoes the registration done in mainCustom, so each onCreate and onDestroy pair
        // leaves the bus as it was.
        super.onDestroy()

        val eventBus: EventBus = EventBus.getDefault()

        synchronized(eventBus) {
            val subscribedTypes = eventBus.typesBySubscriber.get(this) as List<Class<*>>?

            if (subscribedTypes != null) {
                for (eventType in subscribedTypes) {
                    val subscriptions = eventBus.subscriptionsByEventType.get(eventType) as MutableList<Subscription>?

                    if (subscriptions != null) {
                        var i: Int = 0
                        var size: Int = subscriptions.size
                        // After removeAt, i is stepped back and size reduced, so the element that
                        // shifted into slot i is still checked. For example, with [this, B],
                        // removing at 0 takes i to -1 and then 0, and B is examined.
                        while (i < size) {
                            val subscription: Subscription = subscriptions[i]

                            if (subscription.subscriber === this) {
                                // Each subscription is marked inactive before it is removed from
                                // the list.
                                subscription.active = false
                                subscriptions.removeAt(i)
                                i--
                                size--
                            }
                            i++
                        }
                    }
                }
                // The entry is removed, so a second unregister reaches the warning branch.
                eventBus.typesBySubscriber.remove(this)
            } else {
                eventBus.logger.log(
                    Level.WARNING, "Subscriber to unregister was not registered before: " +
                            LandingMainActivity::class.java.toString()
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFromCreditCardBack(event: CreditCardBackEvent) {
        AppLogger.log("onEventFromCreditCardBack")
        var executors = TaskExecutors.instance
        // The singleton is created lazily with double-checked locking. The value is re-read under
        // the class lock so two threads cannot both create one.
        if (executors == null) {
            synchronized(TaskExecutors::class.java) {
                executors = TaskExecutors.instance
                if (executors == null) {
                    executors = TaskExecutors()
                    TaskExecutors.instance = executors
                }
            }
        }
        (executors!!.cache.handler as Handler).postDelayed(ActivityRunnable(this, 2), 400L)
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
        (executors!!.cache.handler as Handler).postDelayed(ActivityRunnable(this, 0), 400L)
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
        (executors!!.cache.handler as Handler).postDelayed(n_2(this, 24, event), 400L)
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
        (executors!!.cache.handler as Handler).postDelayed(ActivityRunnable(this, 1), 500L)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.log("Landing onNewIntent")
        Executors2.initialize(this)
        // NavController gets the intent's deep link first; ToolbarHelper handles it only if
        // NavController does not.
        if (!navController.handleDeepLink(intent)) {
            ToolbarHelper.handleDeepLink(this, navController)
        }
    }
    override fun onRestart() {
        super.onRestart()
        AppLogger.log("Landing onRestart")
        LaunchTracker.track(this)
    }
    override fun onResume() {
        super.onResume()
        AppLogger.log("Landing onResume")

        val currentContentType = "LandingPage"
        AppLogger.log("GA screen name: $currentContentType")
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, currentContentType, null)

        val appInstance: NWApplication = NWApplication.instance
        LandingUpgradeHelper.sendLandingRequest(
            appInstance.isFirstLaunch, appInstance.isLoggingOut,
            LandingRequestCallback(this, 1))
    }
    override fun onStart() {
        super.onStart()
        Executors2.initialize(this)
        AppLogger.log("Landing onStart")

        // On 13 and above, the notification permission is requested only when it is not granted,
        // using the launcher registered in mainCustom. A null launcher means no request is made.
        // Below 13, the login prompt shows on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Ask for the notification permission if it has not been granted
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The callback is set before launch so the permission result can reach it.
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

        // isLoggingOut is set only when this activity is current or no activity is tracked.
        if (topActivity != null && topActivity != this) {
            return  // Do nothing, another activity is current
        }

        NWApplication.instance.isLoggingOut = true
    }

    override fun onSupportNavigateUp(): Boolean {
        // The result from super is ignored; the return value comes from navController.navigateUp.
        super.onSupportNavigateUp()

        return navController.navigateUp()
    }
}
