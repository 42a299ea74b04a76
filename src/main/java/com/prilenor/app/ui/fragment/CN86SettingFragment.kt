/*
 * Waits for the app to be exempt from battery optimization, then replaces its activity with
 * AlriTraActivity, carrying over the current intent's extras. Six hundred milliseconds after the
 * view is created, a posted check asks PowerManager for the exemption. The battery settings button
 * opens the power usage screen for a result, and onActivityResult repeats the check on return,
 * while cancel moves on without checking. The checkbox mirrors the noMorePrompts preference, and
 * onDestroyView drops pending handler posts so the delayed check cannot run after the view is
 * gone.
 */
package com.prilenor.app.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.prilenor.app.R

import common.AppUtils
import listeners.BackClickListener
import com.prilenor.app.activity.account.AlriTraActivity
import prefs.PrefsManager

class CN86SettingFragment: Fragment(),  View.OnClickListener {

    lateinit var mView: View
    val TAG = CN86SettingFragment::class.java.simpleName

    /**
     * Request code for the settings screen; onActivityResult compares against it to ignore results
     * of other requests.
     */
    val requestCode = 1

    lateinit var noMorePromptsCheckbox : CheckBox

    /**
     * Handler() with no Looper binds to the Looper of the thread that constructs the fragment, so
     * the posted check runs on that thread.
     */
    private val mHandler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_cn86_guideline, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow)!!.setOnClickListener(BackClickListener(this, 8))
        (view.findViewById<View>(R.id.txt_navigation_title) as TextView).text = requireActivity().title

        noMorePromptsCheckbox = mView.findViewById<CheckBox>(R.id.no_more_prompts_checkbox)!!

        mHandler.postDelayed(this::checkIgnoreBatteryOptimizationStatus, 600)

        mView.findViewById<View>(R.id.btn_bettery_setting)!!.setOnClickListener(this)
        mView.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The checkbox starts from the stored preference, and each toggle writes straight back to
        // it.
        val dontShowAgain = PrefsManager.getInstance().noMorePrompts
        noMorePromptsCheckbox.isChecked = dontShowAgain
        noMorePromptsCheckbox.setOnCheckedChangeListener { v: CompoundButton?, isChecked: Boolean ->
            PrefsManager.getInstance().noMorePrompts = isChecked
        }
    }

    private fun checkIgnoreBatteryOptimizationStatus() {
        // Needs an attached activity, since casting a null service to PowerManager throws.
        val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
        val hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity?.packageName)

        AppUtils.logDebug(TAG, " hasIgnored : $hasIgnored")
        // Once the app is exempt from battery optimization, move on to the next screen
        if (hasIgnored) {
            // This navigation is repeated for cancel and in onActivityResult; keep all three the
            // same. The 86easy screen replaces this one, with the intent this screen was started with.
            startActivity(Intent(requireContext(), AlriTraActivity::class.java).putExtras(requireActivity().intent))
            requireActivity().finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_bettery_setting -> {
                try {
                    val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
                    val info: ResolveInfo? = activity?.packageManager?.resolveActivity(intent, 0)
                    // Only open the settings screen when something can handle it
                    if (info != null) {
                        // The result comes back to onActivityResult under requestCode 1, where the
                        // exemption is checked again.
                        startActivityForResult(intent, requestCode)
                    }
                } catch (e: Exception) {
                    // Any exception while resolving or starting the settings screen is only
                    // logged, leaving the user on this screen.
                    AppUtils.logError(TAG, "HideKeyBoard: $e")
                }
            }
            R.id.btn_cancel -> {
                // Cancel skips the exemption check and moves on regardless.
                startActivity(Intent(requireContext(), AlriTraActivity::class.java).putExtras(requireActivity().intent))
                requireActivity().finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this fragment's own request code trigger the check; resultCode is
        // ignored, since the exemption state is read directly from PowerManager.
        if (requestCode == this@CN86SettingFragment.requestCode) {
            val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
            val hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity?.packageName)
            AppUtils.logDebug(TAG, " hasIgnored : $hasIgnored")
            if (hasIgnored) {
                startActivity(Intent(requireContext(), AlriTraActivity::class.java).putExtras(requireActivity().intent))
                requireActivity().finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (requireView().findViewById<View>(R.id.txt_navigation_title) as TextView).text = requireActivity().title
    }

    override fun onDestroyView() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }


}
