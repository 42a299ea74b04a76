/*
 * Builds the login screen, gathers its views into a LoginBinding and hands session and click work
 * to LoginHelper. onCreateView inflates the layout and throws if any required child view is
 * absent. onViewCreated registers clicks and switches between the OTP control and the first-login
 * and forget-password controls, using the arguments or the activity's intent extras. It also binds
 * the session with a success callback. onResume restores the session only when the hosting
 * activity asks for login, and onClick forwards each registered click. binding is assigned only in
 * onCreateView, so every later callback depends on that having run.
 */
package com.prilenor.app.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.prilenor.app.R
import databinding.LoginBinding
import viewutil.ViewFinder

open class LoginFragment : DialogFragment(), View.OnClickListener {
    /** require binding in any overridable method after onCreateView */
    lateinit var binding: LoginBinding

    companion object {
        const val DEFAULT_MODE = 0
    }

    object Launcher {
        @JvmStatic
        fun launch(fm: FragmentManager, args: Bundle?) {
            // Adds a new LoginFragment as an embedded fragment in R.id.fragment_container under
            // the tag "pwd", not as a shown dialog; args may be null and are passed through
            // unchanged.
            fm.commit {
                add(R.id.fragment_container, LoginFragment().apply { arguments = args }, "pwd")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent, so the container's layout params are not applied;
        // its root must be a ScrollView for the cast when building the binding.
        val view: View = inflater.inflate(R.layout.fragment_account_login, null, false)

        // Binds each required child view; the id of the first missing one is reported
        var missingId = R.id.btn_account_login
        val btnAccountLogin = ViewFinder.findChildViewById(view, R.id.btn_account_login) as Button?
        if (btnAccountLogin != null) {
            missingId = R.id.btn_first_login
            val btnFirstLogin = ViewFinder.findChildViewById(view, R.id.btn_first_login) as TextView?
            if (btnFirstLogin != null) {
                missingId = R.id.btn_forget_password
                val btnForgetPassword = ViewFinder.findChildViewById(view, R.id.btn_forget_password) as TextView?
                if (btnForgetPassword != null) {
                    missingId = R.id.btn_mobileNumber_clear
                    val btnMobileNumberClear =
                        ViewFinder.findChildViewById(view, R.id.btn_mobileNumber_clear) as ImageView?
                    if (btnMobileNumberClear != null) {
                        missingId = R.id.btn_otp_login_view
                        val btnOtpLoginView =
                            ViewFinder.findChildViewById(view, R.id.btn_otp_login_view) as TextView?
                        if (btnOtpLoginView != null) {
                            missingId = R.id.btn_password_clear
                            val btnPasswordClear =
                                ViewFinder.findChildViewById(view, R.id.btn_password_clear) as ImageView?
                            if (btnPasswordClear != null) {
                                missingId = R.id.ckb_save_password
                                val ckbSavePassword =
                                    ViewFinder.findChildViewById(view, R.id.ckb_save_password) as CheckBox?
                                if (ckbSavePassword != null) {
                                    missingId = R.id.editMobileNumber
                                    val editMobileNumber =
                                        ViewFinder.findChildViewById(view, R.id.editMobileNumber) as EditText?
                                    if (editMobileNumber != null) {
                                        missingId = R.id.editPassword
                                        val editPassword =
                                            ViewFinder.findChildViewById(view, R.id.editPassword) as EditText?
                                        if (editPassword != null) {
                                            missingId = R.id.loginContainer
                                            val loginContainer =
                                                ViewFinder.findChildViewById(view, R.id.loginContainer) as LinearLayout?
                                            if (loginContainer != null) {
                                                // If the layout root is not a ScrollView, this cast
                                                // throws ClassCastException after all child lookups
                                                // have succeeded.
                                                val root = view as ScrollView
                                                binding = LoginBinding(
                                                    root, btnAccountLogin, btnFirstLogin, btnForgetPassword,
                                                    btnMobileNumberClear, btnOtpLoginView, btnPasswordClear,
                                                    ckbSavePassword, editMobileNumber, editPassword, loginContainer
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is set to each id just before that id is looked up. For example, if every view
        // up to editMobileNumber is found but editPassword is not, the message names
        // R.id.editPassword through getResourceName.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Only these four views send clicks to onClick from here; the clear buttons and the
            // checkbox get no listener in this method.
            btnAccountLogin.setOnClickListener(this@LoginFragment)
            btnFirstLogin.setOnClickListener(this@LoginFragment)
            btnForgetPassword.setOnClickListener(this@LoginFragment)
            btnOtpLoginView.setOnClickListener(this@LoginFragment)

            (arguments ?: activity?.takeIf { it.intent != null }?.intent?.extras)?.let { data ->
                data.getString("FromWebType")
                // The data comes from the arguments when set, otherwise from the activity's intent
                // extras; when neither exists the block is skipped and the layout's own visibility
                // stays. With SupportOTP true, only the OTP control of these three is visible;
                // when it is missing or false, the first-login and forget-password controls show
                // instead.
                val supportOTP = data.getBoolean("SupportOTP", false)
                btnOtpLoginView.isVisible = supportOTP
                btnFirstLogin.isVisible = !supportOTP
                btnForgetPassword.isVisible = !supportOTP
            }

            // The same success handler, LoginHelper.onLoginSuccess with this fragment and binding,
            // is given here and again to handleClick in onClick.
            LoginHelper.bindSession(LoginHelper.session(binding), this@LoginFragment) {
                LoginHelper.onLoginSuccess(this@LoginFragment, binding)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The safe cast gives null for any other activity type, and comparing with true turns that
        // null into false, so the restore runs only under a GenericActivity whose isLoginRequired
        // returns true.
        val isLoginRequired = (activity as? GenericActivity)?.isLoginRequired() == true
        if (isLoginRequired) {
            val session = LoginHelper.session(binding)
            val data = arguments ?: activity?.intent?.extras
            // Restoring the session comes before clearPending.
            LoginHelper.restoreSession(session, data, binding.btnForgetPassword)
            LoginHelper.clearPending(this)
        }
    }

    override fun onClick(v: View) {
        // v tells LoginHelper which of the four registered views was tapped.
        LoginHelper.handleClick(LoginHelper.session(binding), v, this) {
            LoginHelper.onLoginSuccess(this, binding)
        }
    }
}
