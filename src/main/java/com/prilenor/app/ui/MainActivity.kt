/*
 * Hosts the app's navigation shell: a drawer whose header doubles as a login form and whose menu
 * is rebuilt from side-menu entries supplied by MainViewModel. Login input flows from the header
 * fields through attemptLogin to ApiRequest. On success, preferences and the session store are
 * updated and a RefreshStateEvent is posted, which doRefreshState receives through EventBus to
 * redraw the header and menus. The cached `menus` list and the current user in UserSession are
 * read by rebuildMainMenu, buildSideMenuGroups and updateNavHeader, so these can be rerun at any
 * time after a login change or a language switch. A pending ReLoginEvent, stored by doRelogin,
 * decides in onDrawerClosed whether the back stack is popped to the start destination, and
 * isLoggingIn holds that cleanup off while a login request is under way.
 */
package com.prilenor.app.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.ui.AppBarConfiguration
import backpress.BackHandler
import backpress.BackHandlerOwner
import badge.BadgeUtils
import com.google.android.material.internal.NavigationMenuPresenter
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.activity.webview.WBVFullActivity
import com.prilenor.app.db.entity.SideslipMenuEntity
import com.prilenor.app.http.dto.LandingBean
import com.prilenor.app.http.json.bean.LoginBean
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.model.bean.MenuGroup
import com.prilenor.app.notification.fcm.TDFCMMessagingService
import com.prilenor.app.ui.fragment.*
import common.AppUtils
import enums.ResourceUtils
import event.ReLoginEvent
import event.RefreshStateEvent
import factory.ViewModelFactory
import helper.CheckedChangeListener
import helper.DialogClickListener
import helper.EditorActionListener
import helper.FocusChangeListener
import helper.FragmentUtils
import helper.NavDestinationListener
import helper.NavMenuDecorator
import helper.NextStepClickListener
import helper.UpgradeClickListener
import helper.UserSession
import http.ApiCallbacks
import http.ApiRequest
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Locale
import javax.crypto.Cipher
import listener.ClickHandler
import listener.DialogCancelHandler
import listener.DialogOkHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import service.PushRegistrar
import service.SessionTracker
import sidemenu.SideMenuItemListener
import support.NavHelper
import tracking.UserTracker
import utils.DialogUtils
import utils.PrefsManager
import utils.StatusBarUtils
import validation.ValidationUtils
import viewmodel.MainViewModel
import watcher.LoginInputWatcher

