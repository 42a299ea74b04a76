/*
 * Bundles several unrelated camera, web view, storage and navigation jobs into one Runnable type,
 * so each can be posted or handed to a future listener using just an integer and two untyped
 * references. run() dispatches on kind once, and each branch casts target and arg and then works
 * only on those objects and on static helpers. Nothing on the instance is changed, so running it
 * again repeats the same job. Kind 2 blocks on a future, so it should run only once that future
 * has completed.
 */
package com.google.firebase.messaging

import app.events.OpenPageEvent
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import appaccess.ApplicationLookup
import com.google.common.util.concurrent.ListenableFuture
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.activity.account.KYCCN86CameraActivity
import com.prilenor.app.fragment.AlriTraFragment
import com.prilenor.app.http.dto.LandingBean
import com.prilenor.app.utils.LandingUpgradeHelper
import com.prilenor.app.v3.LandingMainActivity
import com.prilenor.app.view.DebitNoteAdWebView
import com.prilenor.app.view.FocusImageView
import com.obmemex.sdk86easy.Smartline86EasyManager
import db.TDWorldSqliteHelper
import display.ScreenUtils
import logging.AppLogger
import sqlite.TDWorldDbHelper

/**
 * Runs one of the app's delayed jobs, chosen by kind: 2 binds the KYC camera's use cases, 3 shows
 * the result of a tap-to-focus, 4 unregisters the 86Easy push token of the network left at logout,
 * 10 clears the 86Easy web view's history, 11 measures an ad web view, 20 shows the upgrade notice,
 * 23 purges the article and image cache by the landing cache policy, 24 opens a web page asked for
 * by an [OpenPageEvent]. Other kinds do nothing. target and arg are cast to the types that kind
 * expects, so a mismatched pairing throws ClassCastException when run() is called.
 */
class n_2(val target: Any?, val kind: Int, val arg: Any?) : Runnable {

