/*
 * Runs one of six click actions picked by kind, casting arg1 and arg2 to whatever that action
 * needs, so each kind must be built with matching arguments or onClick fails with a
 * ClassCastException. The actions clear a cached photo, zoom a thumbnail into a full image, toggle
 * a charge selection on a TopupChargeAdapter, validate and submit a password change, hand a
 * billing method to its adapter, and download an e-contract PDF. The zoom keeps its running
 * animator and duration in AnimationState so a later click can cancel it. The charge toggle keeps
 * its current selection and bound row in the adapter.
 */
package com.prilenor.app.activity.account

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import app.account.BillMethodAdapter
import app.animation.ClearAnimatorListener
import app.animation.ImageZoomListener
import app.binding.ItemLabelValueBinding
import app.binding.ScrollFormBinding
import app.binding.SingleButtonBinding
import app.account.ServiceRequestViewModel
import app.topup.TopupChargeAdapter
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.activity.AccountLoginKt.hideKeyboard
import com.prilenor.app.activity.showMessageDialog
import com.prilenor.app.dto.PhotoDTO
import com.prilenor.app.http.CommunicTools
import com.prilenor.app.http.json.dto.BillMethodDTO
import com.prilenor.app.http.json.dto.EcontractItem
import com.prilenor.app.v3.model.ChargeModel
import com.prilenor.app.v3.ui.account.ChangePasswordFragment
import download.Dispatcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import logging.AppLogger
import common.AnimationState
import java.util.regex.Pattern

