/*
 * Shows a live camera scanner and, on a decoded code, hands its text to the eSIM add screen. The
 * camera permission is requested through ImagePicker, which is attached in onCreate, and only when
 * it is granted is the ZXingScannerView built, configured and added to content_frame. onResume
 * registers this fragment as the result handler and starts the camera, onPause stops it, and the
 * flash and autofocus flags survive recreation through the saved state. ScanOverlayView draws the
 * square frame and keeps a scan-line view sized to it and animated.
 */
package com.prilenor.app.ui.fragment

import android.Manifest
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.Result
import com.prilenor.app.R
import helper.FragmentUtils
import listener.ClickHandler
import action.BackKeyListener
import util.ImagePicker
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.zxing.ZXingScannerView
import nav.NavHelper

class ScanCodeFragment : Fragment(), ZXingScannerView.ResultHandler, View.OnClickListener {
    private lateinit var mView: View
    private lateinit var mScannerView: ZXingScannerView
    /**
     * Toggled by the flashlight icon and saved in onSaveInstanceState; restored with a default of
     * false.
     */
    private var flashOn = false
    /**
     * Not changed after setup: true on a fresh start, otherwise the saved value, which defaults to
     * true.
     */
    private var autoFocus = false
    private var handler: Handler = Handler()
    private val flashStateKey = "FLASH_STATE"
    private val autoFocusStateKey = "AUTO_FOCUS_STATE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImagePicker.attach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_scanner, container, false)
        return mView
    }

    override fun onPause() {
        super.onPause()
        // Stopping and starting the camera share this fragment's lock. Any exception here is
        // swallowed, including the one thrown for an unassigned mScannerView when permission was
        // refused.
        synchronized(this) {
            try {
                mScannerView.stopCamera()
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FragmentUtils.setTitle(this, NavHelper.navController(this).currentDestination?.label.toString())
        synchronized(this) {
            // If the permission callback has not assigned mScannerView, reading it throws, the
            // message is only logged, and the camera is not started on this resume.
            try {
                mScannerView.setResultHandler(this)
                mScannerView.startCamera()
            } catch (e: Exception) {
                e.message?.let { Log.e("TAG", it) }
            }
        }
        // The root view takes focus so that BackKeyListener receives key events while the scanner
        // is shown.
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(BackKeyListener(this@ScanCodeFragment))
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(flashStateKey, flashOn)
        outState.putBoolean(autoFocusStateKey, autoFocus)
    }

    /**
     * Called by the scanner with a decoded result. The text, which is null when the result is
     * null, goes into the arguments bundle under INTENT_EXTRA_KEY_QR_SCAN. The scanner is popped
     * off the back stack before navigating, so it is not left beneath the add screen.
     */
    override fun handleResult(rawResult: Result?) {
        rawResult?.text?.let { Log.d("TAG", it) }
        Log.d("TAG", rawResult?.barcodeFormat.toString())
        val result = rawResult?.text
        val bundle = arguments ?: Bundle();
        bundle.putString("INTENT_EXTRA_KEY_QR_SCAN", result)
        NavHelper.navController(this).popBackStack()
        NavHelper.navController(this).navigate(R.id.nav_esim_add, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(ClickHandler(this, 17))
        view.findViewById<TextView>(R.id.txt_navigation_title).text = (NavHelper.navController(this).currentDestination?.label)
        // Titles longer than 25 characters are shrunk to 18 sp.
        if (view.findViewById<TextView>(R.id.txt_navigation_title).text.toString().length > 25) {
            view.findViewById<TextView>(R.id.txt_navigation_title).textSize = 18.0F
        }
        val flashLight = view.findViewById<ImageView>(R.id.flashlight_img).apply {
            visibility = View.VISIBLE
        }
        // The icon was made visible just above, so the title always gets 45 pixels of right
        // padding.
        if (flashLight.visibility == View.VISIBLE) {
            view.findViewById<TextView>(R.id.txt_navigation_title).setPadding(0, 0, 45, 0)
        }
        flashLight.setOnClickListener(this)
        // Deferred until the permission result arrives; builds the scanner with ScanOverlayView as
        // its viewfinder and applies the restored flags.
        val hasPermission = {
            // The scanner frame is drawn by ScanOverlayView, which also animates the scan line
            mScannerView = object : ZXingScannerView(context) {
                override fun createViewFinderView(context: Context): IViewFinder {
                    return ScanOverlayView(context, mView)
                }
            }.apply {
                setAspectTolerance(0.5f)
            }
            if (savedInstanceState != null) {
                flashOn = savedInstanceState.getBoolean(flashStateKey, false)
                autoFocus = savedInstanceState.getBoolean(autoFocusStateKey, true)
            } else {
                flashOn = false
                autoFocus = true
            }
            mScannerView.setAutoFocus(autoFocus)
            mScannerView.setFlash(flashOn)
            val contentFrame: ViewGroup = mView.findViewById<FrameLayout>(R.id.content_frame)
            contentFrame.addView(mScannerView)
        }
        // A refused permission leaves mScannerView unassigned. onClick checks for this, and
        // onResume and onPause absorb it in their catch blocks.
        ImagePicker.requestPermission(Manifest.permission.CAMERA) {
            if (it) hasPermission()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.flashlight_img -> {
                // The flash is toggled only when the scanner exists, that is, when the camera
                // permission was granted.
                if (::mScannerView.isInitialized) {
                    flashOn = !flashOn
                    mScannerView.setFlash(flashOn)
                }
            }
        }
    }
    /**
     * Created by the scanner as its viewfinder. It takes the fragment's root view to reach
     * scan_line and its RelativeLayout parent, which it resizes and animates while drawing.
     */
    private class ScanOverlayView(context: Context, mView: View) : ViewFinderView(context) {
        lateinit var mLine: View
        lateinit var mParent: RelativeLayout
        init {
            setSquareViewFinder(true)
            setBorderColor(resources.getColor(R.color.orange))
            setBorderLineLength(40)
            mLine = mView.findViewById<View>(R.id.scan_line)
            mParent = mLine.parent as RelativeLayout
        }
        /**
         * Runs on every draw. The container is resized to the framing rect, e.g. left 100 and
         * right 600 give width 500. The scan-line animation is then started if it is not running.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val rect = framingRect
            val layoutParams = mParent.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = rect.right - rect.left
            layoutParams.height = rect.bottom - rect.top
            if (mLine.animation == null) {
            // The line moves in Y from the top of its parent down by the full parent height, with
            // X fixed, over 2000 ms. A repeat count of -1 repeats it forever, and RESTART jumps
            // back to the top each cycle.
            val mAnimation: Animation = TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f)
            mAnimation.setDuration(2000)
            mAnimation.setRepeatCount(-1)
            mAnimation.setRepeatMode(Animation.RESTART)
            mLine.startAnimation(mAnimation)
            }
            // The line and its container are made visible on every draw, after the container has
            // taken the frame size.
            mLine.visibility = View.VISIBLE
            mParent.visibility = View.VISIBLE
        }
    }
}
