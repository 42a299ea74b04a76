/*
 * Interprets touch gestures from an Android GestureDetector, with its behaviour picked by a mode
 * fixed at construction and by a loosely typed host object that each mode casts to the type it
 * needs. In swipe mode every callback only logs and returns false, except that a fling long enough
 * is classified as up, right, down or left and passed to handleGesture, which may send the host
 * activity back. In ad mode a confirmed tap on the host's web view opens the ad's target. In
 * camera mode a confirmed tap inside the allowed area starts tap-to-focus and shows a focus
 * indicator. The static screen size must be set before flings are classified.
 */
package com.prilenor.app

import app.camera.AppUtils
import androidx.camera.core.FocusMeteringAction
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.camera.view.PreviewView
import binding.CameraActivityBinding
import com.google.firebase.messaging.SwitchRunnable
import com.prilenor.app.activity.BaseActivity
import com.prilenor.app.activity.account.KYCCN86CameraActivity
import com.prilenor.app.http.dto.LandingBean
import com.prilenor.app.v3.LandingMainActivity
import com.prilenor.app.view.DebitNoteAdWebView
import com.prilenor.app.view.FocusImageView
import com.prilenor.app.view.ViewFinderView
import app.ads.GestureTouchListener
import app.ads.WebContentLayout
import logging.AppLogger
import constants.ActionCodes
import java.util.concurrent.TimeUnit

class OutputFormatState : GestureDetector.SimpleOnGestureListener {

    /**
     * Each mode casts this to a different type: BaseActivity in swipe mode, DebitNoteAdWebView in
     * ad mode and GestureTouchListener in camera mode. A non-null host of another type makes that
     * cast throw when the mode's code runs.
     */
    @JvmField
    var host: Any? = null
    /**
     * One of the MODE_ constants; any other value falls through to the default
     * SimpleOnGestureListener behaviour in every callback.
     */
    @JvmField
    val mode: Int

    /**
     * Gives swipe mode with no host, so handleGesture only logs and never navigates back.
     */
    constructor() : super() {
        this.mode = 0
    }

    /**
     * Back navigation happens only when the action from ActionCodes matches the host's animation
     * type: action 1 with L_R, or action 2 with UP_DOWN. With a null host that step is skipped.
     * The code is then logged by name; only the four GESTURE_ constants have names, and any other
     * value throws before the log line.
     */
    fun handleGesture(respCode: Int) {
        (host as BaseActivity?)?.let { activity ->
            when (ActionCodes.toAction(respCode)) {
                1 -> if (BaseActivity.AnimType.L_R == activity.animType) activity.onBackPressed()
                2 -> if (BaseActivity.AnimType.UP_DOWN == activity.animType) activity.onBackPressed()
                else -> {}
            }
        }
        val msg = when (respCode) {
            GESTURE_UP -> "GESTURE_UP"
            GESTURE_RIGHT -> "GESTURE_RIGHT"
            GESTURE_DOWN -> "GESTURE_DOWN"
            GESTURE_LEFT -> "GESTURE_LEFT"
            else -> throw NullPointerException()
        }
        AppLogger.info(LOG_TAG, "doResult: $msg")
    }