/** Click listener shared by several screens; [kind] selects which action runs. */
class ClickDispatcher(val arg1: Any, val kind: Int, val arg2: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind other than 0 to 4 falls through to the e-contract download branch.
        when(kind) {
            0 -> {
                val cacheItemList = arg1 as ArrayList<*>
                val photoItemsView = arg2 as LinearLayout
                // Drops only the first cached entry but clears every child view of the container;
                // an empty list makes removeAt(0) throw.
                cacheItemList.removeAt(0)
                photoItemsView.removeAllViews()
            }
            1 -> {
                // Zooms the tapped thumbnail into the full-size image view.
                // arg1 is the photo step's activity; its full-size image view has the id icon.
                val binding = arg1 as android.app.Activity
                val item = arg2 as Ref.ObjectRef<*>
                val imageView = binding.findViewById<android.widget.ImageView>(R.id.icon)!!
                val imageBitmap = BitmapFactory.decodeFile((item.element as PhotoDTO).photoFilePath)
                AnimationState.duration = v.resources.getInteger(android.R.integer.config_shortAnimTime)
                // Cancelling an unfinished zoom first stops two animator sets from driving the
                // same view at once.
                val currentAnimator = AnimationState.runningAnimator
                if (currentAnimator != null)
                    currentAnimator.cancel()
                val parent = imageView.parent
                val parent0 = parent as View
                imageView.setImageBitmap(imageBitmap)
                val startBounds = Rect()
                val finalBounds = Rect()
                val globalOffset = Point()
                v.getGlobalVisibleRect(startBounds)
                parent0.getGlobalVisibleRect(finalBounds, globalOffset)
                // Both rects start in screen coordinates; subtracting the parent's global offset
                // puts them in the parent's frame, which is the frame View.X and View.Y are
                // measured in.
                startBounds.offset(-globalOffset.x, -globalOffset.y)
                finalBounds.offset(-globalOffset.x, -globalOffset.y)
                val startBoundsF = RectF(startBounds)
                val finalBoundsF = RectF(finalBounds)
                val startScale: Float
                // Widens the start rect to the final rect's aspect ratio so scaling alone covers
                // the change: for a 100x100 thumbnail and a 400x800 target, the final ratio 0.5 is
                // not above 1, so startScale = 100/400 = 0.25, startHeight = 200, and top and
                // bottom each grow by 50.
                if (finalBoundsF.width() / finalBoundsF.height() > startBoundsF.width() / startBoundsF.height()) {
                    startScale = startBoundsF.height() / finalBoundsF.height()
                    val startWidth = startScale * finalBoundsF.width()
                    val deltaWidth = (startWidth - startBoundsF.width()) / 2
                    startBoundsF.left -= deltaWidth.toInt()
                    startBoundsF.right += deltaWidth.toInt()
                } else {
                    startScale = startBoundsF.width() / finalBoundsF.width()
                    val startHeight = startScale * finalBoundsF.height()
                    val deltaHeight = (startHeight - startBoundsF.height()) / 2
                    startBoundsF.top -= deltaHeight.toInt()
                    startBoundsF.bottom += deltaHeight.toInt()
                }
                // Hides the thumbnail while the full-size view stands in for it.
                v.alpha = 0f
                imageView.visibility = View.VISIBLE
                // A top-left pivot makes the scaled view grow from the same corner that the X and
                // Y animators move, so at startScale it lines up with the widened start rect.
                imageView.pivotX = 0f
                imageView.pivotY = 0f
                val set = AnimatorSet()
                set.play(ObjectAnimator.ofFloat(imageView, View.X, startBoundsF.left, finalBoundsF.left))
                        .with(ObjectAnimator.ofFloat(imageView, View.Y, startBoundsF.top, finalBoundsF.top))
                        .with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, startScale, 1f))
                        .with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, startScale, 1f))
                set.duration = AnimationState.duration.toLong()
                set.interpolator = DecelerateInterpolator()
                set.addListener(ClearAnimatorListener())
                set.start()
                // Stored after start so the next zoom can cancel it.
                AnimationState.runningAnimator = set

                // Tapping the full image hands ImageZoomListener the widened start rect and
                // startScale, the same values the zoom-in began from.
                imageView.setOnClickListener(ImageZoomListener(imageView, startBoundsF, startScale, v))
            }
            2 -> {
                val binding = arg1 as SingleButtonBinding
                val button = binding.rootView
                val adapter = arg2 as TopupChargeAdapter
                AppLogger.log("item click " + v.tag as? ChargeModel)
                val current = adapter.selectedCharge
                val callback = adapter.actions
                val lastBinding = adapter.boundBinding
                // The decision reads the tag on the binding's root view, not on v, and when that
                // tag is not a ChargeModel nothing changes except the dispatcher call.
                val holderView = button.tag as? ChargeModel
                if (holderView != null) {
                    // Charges are matched by parmValue, so tapping the selected charge again
                    // clears the selection and reports null; any other charge takes over, and the
                    // previously bound root view is unselected.
                    if (holderView.parmValue == current?.parmValue) {
                        button.setSelected(false)
                        callback.invoke(null)
                        adapter.selectedCharge = null
                        adapter.boundBinding = null
                    } else {
                        button.setSelected(true)
                        lastBinding?.rootView?.setSelected(false)
                        callback.invoke(holderView)
                        adapter.selectedCharge = holderView
                        adapter.boundBinding = binding
                    }
                }
                // Runs after every click, whether or not the selection changed.
                adapter.dispatcher()
            }
            3 -> {
                val binding = arg1 as ChangePasswordFragment
                val binding0 = arg2 as ScrollFormBinding
                hideKeyboard(v)
                val scrollView = binding0.root as ScrollView
                val passwordConfirmView = binding0.transportField as AppCompatEditText
                val athen = binding0.eventMillis as AppCompatEditText
                val parentView = scrollView.context
                val realmPassWrdOldView = binding0.uptimeMillis as AppCompatEditText
                val realmPassWrdOld = realmPassWrdOldView.text.toString()
                // Fields are checked in order old, new, confirm, each needing exactly six
                // characters, then new and confirm must match; the first failure sets an error on
                // that field, moves focus to it and returns, so one click shows one error, e.g. an
                // old value of 12345 stops at this check.
                if (realmPassWrdOld.length != 6) {
                    realmPassWrdOldView.error  = binding.getString(R.string.nw_error_field_required_SixLength)
                    realmPassWrdOldView.clearFocus()
                    realmPassWrdOldView.requestFocus()
                    return
                }
                val realmPassWrd = passwordConfirmView.text.toString()
                if (realmPassWrd.length != 6) {
                    passwordConfirmView.error = parentView.getString(R.string.nw_error_field_required_SixLength)
                    passwordConfirmView.clearFocus()
                    passwordConfirmView.requestFocus()
                    return
                }
                val realmPassWrdCfm = athen.text.toString()
                if (realmPassWrdCfm.length != 6) {
                    athen.error = parentView.getString(R.string.nw_reset_new_pwd_confirm_max_tips)
                    athen.clearFocus()
                    athen.requestFocus()
                    return
                }
                if (realmPassWrd != realmPassWrdCfm) {
                    athen.error = parentView.getString(R.string.nw_error_field_required_confirm_password)
                    athen.clearFocus()
                    athen.requestFocus()
                    return
                }

                // Hides the keyboard through the fragment's root view once every check has passed.
                hideKeyboard(binding.requireView())

                // With no network only a dialog is shown and nothing is submitted.
                if (!CommunicTools.isNetworkAvailable(parentView)) {
                    showMessageDialog(parentView, parentView.getString(R.string.networkError_Text))
                } else {
                    // Launching in the view lifecycle scope cancels the submit if the fragment's
                    // view is destroyed first.
                    binding.viewLifecycleOwner.lifecycleScope.launch {
                        (binding.viewModel.value as ServiceRequestViewModel).submit(realmPassWrdOld, realmPassWrd)
                    }
                }
            }
            4 -> {
                val adapter = arg1 as BillMethodAdapter
                val method = arg2 as BillMethodDTO
                // Hands the tapped method straight to the adapter's callback.
                adapter.callback(method)
            }
            else -> {
                val obj = arg1 as EcontractItem
                val binding = arg2 as ItemLabelValueBinding

                val url: String
                val user = NWApplication.instance.customer
                // When there is no customer, the phone, account and sid parameters are left empty
                // while the contract fields still come from obj.
                url = if (user != null) {
                    val phone = user.phone
                    val account = user.account
                    val language =
                        NWApplication.currentLanguage.code
                    val sid: String? = user.sid
                    val shopCode = obj.shopCode
                    val contractId = obj.contractId
                    val svcNo = obj.svcNo
                    val type = obj.type
                    val createDate = obj.createDate
                    "https://eservice.example/portal/getEcontractPdf?phone=" + phone + "&account=" + account + "&lang=" + language + "&sid=" + sid + "&shopCode=" + shopCode + "&contractId=" + contractId + "&svcNo=" + svcNo + "&pdf=Y" + "&type=" + type + "&createDate=" + createDate + "&devicetype=2"
                } else {
                    val language =
                        NWApplication.currentLanguage.code
                    val shopCode = obj.shopCode
                    val contractId = obj.contractId
                    val svcNo = obj.svcNo
                    val type = obj.type
                    val createDate = obj.createDate
                    "https://eservice.example/portal/getEcontractPdf?phone=" + "&account=" + "&lang=" + language + "&sid=" + "&shopCode=" + shopCode + "&contractId=" + contractId + "&svcNo=" + svcNo + "&pdf=Y" + "&type=" + type + "&createDate=" + createDate + "&devicetype=2"
                }

                val fileName: String?
                try {
                    // The PDF name is the customer phone, a hyphen, then createDate with every
                    // hyphen removed: phone P and createDate 12-34 give P-1234.pdf.
                    fileName = NWApplication.instance.customerPhone
                    val createDate = obj.createDate
                    val temp = Pattern.compile("-")
                    val CreateDate = temp.matcher(createDate).replaceAll("")
                    val pdfName = fileName + "-" + CreateDate + ".pdf"
                    Dispatcher.download(binding.root.context, url, pdfName, obj.typeDesc)
                } catch (e: Exception) {
                    AppLogger.log("Failed to download file: " + e.message)
                    Dispatcher.download(binding.root.context, url, "", obj.typeDesc)
                }
            }
        }
    }
}
