/*
 * Shows a bottom-sheet dialog that confirms either a successful top-up or a changed password.
 * onCreateView inflates the layout and binds five child views by id, and fails with the resource
 * name of the first one that is missing. onViewCreated then reads the "changedPwd" and "charge"
 * arguments to choose the padding, margin, text, title visibility and illustration. The binding is
 * only set between onCreateView and onDestroyView, so the non-null assertions in onViewCreated
 * rely on that call order.
 */
package app.advert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.DialogConfirmBottomSheetBinding
import app.secure.BaseBottomSheetDialog
import com.prilenor.app.R
import display.DisplayUnits

class TopUpSuccessDialog : BaseBottomSheetDialog() {

    @JvmField
    var binding: DialogConfirmBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and the style resource becomes the dialog
        // theme; this has to happen in onCreate, before the dialog is built.
        setStyle(1, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewCore = inflater.inflate(R.layout.dialog_confirm_bottom_sheet, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingViewId = R.id.button_back
        // The lookups are nested and stop at the first null view, so missingViewId still holds the
        // id that failed.
        val backButton = ViewBindings.findChildViewById<View>(viewCore, R.id.button_back) as AppCompatButton?
        if (backButton != null) {
            // The layout's root is cast directly, so a root of any other type throws
            // ClassCastException here instead of the missing-view error.
            val viewRoot = viewCore as FrameLayout
            missingViewId = R.id.img_icon
            val iconView = ViewBindings.findChildViewById<View>(viewCore, R.id.img_icon) as AppCompatImageView?
            if (iconView != null) {
                missingViewId = R.id.list
                val viewList = ViewBindings.findChildViewById<View>(viewCore, R.id.list) as ConstraintLayout?
                if (viewList != null) {
                    missingViewId = R.id.text_content
                    val contentText = ViewBindings.findChildViewById<View>(viewCore, R.id.text_content) as AppCompatTextView?
                    if (contentText != null) {
                        missingViewId = R.id.text_title
                        val titleText = ViewBindings.findChildViewById<View>(viewCore, R.id.text_title) as AppCompatTextView?
                        if (titleText != null) {
                            val uccessDialogBinding = DialogConfirmBottomSheetBinding(viewRoot, backButton, iconView, contentText, titleText)
                            this.binding = uccessDialogBinding
                            return viewCore
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form for the message, for example
        // ending in id/img_icon when only the icon is absent.
        val missingId = viewCore.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep destroyed views; any later use of
        // binding!! would throw.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Both flags are set in onStart because the dialog object exists by then;
        // setCancelable(false) also blocks the back key, so the back button is the only way out.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same dialog reports either a changed password or a successful top-up
        val changedPwd = arguments?.getBoolean("changedPwd", false) ?: false
        // Only the password case adds 12 dp of vertical padding, and it uses a 42 dp top margin
        // instead of 80 dp.
        if (changedPwd) {
            binding!!.textContent.setPadding(0, DisplayUnits.dp(12), 0, DisplayUnits.dp(12))
        }
        (binding!!.textContent.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            DisplayUnits.dp(if (changedPwd) 42 else 80)
        // For a top-up, the "charge" argument is the format argument of topup_success.
        binding!!.textContent.text = if (changedPwd) "${getString(R.string.change_new_pwd_success)}" else getString(R.string.topup_success, arguments?.getString("charge", ""))
        binding!!.textTitle.visibility = if (changedPwd) View.GONE else View.VISIBLE
        binding!!.imgIcon.setImageResource(if (changedPwd) R.drawable.ic_app_illustration_password else R.drawable.ic_app_illustration_topup)
        // The listener gets the fragment and the same flag, so the click can act differently for
        // each case.
        binding!!.buttonBack.setOnClickListener(ClickHandler(this, changedPwd))
    }
}
