/*
 * Runs one action chosen by kind, casting target, extra and arg to the types that kind expects, so
 * a mismatched value throws ClassCastException instead of being skipped. Kinds 0 and the fallback
 * reopen a VAS entry with a copied model, kind 1 builds and attaches a barcode scanner once camera
 * access is granted, kind 4 runs a batch VAS insert, and kind 9 navigates to a web view. Kind 1
 * writes scannerView, flashOn and autoFocusOn on the activity. Results differ by kind: Unit for 0,
 * 9 and the fallback, null for 1, and the insert's own result for 4.
 */
package app.callbacks

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.sqlite.SQLiteConnection

import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.prilenor.app.ActionWebviewAny
import com.prilenor.app.R
import com.prilenor.app.activity.esim.EsimScanOverlay
import com.prilenor.app.activity.esim.EsimScannerBase
import com.prilenor.app.activity.esim.ScanCodeActivity
import com.prilenor.app.v3.data.db.VasDao_Impl
import com.prilenor.app.v3.data.db.VasEntity
import com.prilenor.app.v3.model.VasModel
import com.prilenor.app.v3.ui.home.HomeFragment

import app.helper.CustomerServiceHelper
import logging.AppLogger

import java.util.EnumMap

/**
 * Callback that runs one of several actions, chosen by [kind]: 0, 1, 4, 9 and any other (10), the
 * kinds callers construct (the merged class's navigation, disk-cache and upgrade kinds are left
 * out).
 */
class DispatchCallback(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * The when is an expression, so each branch's last value is what invoke returns.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val fragment = target as HomeFragment
            val model = extra as VasModel
            val selected = arg as VasModel
            // The copy keeps every field of the captured model except sid, which comes from the
            // model passed in; a captured model with sid "A" and an argument with sid "B" opens
            // with "B".
            CustomerServiceHelper.openVas(fragment, model.copy(sid = selected.sid))
            Unit
        }
        1 -> {
            val activity = target as ScanCodeActivity
            val bundle = extra as Bundle?
            val granted = arg as Boolean
            val defaultCode = ScanCodeActivity.defaultCode
            // When access is denied nothing is built or attached and the branch still returns
            // null.
            if (granted) {
                val esimScannerBase = EsimScannerBase(activity)
                esimScannerBase.setLaserEnabled(true)
                esimScannerBase.setSquareViewFinder(true)
                val color = esimScannerBase.resources.getColor(
                    R.color.viewfinder_laser,
                )
                val color2 = esimScannerBase.resources.getColor(
                    R.color.viewfinder_border,
                )
                val color3 = esimScannerBase.resources.getColor(
                    R.color.viewfinder_mask,
                )
                val integer = esimScannerBase.resources.getInteger(
                    R.integer.viewfinder_border_width,
                )
                val integer2 = esimScannerBase.resources.getInteger(
                    R.integer.viewfinder_border_length,
                )
                esimScannerBase.setAspectTolerance(0.1f)
                // The overlay is built from the scanner's context, so its resource reads resolve
                // against the same configuration as the scanner's.
                val terminalViewFinderView = EsimScanOverlay(esimScannerBase.context)
                val color4 = terminalViewFinderView.resources.getColor(
                    R.color.viewfinder_laser,
                )
                val color5 = terminalViewFinderView.resources.getColor(
                    R.color.viewfinder_mask,
                )
                val color6 = terminalViewFinderView.resources.getColor(
                    R.color.viewfinder_border,
                )
                val integer3 = terminalViewFinderView.resources.getInteger(
                    R.integer.viewfinder_border_width,
                )
                val integer4 = terminalViewFinderView.resources.getInteger(
                    R.integer.viewfinder_border_length,
                )
                terminalViewFinderView.setViewFinderOffset(0)
                terminalViewFinderView.setLaserEnabled(true)
                terminalViewFinderView.setLaserColor(color4)
                                terminalViewFinderView.setMaskColor(color5)
                terminalViewFinderView.setBorderColor(color6)
                terminalViewFinderView.setBorderStrokeWidth(integer3)
                terminalViewFinderView.setBorderLineLength(integer4)
                terminalViewFinderView.setSquareViewFinder(true)
                // Orange replaces the viewfinder_border color set just above, and 40 then replaces
                // the resource border length, so these two values are the ones drawn.
                terminalViewFinderView.setBorderColor(
                    terminalViewFinderView.resources.getColor(
                        R.color.orange,
                    ),
                )
                terminalViewFinderView.setBorderLineLength(40)
                // Both rootView and the scan_line view must be present or the !! throws, and
                // scan_line's parent must be a RelativeLayout or the cast fails.
                val findViewById = activity.rootView!!.findViewById<View>(R.id.scan_line)
                terminalViewFinderView.scanLine = findViewById
                terminalViewFinderView.scanFrame = findViewById!!.parent as RelativeLayout
                // The overlay is fully configured before setupLayout, so the scanner takes it with
                // its final colors, sizes and scan line.
                esimScannerBase.setupLayout(terminalViewFinderView)
                val enumMap = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
                enumMap[DecodeHintType.POSSIBLE_FORMATS] = esimScannerBase.formats
                // The scanner's formats are passed back as a list copy.
                esimScannerBase.setFormats(esimScannerBase.formats.toList())
                activity.scannerView = esimScannerBase
                // This tolerance is the one in effect when the view is attached, since it
                // overrides the 0.1 set earlier.
                esimScannerBase.setAspectTolerance(0.5f)
                // Restores state saved earlier; a missing bundle or key falls back to flash off
                // and autofocus on.
                if (bundle != null) {
                    activity.flashOn = bundle.getBoolean("FLASH_STATE", false)
                    activity.autoFocusOn = bundle.getBoolean("AUTO_FOCUS_STATE", true)
                } else {
                    activity.flashOn = false
                    activity.autoFocusOn = true
                }
                // Autofocus is set before the view is added to content_frame, which must exist or
                // the !! throws.
                activity.scannerView.setAutoFocus(activity.autoFocusOn)
                activity.rootView!!.findViewById<FrameLayout>(R.id.content_frame)!!
                    .addView(activity.scannerView)
            }
            null
        }
        // Kind 4 returns whatever the VAS insert returns.
        4 -> VasDao_Impl.executeInsertAll(
            target as VasDao_Impl,
            extra as List<VasEntity>,
            arg as SQLiteConnection,
        )
        9 -> {
            val navController = target as NavController
            val schema = extra as String?
            val urlString = arg as String
            AppLogger.log("waited landing with sun schema: $urlString")
            try {
                // A null schema is passed on as an empty string.
                val uri = schema ?: ""
                // Any exception from building or running the navigation is logged as a warning and
                // swallowed, so the callback returns Unit whether or not navigation happened.
                navController.navigate(ActionWebviewAny(urlString, uri))
                Unit
            } catch (e: Exception) {
                AppLogger.warn("tryCatch " + e.message)
                Unit
            }
        }
        else -> {
            // Covers every other kind (10), with kind 0's logic applied to any fragment.
            val fragment = target as Fragment
            val model = extra as VasModel
            val selected = arg as VasModel
            CustomerServiceHelper.openVas(fragment, model.copy(sid = selected.sid))
            Unit
        }
    }
}
