package app.callbacks

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.session.a_2
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.google.android.gms.internal.measurement.u3_2
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.prilenor.app.ActionWebviewAny
import com.prilenor.app.R
import com.prilenor.app.activity.esim.EsimScanOverlay
import com.prilenor.app.activity.esim.EsimScannerBase
import com.prilenor.app.activity.esim.ScanCodeActivity
import com.prilenor.app.http.dto.LandingBean
import com.prilenor.app.utils.LandingUpgradeHelper
import com.prilenor.app.v3.data.db.DataUsageDao_Impl
import com.prilenor.app.v3.data.db.ServiceUsageDao_Impl
import com.prilenor.app.v3.data.db.VasDao_Impl
import com.prilenor.app.v3.model.VasModel
import com.prilenor.app.v3.ui.home.HomeFragment

import app.helper.CustomerServiceHelper
import logging.AppLogger

import java.io.IOException
import java.util.EnumMap

import okhttp3.internal.cache.DiskLruCache

/**
 * Callback that runs one of several actions, chosen by [kind].
 */
class DispatchCallback(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * Each kind fixes the runtime types of target, extra and arg. A mismatched kind fails with
     * ClassCastException rather than being ignored.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val fragment = target as HomeFragment
            val model = extra as VasModel
            val selected = arg as VasModel
            // Only sid comes from the selected model. Every other field is kept from the model
            // captured in extra.
            CustomerServiceHelper.openVas(fragment, model.copy(sid = selected.sid))
            Unit
        }
        1 -> {
            val activity = target as ScanCodeActivity
            // A null bundle is allowed and selects the default flash and autofocus states further
            // down.
            val bundle = extra as Bundle?
            val granted = arg as Boolean
            val defaultCode = ScanCodeActivity.defaultCode
            // When permission is denied nothing is built or attached, and the result is null
            // either way.
            if (granted) {
                val esimScannerBase = EsimScannerBase(activity)
                esimScannerBase.laserEnabled = true
                esimScannerBase.squaredFinder = true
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
                esimScannerBase.tolerance = 0.1f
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
                terminalViewFinderView.laserOffset = 0.toFloat()
                terminalViewFinderView.laserPaint = Paint()
                terminalViewFinderView.laserPaint.color = color4
                terminalViewFinderView.laserPaint.style = Paint.Style.FILL
                terminalViewFinderView.maskPaint = Paint()
                terminalViewFinderView.maskPaint.color = color5
                terminalViewFinderView.borderPaint = Paint()
                terminalViewFinderView.borderPaint.color = color6
                terminalViewFinderView.borderPaint.style = Paint.Style.STROKE
                terminalViewFinderView.borderPaint.strokeWidth = integer3.toFloat()
                terminalViewFinderView.borderPaint.isAntiAlias = true
                terminalViewFinderView.borderLength = integer4
                terminalViewFinderView.setSquareViewFinder(true)
                terminalViewFinderView.setBorderColor(
                    terminalViewFinderView.resources.getColor(
                        R.color.orange,
                    ),
                )
                terminalViewFinderView.setBorderLineLength(40)
                val findViewById = activity.rootView.findViewById<View>(R.id.scan_line)
                terminalViewFinderView.scanLine = findViewById
                // scan_line's parent must be a RelativeLayout, otherwise this cast throws.
                terminalViewFinderView.scanFrame = findViewById.parent as RelativeLayout
                esimScannerBase.viewFinder = terminalViewFinderView
                // The hints restrict the reader to the scanner's own formats, so other barcode
                // types are not tried.
                val enumMap = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
                enumMap[DecodeHintType.POSSIBLE_FORMATS] = esimScannerBase.formats
                esimScannerBase.multiFormatReader = MultiFormatReader()
                esimScannerBase.multiFormatReader.setHints(enumMap)
                activity.scannerView = esimScannerBase
                esimScannerBase.setAspectTolerance(0.5f)
                // With no saved state, flash starts off and autofocus on, matching the getBoolean
                // defaults.
                if (bundle != null) {
                    activity.flashOn = bundle.getBoolean("FLASH_STATE", false)
                    activity.autoFocusOn = bundle.getBoolean("AUTO_FOCUS_STATE", true)
                } else {
                    activity.flashOn = false
                    activity.autoFocusOn = true
                }
                // The scanner view is only added to content_frame after scannerView, flash and
                // autofocus are all set.
                activity.scannerView.setAutoFocus(activity.autoFocusOn)
                activity.rootView.findViewById<FrameLayout>(R.id.content_frame)
                    .addView(activity.scannerView)
            }
            null
        }
        // Kinds 2 to 4 return whatever the matching insertAll returns.
        2 -> DataUsageDao_Impl.insertAll(
            target as DataUsageDao_Impl,
            extra as List<Nothing>,
            arg as y3.a_2,
        )
        3 -> ServiceUsageDao_Impl.insertAll(
            target as ServiceUsageDao_Impl,
            extra as List<Nothing>,
            arg as y3.a_2,
        )
        4 -> VasDao_Impl.insertAll(
            target as VasDao_Impl,
            extra as List<Nothing>,
            arg as y3.a_2,
        )
        5 -> {
            val destination = target as f3.y
            val navState = (extra as f3.c0_2).b
            val navOptionsBuilder = arg as f3.g0_2
            val anim = navOptionsBuilder.a
            anim.f = 0
            anim.g = 0
            // When the destination is not an f3.a0_2, only the two zeroed fields of anim are
            // changed.
            if (destination is f3.a0_2) {
                // Pop up to the start destination unless the current destination's
                // parent is part of the selected graph's hierarchy.
                val iterator = a_2.p(destination).iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        navOptionsBuilder.d = ViewUtils2.findStartDestination(navState.g()).x.b
                        navOptionsBuilder.e = true
                        break
                    }
                    val entry = iterator.next() as f3.y
                    // A match stops the walk early, so d and e keep their previous values.
                    if (entry == navState.f()?.y) {
                        break
                    }
                }
            }
            Unit
        }
        6 -> {
            val navigator = target as f3.p0_2
            val navOptions = extra as f3.f0_2
            val backStackEntry = arg as f3.k_2
            val arguments = backStackEntry.X
            // The result stays null if the entry has no destination or the navigator returns null.
            var result: f3.k_2? = null
            val entryDestination = backStackEntry.x
            if (entryDestination != null) {
                val navigated = navigator.c(entryDestination, arguments.b(), navOptions)
                if (navigated != null) {
                    // Navigating to the same destination reuses the entry. Any other destination
                    // gets a new entry built from navigated.b(arguments.b()).
                    result = if (navigated == entryDestination) {
                        backStackEntry
                    } else {
                        navigator.b().b(navigated, navigated.b(arguments.b()))
                    }
                }
            }
            result
        }
        7 -> DiskLruCache.Editor.a(
            target as DiskLruCache,
            extra as DiskLruCache.Editor,
            arg as IOException,
        )
        8 -> LandingUpgradeHelper.updateLandingUpgradeAction(
            target as Context,
            extra as Handler,
            arg as LandingBean.UpgradeNoticeBean,
        )
        9 -> {
            val navController = target as f3.c0_2
            val schema = extra as String?
            val urlString = arg as String
            // The URL is logged before navigating, so it appears even when navigation fails.
            AppLogger.log("waited landing with sun schema: $urlString")
            try {
                // A null schema becomes an empty string rather than being passed as null.
                val uri = schema ?: ""
                navController.e(ActionWebviewAny(urlString, uri))
                Unit
            } catch (e: Exception) {
                u3_2.w("tryCatch ", e.message)
                Unit
            }
        }
        else -> {
            // Covers every kind outside 0 to 9, with kind 0's logic applied to a g0_2 fragment.
            val fragment = target as androidx.fragment.app.g0_2
            val model = extra as VasModel
            val selected = arg as VasModel
            CustomerServiceHelper.openVas(fragment, model.copy(sid = selected.sid))
            Unit
        }
    }
}