    override fun run() {

        // The when has no else branch, so an unlisted kind returns at once, and no cast is
        // attempted outside the matching branch.
        when (kind) {

            2 -> {
                val target = target as KYCCN86CameraActivity
                val listenableFuture = arg as ListenableFuture<*>
                // get() blocks until the provider future completes and rethrows its failure.
                // Nothing catches it here, so a failed provider escapes run() before any camera
                // field below is set.
                target.cameraProvider = listenableFuture.get() as ProcessCameraProvider

                // 计算屏幕指标
                val bounds = target.windowMetrics.bounds
                // The bounds are copied into a fresh Rect kept on the activity, and the
                // captureType "3" log further down reads it again.
                target.metrics = Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
                val width = target.metrics.width()
                AppLogger.debug(
                    "DEBUG",
                    "Screen metrics: " + width + " x " + target.metrics.height()
                )
                // 选择与屏幕比例最接近的宽高比（0 为 4:3，1 为 16:9）
                val screenWidth = ScreenUtils.screenWidth()
                val screenHeight = ScreenUtils.screenHeight()
                // Dividing the larger side by the smaller makes the ratio independent of
                // orientation. A 1080 x 2400 screen gives about 2.22 held either way, and this is
                // compared with the activity's two ratio fields; on a tie, 0 wins.
                val previewRatio = Math.max(screenWidth, screenHeight).toDouble() /
                    Math.min(screenWidth, screenHeight)
                val screenAspectRatio =
                    if (Math.abs(previewRatio - target.ratio4To3Value) <= Math.abs(previewRatio - target.ratio16To9Value)) {
                        0
                    } else {
                        1
                    }
                // The rotation comes from the display the preview view is attached to, and the
                // preview and image capture built below both take it as their target rotation.
                val rotation = (target.binding.previewView as PreviewView).display.rotation
                AppLogger.debug(
                    "DEBUG",
                    "screenAspectRatio: " + screenAspectRatio + ", rotation=" + rotation
                )
                val cameraProvider = target.cameraProvider
                // 绑定用例
                // 预览
                val previewBuilder = Preview.Builder()
                previewBuilder.setTargetAspectRatio(screenAspectRatio)
                previewBuilder.setTargetRotation(rotation)
                target.preview = previewBuilder.build()

                // 拍照
                val imageCaptureBuilder = ImageCapture.Builder()
                imageCaptureBuilder.setCaptureMode(0)
                imageCaptureBuilder.setTargetAspectRatio(screenAspectRatio)
                imageCaptureBuilder.setTargetRotation(rotation)
                imageCaptureBuilder.setFlashMode(0)
                target.imageCapture = imageCaptureBuilder.build()

                //录制视频
                // HD, else the nearest quality above or below SD (the quality names are a guess).
                val quality = Quality.HD
                val qualitySelector = QualitySelector.from(quality, FallbackStrategy.higherQualityOrLowerThan(Quality.SD))
                // The target bit rate works out to 2,097,152 bits per second. The recorder's
                // aspect ratio is fixed at 0, while preview and image capture follow
                // screenAspectRatio.
                val recorder = Recorder.Builder()
                    .setQualitySelector(qualitySelector)
                    .setTargetVideoEncodingBitRate(2 * 1024 * 1024)
                    .setAspectRatio(0)
                    .build()
                target.videoCapture = VideoCapture.withOutput(recorder)

                // Only the video capture type logs the bit rate and the stored screen size; other
                // types build the same recorder silently.
                if (target.captureType == "3") {
                    AppLogger.info(
                        "DEBUG",
                        "BitRate：2 * 1024 * 1024, 分辨率：" + Size(
                            target.metrics.width(),
                            target.metrics.height()
                        )
                    )
                }

                // Clearing every earlier binding first means a repeated run replaces the bound use
                // cases instead of adding to them.
                cameraProvider.unbindAll()
                try {
                    // Types "1" and "2" bind preview with still capture. Every other value,
                    // including "3" and null, binds preview with video, so only one of the two
                    // capture use cases built above is ever live.
                    when (target.captureType) {

                        "1", "2" -> {
                            target.cameraControl = cameraProvider.bindToLifecycle(target, target.cameraSelector.selector, target.preview, target.imageCapture).cameraControl

                        }
                        else -> {
                            target.cameraControl = cameraProvider
                                .bindToLifecycle(target, target.cameraSelector.selector, target.preview, target.videoCapture).cameraControl

                        }
                    }
                    // This runs only after cameraControl has been taken from the fresh binding,
                    // and the surface provider is attached last, after the preview is bound.
                    target.setupCameraControl()
                    // 将预览连接到 PreviewView
                    target.preview.setSurfaceProvider((target.binding.previewView as PreviewView).surfaceProvider)

                } catch (exc: Exception) {
                    // If binding throws, setupCameraControl and the surface hookup are both
                    // skipped, so the preview stays without a surface.
                    AppLogger.error(target.tag, "Use case binding failed", exc)
                }
            }

            3 -> {
                // The roles are reversed from kind 2: here target holds the future and arg holds
                // the activity.
                val focusFuture = target as ListenableFuture<*>
                val activity = arg as KYCCN86CameraActivity
                try {
                    val result = focusFuture.get() as FocusMeteringResult
                    // The two outcomes differ only in the image shown; either way the focus view
                    // hides itself after 500 ms. A failed or cancelled future is swallowed below
                    // and leaves the view untouched.
                    if (result.isFocusSuccessful) {
                        val view = activity.binding.focusImageView as FocusImageView
                        view.setImageResource(view.focusSuccessRes)
                        view.handler.postDelayed({ view.visibility = View.GONE }, 500L)
                    } else {
                        val view = activity.binding.focusImageView as FocusImageView
                        view.setImageResource(view.focusFailRes)
                        view.handler.postDelayed({ view.visibility = View.GONE }, 500L)
                    }
                } catch (ignored: Exception) {
                }
            }

            4 -> {
                // arg may be null and is passed on unchanged.
                Smartline86EasyManager.unregNotiOnLogout(
                    target as Smartline86EasyManager, arg as String?
                )
            }

            10 -> {
                val wvRef = target as AlriTraFragment.WebViewHolder
                val lp = arg as AlriTraFragment
                // The reference can already be cleared, in which case clearing history is skipped,
                // but onHistoryCleared is still called.
                val webView = wvRef.webViewRef.get() as WebView?
                webView?.clearHistory()
                lp.onHistoryCleared()
            }

            11 -> {
                // target is only type-checked; all of the work goes through arg.
                target as DebitNoteAdWebView
                val webView = arg as WebView

                // The script takes the largest of the body and document scroll, offset and client
                // sizes for width and for height, then reports both to
                // window.AndroidInterface.onHeightChanged. The result callback is null, so the
                // returned height is discarded, and a page without that interface reports nothing.
                webView.evaluateJavascript(
                    "(function() {    var body = document.body, html = document.documentElement;    var w = Math.max(       body.scrollWidth, body.offsetWidth,        html.clientWidth, html.scrollWidth, html.offsetWidth   );    var height = Math.max(       body.scrollHeight, body.offsetHeight,        html.clientHeight, html.scrollHeight, html.offsetHeight   );    window.AndroidInterface.onHeightChanged(w, height);    return height; })();",
                    null
                )
            }
            20 -> {
                LandingUpgradeHelper.showUpgradeNotice(target as Context, arg as LandingBean.UpgradeNoticeBean)
            }

            23 -> {
                val landingBean = target as LandingBean
                val activity = arg as AppCompatActivity
                val cachePolicy = landingBean.cachePolicy
                // Without a cache policy, or with a null or blank expiry, nothing is opened or
                // deleted.
                if (cachePolicy != null) {
                    val mApplication: NWApplication = NWApplication.instance

                    val dt = cachePolicy.expiry
                    // The trim strips spaces and control characters from both ends, so an expiry
                    // of only whitespace counts as blank.
                    if (dt != null && "" != dt.trim { it <= ' ' }) {
                        AppLogger.info("NWApplication", "ClearCacheByExpiryDate=>$dt")

                        AppLogger.debug(
                            "NWApplication",
                            "ClearCacheByExpiryDate=>deleteCacheArticleByDate/deleteCacheImageByDate=>LOCK"
                        )
                        val sqliteHelper = TDWorldSqliteHelper()
                        // The database helper is built on the application instance, not on the
                        // activity passed in arg.
                        val openHelper = TDWorldDbHelper(mApplication, "db_tdworld", null, 9, 1)
                        sqliteHelper.openHelper = openHelper
                        try {
                            sqliteHelper.database = openHelper.writableDatabase
                            AppLogger.info("TDWorldSqliteHelper", "openWritableDB=>LOCK")
                            // Any transaction still open on this connection is ended before a new
                            // one starts. An unmarked transaction ends in a rollback.
                            if (sqliteHelper.database.inTransaction()) {
                                sqliteHelper.database.endTransaction()
                            }

                            sqliteHelper.database.beginTransaction()
                            // dt is bound as a selection argument, and every article row whose
                            // InsertDateTime sorts below it is removed.
                            val delRowNum = sqliteHelper.database.delete(
                                "tb_article",
                                "InsertDateTime < ?", arrayOf(dt)
                            ).toLong()
                            AppLogger.debug(
                                "TDWorldSqliteHelper",
                                "deleteCacheArticleByDate: $dt,$delRowNum"
                            )
                            val database = sqliteHelper.database
                            if (database != null) {
                                // The delete commits only when this point is reached. If delete
                                // throws, the catch below leaves its transaction open and
                                // unmarked.
                                database.setTransactionSuccessful()
                                if (sqliteHelper.database.inTransaction()) {
                                    sqliteHelper.database.endTransaction()
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.error(
                                "TDWorldSqliteHelper",
                                "deleteCacheArticleByDate=>Exception: $e"
                            )
                        } finally {
                            sqliteHelper.unlock()
                        }

                        try {
                            // The same open helper is reused, and it returns the already open
                            // database as long as it was not closed.
                            sqliteHelper.database = sqliteHelper.openHelper.writableDatabase
                            AppLogger.info("TDWorldSqliteHelper", "openWritableDB=>LOCK")
                            // A transaction left open by a failed article delete is ended here,
                            // which rolls those article deletions back before the image delete
                            // begins.
                            if (sqliteHelper.database.inTransaction()) {
                                sqliteHelper.database.endTransaction()
                            }

                            sqliteHelper.database.beginTransaction()
                            // Image rows are removed against the same dt in a transaction of their
                            // own, so one table can commit while the other fails.
                            val delRowNum = sqliteHelper.database.delete(
                                "tb_image",
                                "InsertDateTime < ?", arrayOf(dt)
                            ).toLong()
                            AppLogger.debug(
                                "TDWorldSqliteHelper",
                                "deleteCacheImageByDate=>$dt,$delRowNum"
                            )
                            val database = sqliteHelper.database
                            if (database != null) {
                                database.setTransactionSuccessful()
                                if (sqliteHelper.database.inTransaction()) {
                                    sqliteHelper.database.endTransaction()
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.error(
                                "TDWorldSqliteHelper",
                                "deleteCacheImageByDate=>Exception: $e"
                            )
                        } finally {
                            sqliteHelper.unlock()
                        }

                        // The database is closed only after both deletes and their unlocks have
                        // run.
                        sqliteHelper.unlock()
                        val database = sqliteHelper.database
                        if (database != null) {
                            database.close()
                            AppLogger.debug("TDWorldSqliteHelper", "cleanup=>UNLOCK")
                        }
                        AppLogger.debug(
                            "NWApplication",
                            "ClearCacheByExpiryDate=>deleteCacheArticleByDate/deleteCacheImageByDate=>UNLOCK"
                        )
                    }
                }
            }

            24 -> {
                val landingMainActivity = target as LandingMainActivity
                val watchListItemBean = arg as OpenPageEvent

                val navController = landingMainActivity.navController
                val mLinkUrl = watchListItemBean.url
                val mTitle = watchListItemBean.title
                // The destination receives the event's title and url under these keys, and null
                // values are stored as null.
                val args = Bundle().apply {
                    putString("title", mTitle)
                    putString("url", mLinkUrl)
                }
                // Passing null navigation options uses the action's own defaults.
                navController.navigate(
                    R.id.action_webview_any, args, null
                )
            }
        }
    }
}