    override fun onDown(e: MotionEvent): Boolean {
        return when (mode) {
            MODE_SWIPE -> {
                AppLogger.debug(LOG_TAG, "DOWN " + e.action)
                false
            }

            // Returning true here lets the detector report the down event as handled, so a caller
            // that forwards that result keeps receiving the rest of the gesture.
            MODE_AD_WEB_VIEW -> {
                val adWebView = host as DebitNoteAdWebView?
                AppLogger.debug(adWebView!!.logTag, "onDown")
                true
            }

            else -> super.onDown(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (mode) {
            MODE_SWIPE -> {
                AppLogger.debug(LOG_TAG, "SINGLE UP " + e.action)
                false
            }

            MODE_AD_WEB_VIEW -> {
                val adWebView = host as DebitNoteAdWebView?
                AppLogger.debug(adWebView!!.logTag, "onSingleTapUp")
                true
            }

            else -> super.onSingleTapUp(e)
        }
    }

    override fun onShowPress(e: MotionEvent) {
        when (mode) {
            MODE_SWIPE -> AppLogger.debug(LOG_TAG, "SHOW " + e.action)
            else -> super.onShowPress(e)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (mode) {
            MODE_SWIPE -> AppLogger.debug(LOG_TAG, "LONG " + e.action)
            else -> super.onLongPress(e)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return when (mode) {
            MODE_SWIPE -> {
                AppLogger.debug(LOG_TAG, "SCROLL " + e2.action)
                false
            }

            MODE_AD_WEB_VIEW -> {
                val adWebView = host as DebitNoteAdWebView?
                AppLogger.debug(adWebView!!.logTag, "onScroll")
                true
            }

            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return when (mode) {
            MODE_SWIPE -> {
                AppLogger.debug(LOG_TAG, "FLING " + e2.action)
                if (e1 != null) {
                    AppLogger.debug(LOG_TAG, "FLING A1:" + e1.x + "," + e1.y)
                    AppLogger.debug(LOG_TAG, "FLING B2:" + e2.x + "," + e2.y)
                    // Signed displacement from the start of the fling: a positive x means
                    // rightward and a positive y means downward.
                    val abs_x = e2.x - e1.x
                    val abs_y = e2.y - e1.y
                    // With screenWidth 1080 the horizontal threshold is about 308.6 px. With
                    // screenHeight 1920 the vertical threshold is 1920 / 5 = 384 px, using integer
                    // division before the conversion. Both are 0 until the static size is set.
                    val MIN_X = screenWidth / (3.5f) //最小距离
                    val MIN_Y = (screenHeight / 5).toFloat()
                    AppLogger.debug(LOG_TAG, "FLING ABS:$abs_x,$abs_y limit: $MIN_X, $MIN_Y")
                    val margin_x = Math.abs(abs_x);
                    val margin_y = Math.abs(abs_y);
                    // When the horizontal and vertical margins are equal, neither branch runs and
                    // no gesture is reported.
                    if (margin_x > margin_y) {
                        if (abs_x > MIN_X || abs_x < -MIN_X) {
                            // A horizontal swipe must also start near the edge it moves away from.
                            // With a width of 1080, a right swipe must begin at x ≤ 360 and a left
                            // swipe at x > 720. Long swipes starting in the middle third are
                            // ignored.
                            if (abs_x > 0 && e1.x <= (screenWidth / 3)) {
                                this.handleGesture(GESTURE_RIGHT)
                            } else if (abs_x < 0 && e1.x > (screenWidth * 2 / 3)) {
                                this.handleGesture(GESTURE_LEFT)
                            }
                        }
                    } else if (margin_x < margin_y) { //上下滑
                        if (abs_y > MIN_Y || abs_y < -MIN_Y) {
                            if (abs_y > 0) {
                                this.handleGesture(GESTURE_DOWN)
                            } else if (abs_y < 0) {
                                this.handleGesture(GESTURE_UP)
                            }
                        }
                    }
                    AppLogger.info(LOG_TAG, "Fling calc end=>false")
                }
                // Swipe mode never consumes the fling, even after handleGesture has run.
                return false
            }

            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (mode) {
            MODE_SWIPE -> {
                AppLogger.debug(LOG_TAG, "DOUBLE " + e.action)
                return false
            }

            // This mode consumes only double taps; every other callback returns the default
            // result.
            MODE_DOUBLE_TAP -> {
                return true
            }

            else -> return super.onDoubleTap(e)
        }
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        when (mode) {
            MODE_SWIPE -> {
                AppLogger.debug(LOG_TAG, "DOUBLE EVENT " + e.action)
                return false
            }

            else -> return super.onDoubleTapEvent(e)
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (mode) {
            MODE_SWIPE -> {
                AppLogger.debug(LOG_TAG, "SINGLE CONF " + e.action)
                return false
            }

            MODE_AD_WEB_VIEW -> {
                // If the web view's tag is not an AdBean, nothing is opened but the tap is still
                // reported as handled.
                val adWebView = host as DebitNoteAdWebView
                val logTag = adWebView.logTag
                AppLogger.info(logTag, "onSingleTapConfirmed")
                val tag = adWebView.webView.tag
                if (tag is LandingBean.AdBean) {
                    AppLogger.info(logTag, "DTO=>" + tag.toString())
                    val type = tag.type
                    val clickToURL = tag.clickToURL
                    var title = tag.title
                    // fall back to a name derived from the ad type
                    if (title == null || title.trim().length <= 0) {
                        // A blank title is replaced. For example, type "hot" gets the hot-sell
                        // string resource, "phonedb" gets the phone-db string, an unknown type
                        // uses the type text itself, and a null type gives an empty title.
                        title = if ("hot" == type) {
                            adWebView.context.getString(R.string.nw_tdworld_name_item_hotsell)
                        } else if ("phonedb" == type) {
                            adWebView.context.getString(R.string.nw_home_name_item_phonedb)
                        } else if (type == null) {
                            ""
                        } else {
                            type
                        }
                    }
                    val intent = Intent()
                    // Routing depends on the type. A null type opens in-app URLs in the web
                    // fragment and sends all others to an external ACTION_VIEW. Type "web" always
                    // goes external, and any other type always goes to the in-app fragment.
                    if (type == null) {
                        if (AppUtils.isInAppUrl(clickToURL)) {
                            val context = adWebView.context
                            // In-app forwarding needs the navController of LandingMainActivity.
                            // From any other context the tap does nothing.
                            if (context is LandingMainActivity) {
                                WebContentLayout.forwardToWebFragment(context.navController, clickToURL, title)
                            }
                        } else {
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse(clickToURL)
                            adWebView.context.startActivity(intent)
                        }
                    } else if ("web" == type) {
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(clickToURL)
                        adWebView.context.startActivity(intent)
                    } else {
                        val context = adWebView.context
                        if (context is LandingMainActivity) {
                            WebContentLayout.forwardToWebFragment(context.navController, clickToURL, title)
                        }
                    }
                }
                return true
            }

            MODE_CAMERA -> {
                // When there is no holder, the tap is consumed without focusing.
                val holder = (host as GestureTouchListener).gestureHolder
                if (holder != null) {
                    val x = e.x;
                    val y = e.y;
                    val target = holder.target as KYCCN86CameraActivity;
                    val binding: CameraActivityBinding = target.binding;
                    val factory = (binding.previewView as PreviewView).meteringPointFactory;
                    // map the tap position through the preview transform
                    val meteringPoint = factory.createPoint(x, y)
                    // The focus and metering request cancels itself 3 seconds after it starts.
                    val action = FocusMeteringAction.Builder(meteringPoint).setAutoCancelDuration(3, TimeUnit.SECONDS).build()
                    // Camera mode "3" accepts taps from the viewfinder's top edge down to the full
                    // metrics height, across the full width. Other modes accept only taps inside
                    // target.rect. Taps outside are consumed without focusing.
                    if (target.cameraMode == "3") {
                        val top = (binding.viewFinder as ViewFinderView).top.toFloat()
                        val width = target.metrics.width().toFloat()
                        val height = target.metrics.height().toFloat()
                        if (!(x >= 0.toFloat() && x <= width && y >= top && y <= height)) {
                            return true;
                        }
                    } else {
                        val rect = target.rect;
                        if (!(x >= rect.left.toFloat() && x <= rect.right.toFloat()
                                    && y >= rect.top.toFloat() && y <= rect.bottom.toFloat())) {
                            return true;
                        }
                    }
                    // show the focus indicator centred on the tap position
                    val view = binding.focusImage as FocusImageView;
                    val point = Point(x.toInt(), y.toInt())
                    val focusImageId = view.focusImageId
                    // All three indicator images must be configured. An id of -1 for any of them
                    // throws instead of showing the indicator.
                    if (focusImageId == -1
                        || view.focusSucceedImageId == -1 || view.focusFailedImageId == -1
                    ) {
                        throw RuntimeException("focus image is null");
                    }
                    val params = view.getLayoutParams() as RelativeLayout.LayoutParams;
                    // Margins centre the indicator on the tap. For example, a tap at (500, 800)
                    // with a 100×100 measured view gives topMargin 750 and leftMargin 450.
                    params.topMargin = point.y - view.getMeasuredHeight() / 2;
                    params.leftMargin = point.x - view.getMeasuredWidth() / 2;
                    view.setLayoutParams(params)
                    view.setVisibility(View.VISIBLE)
                    view.setImageResource(focusImageId)
                    view.startAnimation(view.showAnimation)
                    // Focusing starts only after the indicator is shown. The resulting future is
                    // handed to SwitchRunnable together with the value 3 and the activity, and it
                    // runs on the activity's executor.
                    val future = target.mCameraControl.startFocusAndMetering(action);
                    future.addListener(SwitchRunnable(future, 3, target), target.executor)
                }
                return true
            }

            else -> return super.onSingleTapConfirmed(e)
        }
    }

    companion object {
        const val LOG_TAG = "NWGestureListener"
        /**
         * Values accepted for the mode field; they decide which branch each callback takes.
         */
        const val MODE_SWIPE: Int = 0
        const val MODE_DOUBLE_TAP: Int = 1
        const val MODE_AD_WEB_VIEW: Int = 2
        const val MODE_CAMERA: Int = 3

        /**
         * Codes passed from onFling to handleGesture and mapped there to log names.
         */
        private const val GESTURE_UP = 1
        private const val GESTURE_RIGHT = 2
        private const val GESTURE_DOWN = 3
        private const val GESTURE_LEFT = 4

        /**
         * Shared by every instance and 0 until assigned, so the fling thresholds and edge zones
         * depend on this being set first.
         */
        @JvmField
        var screenWidth: Int = 0
        @JvmField
        var screenHeight: Int = 0
    }

    /**
     * A null host leaves host null rather than replacing a value, because the field starts out
     * null anyway.
     */
    constructor(host: Any?, mode: Int) : super() {
        this.mode = mode
        if (host != null) this.host = host
    }

}