/**
 * Implements View.OnClickListener so the header buttons, language toggles and toolbar logo all
 * route into onClick. Implements DrawerListener for the isLoggingIn and re-login handling in
 * onDrawerOpened and onDrawerClosed. Implements BackHandlerOwner so a fragment can install its own
 * back handling.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, DrawerLayout.DrawerListener,
    BackHandlerOwner {
    /**
     * Set through setBackHandler and consulted in onBackPressed after the drawer but before the
     * NavController, so a registered handler can swallow back presses that would otherwise pop the
     * navigation stack; releaseBackHandler leaves it untouched.
     */
    private var backHandler: BackHandler? = null

    /**
     * Runs on the main thread because it touches views; the activity registers in onCreate and
     * unregisters in onDestroy, so events posted outside that span never reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doRefreshState(event: RefreshStateEvent) {
        val login = event.isLogout
        AppUtils.logD("doRefreshState: isLogout=$login")
        // 1. 更新抽屉显示 (登录/未登录)
        updateNavHeader(navView, UserSession.currentUser(this) != null)

        // 2. 重新构建主菜单和二级菜单
        rebuildMainMenu(menus)
        // Both builders read the cached `menus` list instead of reloading, so the rebuilt drawer
        // reflects whatever UserSession reports as the current user at this moment.
        buildSideMenuGroups(menus)

        // 3. 如果是退出登录，恢复保存的登录凭据
        if (login) {
            // onloginsuccess refills the phone field and, when the save-password preference
            // allows, the decrypted saved password, so the form is ready for the next login.
            onloginsuccess()
        }

        // 4. 没有 reLogin 事件时打开登录页，然后关闭抽屉
        if (reLoginEvent == null) {
            // While a ReLoginEvent is pending, the drawer form is the login path, so the separate
            // login page is not opened.
            UserSession.openLoginPage(this)
        }

        // Returns false without effect when the drawer is already closed.
        closeDrawer()
    }

    /**
     * Switches the header to its logged-out form with saved credentials filled in, keeps the event
     * for onDrawerClosed and the next successful login, and opens the drawer so the user can sign
     * in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doRelogin(event: ReLoginEvent) {
        AppUtils.logD("doRelogin: isRelogin=${event.isRelogin}")
        updateNavHeader(navView, false)
        // 恢复保存的登录凭据
        onloginsuccess()
        // Overwrites any earlier pending event, so only the latest one is acted on.
        reLoginEvent = event
        drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Returns true only when the drawer was open, which lets onBackPressed treat closing it as
     * consuming the press.
     */
    fun closeDrawer(): Boolean {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            AppUtils.logI("closeDrawer")
            return true
        }
        return false
    }

    /**
     * Each step returns as soon as one consumes the press, in the order: open drawer, registered
     * BackHandler, NavController back stack.
     */
    override fun onBackPressed() {
        // Close drawer first
        if (closeDrawer()) return

        // Let the registered back handler consume the back press
        if (backHandler?.handleBackPress() == true) return

        // Otherwise pop navigation back stack
        if (navController.navigateUp()) return
        // With nothing left to pop, the home screen is launched instead of finishing, so the
        // activity stays alive in its task.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    /**
     * The first-login and forget-password buttons build the same bundle and differ only in the
     * type string handed to nav_forget_password.
     */
    override fun onClick(v: View?) {
        val id = v?.getId()
        if (id == R.id.btn_first_login) {
            val phoneNumber = loginPhone.text.toString()
            val navController1 = navController
            val bundle = Bundle()
            // The phone is forwarded only when it has exactly 8 characters; a 7-character entry
            // such as "9123456" is sent as an empty string.
            bundle.putString("INTENT_CONTENT_ACTCODE_TYPE", "firstlogin")
            bundle.putString(
                "INTENT_CONTENT_DATA_1",
                if (phoneNumber.length == 8) phoneNumber else ""
            )
            // The pending ReLoginEvent, possibly null, travels with the bundle to the destination.
            bundle.putSerializable("INTENT_CONTENT_DATA", reLoginEvent)
            navController1.navigate(
                R.id.nav_forget_password,
                bundle,
                null
            )
        } else if (id == R.id.btn_forget_password) {
            val phoneNumber = loginPhone.text.toString()
            val navController1 = navController
            val bundle = Bundle()
            bundle.putString("INTENT_CONTENT_ACTCODE_TYPE", "reset")
            bundle.putString(
                "INTENT_CONTENT_DATA_1",
                if (phoneNumber.length == 8) phoneNumber else ""
            )
            bundle.putSerializable("INTENT_CONTENT_DATA", reLoginEvent)
            navController1.navigate(R.id.nav_forget_password, bundle, null)
        } else if (id == R.id.logout_button) {
            UserSession.logout(this)
        } else if (id == R.id.login_button) {
            UserSession.dismissKeyboard(this)
            attemptLogin()
        } else if (id == R.id.img_logo) {
            // The logo opens the login page from any destination except the graph's start
            // destination; if there is no current destination the flag stays false and the page
            // opens.
            val irs = navController.currentDestination
            var isCurrentIRS = false
            if (irs != null) {
                isCurrentIRS = irs.id == navController.graph.findStartDestination().id
            }
            if (!isCurrentIRS) {
                UserSession.openLoginPage(this)
            }
        } else if (id == R.id.chinese) {
            // Tapping the language that is already active returns early, so the graph and menus
            // are not rebuilt for nothing.
            if (NWApplication.isNotEnglish()) return
            switchLanguage(true)
        } else if (id == R.id.english) {
            if (!NWApplication.isNotEnglish()) return
            switchLanguage(false)
        }
    }

    /**
     * Built in onCreate; its top-level set and drawer decide in onSupportNavigateUp whether Up
     * opens the drawer or navigates back.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    private lateinit var drawerLayout: DrawerLayout

    /**
     * loginPhone, loginPassword and checkboxPwd are assigned from the navigation header inside
     * onCreate; onloginsuccess, attemptLogin and onClick read them, so calling any of these before
     * that header block throws UninitializedPropertyAccessException.
     */
    lateinit var loginPhone: EditText

    lateinit var loginPassword: EditText

    private lateinit var checkboxPwd: CheckBox

    // 标记是否正在登录（抽屉关闭时用于区分）
    var isLoggingIn = false

    /**
     * The factory is created with this activity; sideMenus, loadMenus and loadLanding are the only
     * ViewModel members used here.
     */
    private val viewModel: MainViewModel by viewModels { ViewModelFactory.create(this) }
    /**
     * Mirror of the latest sideMenus emission, refilled in place by the observer in onCreate;
     * event handlers and switchLanguage rebuild the drawer from it without another load, so before
     * the first emission they build from an empty list.
     */
    private val menus = ArrayList<SideslipMenuEntity>()
    private lateinit var navView: NavigationView
    lateinit var navController: NavController
    /**
     * True for the first onStart after onCreate and false once any landing response has arrived,
     * so loadLanding receives (true, false) the first time and (false, true) on later starts.
     */
    private var landingPending = true
    /**
     * Set only by doRelogin and cleared in onDrawerClosed when no login is running. While
     * non-null, it suppresses the login page in doRefreshState and is forwarded to
     * nav_forget_password and UserSession.handleReLogin.
     */
    private var reLoginEvent: ReLoginEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.applyLocale(this)
        setContentView(R.layout.activity_main)
        StatusBarUtils.setup(this)

        // Edge-to-edge status bar
        val window = getWindow()
        // Content is laid out under the status bar, which is made transparent; the block below
        // adds the light-status-bar flag on top of these flags rather than replacing them.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        val decorView = getWindow().decorView
        if (decorView != null) {
            // OR-ing into the current value keeps LAYOUT_STABLE and LAYOUT_FULLSCREEN set above,
            // and the write happens only when the light flag was missing.
            val uiOptions = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (decorView.systemUiVisibility != uiOptions) {
                decorView.systemUiVisibility = uiOptions
            }
        }

        // UI setup
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val supportActionBar = getSupportActionBar()
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<ImageView>(R.id.img_logo).setOnClickListener(this)

        // Drawer + NavController

        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout).apply {
            // The activity itself listens for drawer events, so onDrawerOpened and onDrawerClosed
            // can track isLoggingIn and the pending re-login.
            addDrawerListener(this@MainActivity)
        }
        navView = findViewById<NavigationView>(R.id.nav_view)

        // navController has to exist before the destination listeners and item listener below are
        // attached; onClick, onBackPressed and onSupportNavigateUp read it as well.
        navController = NavHelper.createNavController(this)

        // AppBarConfiguration: top-level destinations
        appBarConfiguration = AppBarConfiguration(
            HashSet(
                setOf(
                    R.id.nav_home,
                    R.id.nav_profile,
                    R.id.nav_credit_card_autopay_request,
                    R.id.nav_credit_card_update,
                    R.id.nav_service_plan,
                    R.id.nav_bills,
                    R.id.nav_bill_checkusage,
                    R.id.nav_unbilled_usage,
                    R.id.nav_data_topup,
                    R.id.nav_data_topup_hk,
                    R.id.nav_data_topup_china_roaming,
                    R.id.nav_data_topup_submit,
                    R.id.nav_china_mobile,
                    R.id.nav_webview,
                    R.id.nav_webview_new_task,
                    R.id.nav_account_menu,
                    R.id.nav_reset_password,
                    R.id.nav_personal_info,
                    R.id.nav_esim,
                    R.id.nav_esim_add,
                    R.id.nav_esim_scancode,
                    R.id.nav_esim_details,
                    R.id.nav_esim_provision,
                    R.id.nav_myfile,
                    R.id.nav_cn86_noservice,
                    R.id.nav_cn86_reactive,
                    R.id.nav_cn86_setting,
                    R.id.nav_cn86_subscribe,
                    R.id.nav_cn86_success
                )
            ), drawerLayout
        ) { false }
        // Two destination listeners are attached: the one returned by g2.b_2 for
        // appBarConfiguration, and NavDestinationListener below, which holds the NavigationView
        // only through a WeakReference.
        navController.addOnDestinationChangedListener(
            g2.b_2(
                this, appBarConfiguration
            )
        )

        // 侧边栏菜单点击处理
        navView.setNavigationItemSelectedListener(
            SideMenuItemListener(navController, menus, navView, supportFragmentManager)
        )

        // 导航目的地变化时同步侧边栏选中状态
        navController.addOnDestinationChangedListener(NavDestinationListener(WeakReference(navView), navController))

        // The divider colour is read up front for the decorator, using the theme-less
        // getColor(int).
        val color = resources.getColor(R.color.color_menu_divider)
        // The menu's RecyclerView is reached by reflection: the private "presenter" field of
        // NavigationView, then the presenter's "menuView" field, gives the NavigationMenuView that
        // receives NavMenuDecorator. Any exception is printed, and the menu is then shown without
        // the decorator.
        try {
            val presenter = navView.javaClass.getDeclaredField("presenter")
            presenter.setAccessible(true)
            var `object` = presenter[navView]
            val menuPresenter = `object` as NavigationMenuPresenter
            // The same local is reused for the Field and then for its value, which is why the
            // casts follow.
            `object` = NavigationMenuPresenter::class.java.getDeclaredField("menuView")
            (`object` as Field).setAccessible(true)
            `object` = `object`[menuPresenter]
            val navigationMenuView = `object` as NavigationMenuView
            val padding: Int = navView.resources.getDimensionPixelSize(R.dimen.hav_header_item_menu_padding)
            val margin: Int = navView.resources.getDimensionPixelSize(R.dimen.hav_header_margin)
            val height: Int = navView.resources.getDimensionPixelSize(R.dimen.hav_header_divider_height)
            // Margin, divider height and padding come from dimension resources already converted
            // to pixels.
            val meunDecoration = NavMenuDecorator(navigationMenuView, margin, color, height, padding)
            navigationMenuView.addItemDecoration(meunDecoration)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Header index 0 holds both the logged-in and logged-out layouts that updateNavHeader
        // toggles.
        val navigationHeader: View = navView.getHeaderView(0)
        navigationHeader.apply {
            this.findViewById<View>(R.id.btn_first_login).setOnClickListener(this@MainActivity)
            this.findViewById<View>(R.id.btn_forget_password)
                .setOnClickListener(this@MainActivity)
            this.findViewById<View>(R.id.login_button).setOnClickListener(this@MainActivity)
            loginPhone = this.findViewById<EditText>(R.id.login_phone)
            loginPassword = findViewById<EditText>(R.id.login_password)
            checkboxPwd = findViewById<CheckBox>(R.id.ckb_save_password)
            // A single LoginInputWatcher built with both fields is attached to each one, so edits
            // in either field reach the same instance.
            val toggleListener = LoginInputWatcher(loginPhone, loginPassword)
            loginPhone.addTextChangedListener(toggleListener)
            loginPassword.addTextChangedListener(toggleListener)
            loginPhone.onFocusChangeListener = FocusChangeListener(this@MainActivity)
            loginPassword.onFocusChangeListener = FocusChangeListener(this@MainActivity)

            // 设置密码输入框的确认按钮（虚拟键盘：确认）
            loginPassword.setOnEditorActionListener(
                EditorActionListener(
                    this@MainActivity, 0
                )
            )
            // Fills the phone field and, when allowed, the saved password as soon as the fields
            // are bound.
            onloginsuccess()
            this.findViewById<View>(R.id.logout_button).setOnClickListener(this@MainActivity)
            findViewById<ImageView>(R.id.imageView).setOnClickListener(ClickHandler(this@MainActivity, 7))
        }

        // Picks the logged-in or logged-out header from the current session before any menu data
        // has arrived.
        updateNavHeader(navView, UserSession.currentUser(this) != null)

        // EventBus registration
        EventBus.getDefault().register(this)

        // ViewModel observation — rebuild menus when data changes
        viewModel.sideMenus.observe(this) { data: List<SideslipMenuEntity> ->
            AppUtils.logI("Group1&2&3: " + data.size)
            // Refilled in place because `menus` is the same ArrayList instance passed to
            // SideMenuItemListener above and reused by later rebuilds.
            menus.clear()
            menus.addAll(data)
            rebuildMainMenu(data)
            buildSideMenuGroups(data)
        }
        viewModel.loadMenus()

        // A launch intent that carries a data URI is forwarded to the full-screen web view right
        // away.
        openDeepLink()
        landingPending = true
    }

    override fun onStart() {
        super.onStart()
        SessionTracker.track(this)
        val phone = UserSession.currentUser(this)?.getPhone() ?: ""
        // Called on every start, with a logged-out session sending an empty phone; the two flags
        // are landingPending and its negation, and the version string is passed unchanged.
        viewModel.loadLanding(phone, landingPending, !landingPending, "3.6.3")
            .observe(this) { bean: LandingBean ->
                AppUtils.logD("loadLanding: $bean")
                // A non-null notice produces a blocking dialog: with both cancel options disabled,
                // its buttons, handled by UpgradeClickListener, are the only way out.
                val upgradeNotice = bean.getUpgradeNotice()
                if (upgradeNotice != null) {
                    val dialog: Dialog = DialogUtils.createUpgradeDialog(
                        this,
                        upgradeNotice.getTextContent(),
                        upgradeNotice.getCancelButtonText(),
                        upgradeNotice.getUpgradeButtonText(),
                        UpgradeClickListener(this, upgradeNotice)
                    )
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                }
                // The domain list in the session store is replaced on every landing response, not
                // only the first.
                UserSession.store(this).ourDomains = bean.getOurDomains()
                landingPending = false
            }
    }

    fun attemptLogin() {
        val phoneNum = loginPhone.getText().toString()
        // Validation stops at the first failing check and puts the error and focus on that field.
        // The phone must be non-empty and at least 8 characters, then the password non-empty and
        // at least 6; for example, "1234567" passes the filled check but fails on length.
        if (!ValidationUtils.isFilled(phoneNum)) {
            loginPhone.setError(getString(R.string.nw_error_field_required_Phone))
            loginPhone.clearFocus()
            loginPhone.requestFocus()
            return
        }
        if (phoneNum.length < 8) {
            loginPhone.setError(getString(R.string.nw_error_field_required_Phone))
            loginPhone.clearFocus()
            loginPhone.requestFocus()
            return
        }
        val password = loginPassword.getText().toString()
        if (!ValidationUtils.isFilled(password)) {
            loginPassword.setError(getString(R.string.nw_error_field_required_Password))
            loginPassword.clearFocus()
            loginPassword.requestFocus()
            return
        }
        if (password.length < 6) {
            loginPassword.setError(getString(R.string.nw_error_field_required_Password))
            loginPassword.clearFocus()
            loginPassword.requestFocus()
            return
        }

        UserSession.dismissKeyboard(this)

        // Connectivity is checked only after the input is valid, so field errors still show while
        // offline.
        val networkConnected = ValidationUtils.isNetworkAvailable(this)
        if (!networkConnected) {
            UserSession.showToast(this, getString(R.string.networkError_Text))
            return
        }

        // From here isLoggingIn stays true until the drawer is opened again, which stops
        // onDrawerClosed from dropping the pending re-login event if the drawer closes while the
        // request runs.
        loginPassword.setTag(true)
        isLoggingIn = true

        // Phone and password each go through NavHelper.encodeCredential, and the signature is
        // built from that encoded pair; send receives only the fresh nonce and the signature, not
        // the raw input.
        val encryptedId: String = NavHelper.encodeCredential(phoneNum)
        val encryptedPassword: String = NavHelper.encodeCredential(password)
        val nonce: String = AppUtils.generateNonce()
        val signature = AppUtils.buildSignature(encryptedId, encryptedPassword)
        val apiRequest = ApiRequest(this)
        apiRequest.send(
            nonce,
            true,
            signature,
            object : ApiCallbacks.ResponseCallback {
                // Prefers the server's message and falls back to the exception's; when both are
                // null or empty, no dialog appears.
                override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) {
                    var message = response.message
                    if (message == null || message.length == 0) {
                        message = e?.message
                    }
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.createErrorDialog(
                            this@MainActivity,
                            message,
                            DialogClickListener(this@MainActivity, 0)
                        ).show()
                    }
                }

                override fun onSuccess(data: Any?) {
                    // The payload is cast directly to LoginBean before any other check.
                    val loginBean = data as LoginBean
                    val response = loginBean.getResponseDTO()
                    AppUtils.logI("loginResponse: " + loginBean)

                    // The callback can arrive after the activity is finishing or destroyed;
                    // nothing is saved in that case.
                    if (isFinishing || isDestroyed) {
                        AppUtils.logI("loginResponse: Do nothing, isActive=false")
                        return
                    }

                    val respCode = response.getResponseCode().toString()
                    val msg = response.getResponseMessage()

                    // The response code is compared as a string with
                    // ResourceUtils.responseCode(1); any other code only toasts the server message
                    // and stops, leaving stored data untouched.
                    if (ResourceUtils.responseCode(1) != respCode) {
                        UserSession.showToast(this@MainActivity, msg)
                        return
                    }

                    // A forced password change ends the flow here, before the user, phone or
                    // password are saved; the dialog's two listeners take over.
                    if (loginBean.getUser().isForcePasswordChange) {
                        val title = getString(R.string.nw_prompt)
                        var message = getString(R.string.nw_force_password_change_tips)
                        val phone: String? = loginBean.getUser().getPhone()
                        message = java.lang.String.format(message, phone)
                        DialogUtils.createTwoButtonDialog(
                            this@MainActivity,
                            title, message,
                            getString(R.string.nw_exit),
                            DialogClickListener(this@MainActivity, 1),
                            getString(R.string.nw_next_step),
                            NextStepClickListener(this@MainActivity, 1)
                        )
                            .setCancelable(false)
                            .show()
                        return
                    }
                    val userDTO: User? = loginBean.getUser()
                    // When the entered phone differs from the saved one, stored user data, login
                    // state and badge count are cleared before the new user is saved; the same
                    // number keeps them.
                    if (PrefsManager.instance().savedPhone() != loginPhone.getText().toString()) {
                        UserSession.store(this@MainActivity).clearUserData()
                        PrefsManager.instance().setLoginState(0)
                        BadgeUtils.setCount(this@MainActivity, 0)
                    }

                    // The store's own preference entry and its credentials are removed before
                    // saveUser writes the new user, which is skipped when getUser() is null.
                    PrefsManager.instance().editor().remove(UserSession.store(this@MainActivity).prefsKey()).commit()
                    UserSession.store(this@MainActivity).setCredentials(null, null)
                    if (userDTO != null) {
                        val store = UserSession.store(this@MainActivity)
                        store.saveUser(userDTO)
                    }

                    // 保存已记住的手机号
                    PrefsManager.instance().savePhone(loginPhone.getText().toString())

                    // 保存或删除已记住的密码
                    val canSavePassword = checkboxPwd.isChecked()
                    // The checkbox choice is saved under the key that onloginsuccess reads.
                    // Unchecked blanks the saved password; checked stores the encodeCredential
                    // output, which onloginsuccess later reads back as hex and decrypts with
                    // NavHelper.aesKey().
                    val config = PrefsManager.instance().prefs
                    config?.edit()?.putBoolean("prefs_item_can_save_pwd", canSavePassword)?.commit()
                    if (!canSavePassword) {
                        PrefsManager.instance().savePassword("")
                    } else {
                        val savedPassword = loginPassword.getText().toString()
                        val encodedPassword: String = NavHelper.encodeCredential(savedPassword)
                        PrefsManager.instance().savePassword(encodedPassword)
                    }
                    // Push registration is refreshed, and the tracker is given the user, possibly
                    // null, on every login that reaches this point.
                    TDFCMMessagingService.updateRegistration(true, false)
                    PushRegistrar.register(this@MainActivity)

                    UserTracker.setUser(userDTO)

                    // 判断是否有DisplayMessage，有则显示对话框，无则直接处理登录
                    val displayMessage = response.getDisplayMessage()
                    // With a display message, the flow ends at the confirm dialog, and the
                    // re-login handling and RefreshStateEvent below are not run here.
                    if (!TextUtils.isEmpty(displayMessage)) {
                        val dialog = DialogUtils.createConfirmDialog(
                            this@MainActivity, displayMessage, DialogOkHandler(this@MainActivity, 3),
                            DialogCancelHandler(
                                this@MainActivity, 2
                            )
                        )
                        dialog.show()
                        return
                    }

                    // Otherwise the pending re-login event, possibly null, is handed on and a
                    // RefreshStateEvent is posted, which this activity's doRefreshState receives
                    // on the main thread.
                    UserSession.handleReLogin(this@MainActivity, reLoginEvent)
                    EventBus.getDefault().post(RefreshStateEvent(true, false, 2))
                }
            })
    }

    /**
     * Setting a freshly inflated graph with null start arguments resets navigation to the graph's
     * start destination; the header and both menu groups are then rebuilt from the cached list
     * without reloading.
     */
    fun switchLanguage(isChinese: Boolean) {
        AppUtils.changeLanguage(this, isChinese)
        val nav = navController
        nav.setGraph(
            nav.navInflater.inflate(
                R.xml.mobile_navigation
            ), null
        )
        updateNavHeader(navView, UserSession.currentUser(this) != null)
        rebuildMainMenu(menus)
        buildSideMenuGroups(menus)
    }

    /**
     * Group1 is removed and rebuilt on each call, starting with the home item. With no user, every
     * `?.` call yields null, which is never "1" or "2", so native entries "7", "8", "10" and "101"
     * are all skipped while logged out.
     */
    fun rebuildMainMenu(menuData: List<SideslipMenuEntity>) {
        val loggedIn = UserSession.currentUser(this) != null
        navView.getMenu().removeGroup(R.id.group1)
        val menu = navView.getMenu()
        menu.add(R.id.group1, R.id.nav_home, 0, R.string.menu_home)
        for ((index, item) in menuData.withIndex()) {
            // Only NATIVE entries go into group1; CONTENT and SUPPORT entries are placed by
            // buildSideMenuGroups.
            if (item.getGroupId() == MenuGroup.NATIVE.groupId) {
                // Gates: "7" needs getVbp or getVoicePlan equal to "1", "8" needs getESim "1",
                // "10" needs getChinaNoVas "1" or "2", and "101" needs getRenew "1".
                if (item.getNativeId().equals("7"))
                    if (UserSession.currentUser(this)?.getVbp() != "1" && UserSession.currentUser(this)?.getVoicePlan() != "1")
                        continue
                if (item.getNativeId().equals("8"))
                    if (UserSession.currentUser(this)?.getESim() != "1")
                        continue
                if (item.getNativeId().equals("10"))
                    if (UserSession.currentUser(this)?.getChinaNoVas() != "1" && UserSession.currentUser(this)?.getChinaNoVas() != "2")
                        continue
                if (item.getNativeId().equals("101"))
                    if (UserSession.currentUser(this)?.getRenew() != "1")
                        continue

                // "6" maps straight to nav_unbilled_usage, and "7" picks nav_data_topup when
                // getChinaRoaming is "1", otherwise nav_data_topup_hk. A null id gives 0; any
                // other string is mapped to 1–10, or to 11 for "101", with unknown strings giving
                // 0.
                val navId = when (item.getNativeId()) {
                    "6" -> R.id.nav_unbilled_usage
                    "7" -> if (UserSession.currentUser(this)
                            ?.getChinaRoaming() == "1"
                    ) R.id.nav_data_topup else R.id.nav_data_topup_hk

                    null -> 0

                    else -> {
                        val nativeValue = when (item.getNativeId()) {
                            "1" -> 1
                            "2" -> 2
                            "3" -> 3
                            "4" -> 4
                            "5" -> 5
                            "6" -> 6
                            "7" -> 7
                            "8" -> 8
                            "9" -> 9
                            "10" -> 10
                            "101" -> 11
                            else -> 0
                        }
                        // The looked-up title and id feed only the log line; the item's text comes
                        // from nameText() below.
                        val title = if (nativeValue != 0) ResourceUtils.getMenuTitle(nativeValue) else null
                        val id = if (nativeValue != 0) ResourceUtils.getMenuId(nativeValue) else null
                        AppUtils.logI("native: " + ResourceUtils.getMenuName(nativeValue) + ", " + title + ", " + id)
                        // 菜单 id 为 0 时沿用列表下标作为 id
                        if (nativeValue != 0 && ResourceUtils.getMenuId(nativeValue) == 0) {
                            index
                        } else if (nativeValue != 0) {
                            ResourceUtils.getMenuId(nativeValue)
                        } else {
                            0
                        }
                    }
                }

                // Each kept entry is added with order 0 and its own nameText() as the title.
                menu.add(R.id.group1, navId, 0, item.nameText())
            }
        }

        // Logged in, the group is shown but the home item is hidden; logged out, all of group1,
        // home included, is hidden.
        if (loggedIn) {
            navView.getMenu().setGroupVisible(R.id.group1, true)
            navView.getMenu().findItem(R.id.nav_home).setVisible(false)
        } else {
            navView.getMenu().setGroupVisible(R.id.group1, false)
        }
    }

    /**
     * Group2 and group3 are removed and rebuilt. The index counts every entry, native ones
     * included, so an item's id equals its position in menuList. For [NATIVE, CONTENT, SUPPORT],
     * the content item gets id 1 in group2, the support item id 2 in group3, and the version item
     * id 3.
     */
    fun buildSideMenuGroups(menuList: List<SideslipMenuEntity>) {
        navView.getMenu().removeGroup(R.id.group2)
        navView.getMenu().removeGroup(R.id.group3)
        var index = 0
        for (item in menuList) {
            val groupId = item.getGroupId()
            if (groupId == MenuGroup.CONTENT.groupId) {
                navView.getMenu().add(R.id.group2, index, 0, item.nameText())
            } else if (groupId == MenuGroup.SUPPORT.getGroupId()) {
                navView.getMenu().add(R.id.group3, index, 0, item.nameText())
            }
            index++
        }
        val menu = navView.getMenu()
        UserSession.store(this)
        // The version item is added last with id menuList.size, one past any position id; debug
        // builds append " D-google", and 485 is passed as the second format argument.
        val versionLabel = "3.6.3" + if (AppUtils.isDebug) " D-google" else ""
        menu.add(
            R.id.group3, menuList.size, 0, getString(
                R.string.nw_home_build_version,
                versionLabel, 485
            )
        )
    }

    /**
     * Only fills the login form from preferences: the checkbox state, the saved phone, and the
     * saved password when allowed. A null prefs object counts as allowed, so the checkbox is
     * checked in that case.
     */
    fun onloginsuccess() {
        //加载已经保存的数据
        val canSavePasswd: Boolean
        val config = PrefsManager.instance().prefs
        canSavePasswd =
            if (config == null) true else config.getBoolean("prefs_item_can_save_pwd", false)
        val phoneNumberSaved = PrefsManager.instance().savedPhone()
        checkboxPwd.setChecked(canSavePasswd)
        // An empty saved phone leaves the field as it is, while the password field is always
        // cleared first.
        if (phoneNumberSaved.length > 0) {
            loginPhone.setText(phoneNumberSaved)
            loginPhone.setTag(true)
        }
        loginPassword.setText("")
        if (canSavePasswd) {
            val s = PrefsManager.instance().savedPassword()
            // The saved value is read as hex, with every two characters becoming one byte; for
            // example, "3f0a" gives the bytes 0x3f and 0x0a. With odd length the last character is
            // dropped, fewer than two characters give an empty array, and a non-hex character is
            // printed and gives null.
            if (s.length > 0) {
                // 十六进制字符串转字节
                val originalPassword: ByteArray? = try {
                    if (s.length >= 2) {
                        val lowerCase: String = s.lowercase(Locale.getDefault())
                        val ps = ByteArray(lowerCase.length / 2)
                        for (i in ps.indices) {
                            ps[i] = lowerCase.substring(i * 2, i * 2 + 2).toInt(16).toByte()
                        }
                        ps
                    } else {
                        ByteArray(0)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                }
                // Decrypts with AES/ECB/PKCS5Padding and NavHelper.aesKey(); any exception is
                // printed and leaves deciphered null, so the field then receives null text.
                val deciphered: ByteArray? = try {
                    val key = NavHelper.aesKey()
                    val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, key)
                    cipher.doFinal(originalPassword)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                }
                loginPassword.setText(
                    if (deciphered != null) String(deciphered, Charsets.UTF_8) else null
                )
                loginPassword.setTag(true)
            }
        }
    }

    /**
     * For a user whose getChinaNoVas is "1" or "2", the primary navigation fragment is refreshed
     * on every resume. Every resume then notifies that fragment with firstResume, which is true
     * only on the first call.
     */
    override fun onResume() {
        super.onResume()
        val user = UserSession.currentUser(this)
        if (user != null) {
            val chinaNoVas = user.getChinaNoVas()
            if (chinaNoVas != null && ("1" == chinaNoVas || "2" == chinaNoVas)) {
                val current = supportFragmentManager.primaryNavigationFragment
                if (current != null) {
                    FragmentUtils.refresh(current, false, null)
                }
            }
        }
        val current: Fragment? = supportFragmentManager.primaryNavigationFragment
        if (current != null) {
            FragmentUtils.notifyResume(current, firstResume)
        }
        firstResume = false
    }

    /**
     * Starts true and is set false at the end of the first onResume; nothing resets it, so it is
     * true again only in a new activity instance.
     */
    var firstResume = true


    /**
     * Each new intent that carries a data URI opens another WBVFullActivity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // openDeepLink reads getIntent(), so the new intent is stored first.
        setIntent(intent)
        openDeepLink()
    }

    /**
     * At a top-level destination with a drawer, Up opens the drawer. Elsewhere the NavController
     * navigates up, and if nothing was popped, the configuration's fallback listener, here the `{
     * false }` lambda, is asked before deferring to super.
     */
    override fun onSupportNavigateUp(): Boolean {
        val controller = navController
        val configuration = appBarConfiguration
        var currentDestination = controller.currentDestination
        var navigated = false
        val openableLayout = configuration.openableLayout
        if (openableLayout != null && currentDestination != null && configuration.isTopLevelDestination(
                currentDestination
            )
        ) {
            openableLayout.open()
            navigated = true
        } else if (!controller.navigateUp()) {
            val topLevelFragmentCallback = configuration.fallbackOnNavigateUpListener
            navigated = topLevelFragmentCallback?.onNavigateUp() ?: false
        } else {
            navigated = true
        }
        return navigated || super.onSupportNavigateUp()
    }

    /**
     * Pairs with the registration in onCreate; events posted after this point are not delivered to
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Opening the drawer clears isLoggingIn, so a login started earlier no longer blocks the
     * re-login cleanup on the next close.
     */
    override fun onDrawerOpened(drawerView: View) {
        AppUtils.logI("onDrawerOpened")
        isLoggingIn = false
    }

    /**
     * The cleanup runs only when no login is in flight and a re-login event is pending. For
     * isRelogin with a menuId other than nav_webview, the stack is popped back to the start
     * destination, which stays on top since inclusive is false. In every such case the event is
     * cleared, so closing the drawer without logging in abandons the re-login.
     */
    override fun onDrawerClosed(drawerView: View) {
        AppUtils.logI("onDrawerClosed")
        // 收起键盘
        UserSession.dismissKeyboard(this)

        if (!isLoggingIn) {
            val dangerous = reLoginEvent
            if (dangerous != null) {
                if (dangerous.isRelogin) {
                    val menuId = dangerous.menuId
                    if (menuId != R.id.nav_webview) {
                        val homeItemdId = navController.graph.findStartDestination().id
                        val irs: NavDestination? =
                            navController.currentDestination
                        AppUtils.logI("onDrawerClosed: without handle reLogin, popBackStack to startDestination(" + homeItemdId + ") from: " + (irs?.id))
                        navController.popBackStack(
                            navController.graph.findStartDestination()
                                .id, false
                        )
                    }
                }
                AppUtils.logI("cleanReLoginEvent")
                reLoginEvent = null
            }
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun releaseBackHandler() {
    }

    /**
     * Replaces any earlier handler; passing null leaves onBackPressed with the drawer and
     * navigation steps only.
     */
    override fun setBackHandler(handler: BackHandler?) {
        backHandler = handler
    }

    /**
     * Every text is reset from resources on each call, so after a language switch the header shows
     * the new strings without being inflated again. The listeners are replaced each time, and
     * view_push is hidden in both states.
     */
    fun updateNavHeader(view: NavigationView, isLoggedIn: Boolean) {
        val navigationHeader: View = view.getHeaderView(0)
        (navigationHeader.findViewById<View>(R.id.language_title) as TextView).setText(R.string.menu_language)
        (navigationHeader.findViewById<View>(R.id.text_push) as TextView).setText(R.string.text_push_onoff)
        (navigationHeader.findViewById<View>(R.id.checkbox_push) as CheckBox).setOnCheckedChangeListener(CheckedChangeListener())
        navigationHeader.findViewById<View>(R.id.chinese).setOnClickListener(this)
        navigationHeader.findViewById<View>(R.id.english).setOnClickListener(this)
        val langChinese = navigationHeader.findViewById<View>(R.id.chinese) as CheckedTextView
        // Checked state is derived from NWApplication.isNotEnglish(), so exactly one of the two
        // language items ends up checked.
        if (NWApplication.isNotEnglish()) {
            langChinese.setChecked(true)
        } else {
            langChinese.setChecked(false)
        }

        val langEnglish = navigationHeader.findViewById<View>(R.id.english) as CheckedTextView
        if (!NWApplication.isNotEnglish()) {
            langEnglish.setChecked(true)
        } else {
            langEnglish.setChecked(false)
        }

        // The logged-in branch shows the current user's phone, which may be null text if the
        // session has no user.
        if (isLoggedIn) {
            navigationHeader.findViewById<View>(R.id.nav_header_logged_in).setVisibility(View.VISIBLE)
            navigationHeader.findViewById<View>(R.id.nav_header_logged_in_not)
                .setVisibility(View.GONE)
            navigationHeader.findViewById<View>(R.id.view_push).setVisibility(View.GONE)

            val phoneTextView = navigationHeader.findViewById<TextView>(R.id.textView)
            val user = UserSession.currentUser(this)
            phoneTextView.setText(user?.getPhone())
            (navigationHeader.findViewById<View>(R.id.logout_button) as TextView).setText(R.string.nw_logout)
        } else {
            navigationHeader.findViewById<View>(R.id.nav_header_logged_in).setVisibility(View.GONE)
            navigationHeader.findViewById<View>(R.id.nav_header_logged_in_not)
                .setVisibility(View.VISIBLE)
            navigationHeader.findViewById<View>(R.id.view_push).setVisibility(View.GONE)

            (navigationHeader.findViewById<View>(R.id.login_title) as TextView).setText(R.string.nw_account_login)
            (navigationHeader.findViewById<View>(R.id.login_phone) as TextView).setHint(R.string.nw_actLogin_edit_hint_account)
            (navigationHeader.findViewById<View>(R.id.login_password) as TextView).setHint(R.string.nw_actLogin_edit_hint_password)
            (navigationHeader.findViewById<View>(R.id.ckb_save_password) as CheckBox).setText(R.string.login_save_pwd_hint)
            (navigationHeader.findViewById<View>(R.id.btn_first_login) as TextView).setText(R.string.nw_actLogin_first_login_title)
            (navigationHeader.findViewById<View>(R.id.btn_forget_password) as TextView).setText(R.string.nw_actLogin_forget_title)
            (navigationHeader.findViewById<View>(R.id.login_button) as TextView).setText(R.string.login)
        }
    }

    /**
     * Acts only when the current intent has a scheme and a data string. The whole URI string goes
     * to WBVFullActivity as NW_WEBVIEW_URLTOSTRING in a new task, and the intent is left as it is,
     * so a later call with the same intent opens it again.
     */
    fun openDeepLink() {
        if (getIntent().scheme != null) {
            val newUrl: String? = getIntent().getDataString()
            if (newUrl != null) {
                val settingsIntent = Intent()
                settingsIntent.putExtra("NW_WEBVIEW_URLTOSTRING", newUrl)
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                settingsIntent.setClass(this, WBVFullActivity::class.java)
                startActivity(settingsIntent)
            }
        }
    }
}
