package com.google.firebase.messaging

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.os.StrictMode
import android.os.Trace
import android.util.ArrayMap
import android.util.Range
import android.util.Size
import android.view.Surface
import android.webkit.WebView
import androidx.camera.view.PreviewView
import c0.a1_2
import c0.c1_2
import c0.d1_2
import c0.j2_2
import c0.l2_2
import c0.p1_2
import c0.s1_2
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
import io.realm.mongodb.sync.Sync
import io.realm.mongodb.sync.SyncSession
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import sqlite.TDWorldDbHelper
import app.helper.AppHelper

/**
 * Runs one of many unrelated jobs, chosen by kind. target and arg are cast to the types that kind
 * expects, so a mismatched pairing throws ClassCastException when run() is called.
 */
class n_2(val target: Any?, val kind: Int, val arg: Any?) : Runnable {

    override fun run() {

        when (kind) {
            0 -> {
                val messaging = target as FirebaseMessaging
                val taskSource = arg as c7.j_2
                try {
                    // The result or the Exception goes to taskSource. Errors are not caught.
                    taskSource.a(messaging.a())
                } catch (e: Exception) {
                    taskSource.a.m(e)
                }
            }
            1 -> {
                val source = target as s_2
                val taskSource = arg as c7.j_2
                try {
                    // Same pattern as kind 0: the value from b() or its Exception completes
                    // taskSource.
                    taskSource.a(source.b())
                } catch (exception: Exception) {
                    taskSource.a.m(exception)
                }
            }

            2 -> {
                val target = target as KYCCN86CameraActivity
                val listenableFuture = arg as g0.b_2<*>
                target.cameraProvider = listenableFuture.get() as t0.d_2

                // 计算屏幕指标
                val bounds = target.windowMetrics.a
                target.metrics = Rect(bounds.a, bounds.b, bounds.c, bounds.d)
                val width = target.metrics.width()
                p6.f_2.e(
                    "DEBUG",
                    "Screen metrics: " + width + " x " + target.metrics.height()
                )
                // 选择与屏幕比例最接近的宽高比（0 为 4:3，1 为 16:9）
                val screenWidth = q0.e_2.l()
                val screenHeight = q0.e_2.j()
                // The longer side is divided by the shorter, so the ratio is always at least 1
                // whatever the orientation. For example, 1080 x 2400 gives 2.22, which is closer
                // to 16:9 (1.78) than to 4:3 (1.33), so 1 is chosen. A tie picks 0 because the
                // test uses <=.
                val previewRatio = Math.max(screenWidth, screenHeight).toDouble() /
                    Math.min(screenWidth, screenHeight)
                val screenAspectRatio =
                    if (Math.abs(previewRatio - target.ratio4To3Value) <= Math.abs(previewRatio - target.ratio16To9Value)) {
                        0
                    } else {
                        1
                    }
                // The rotation of the preview's display sets the rotation used by both preview and
                // image capture.
                val rotation = (target.binding.previewView as PreviewView).display.rotation
                p6.f_2.e(
                    "DEBUG",
                    "screenAspectRatio: " + screenAspectRatio + ", rotation=" + rotation
                )
                val cameraProvider = target.cameraProvider
                // 绑定用例
                // 预览
                val previewBuilder = a0.z_2(2)
                previewBuilder.b.e(d1_2.k, screenAspectRatio)
                previewBuilder.b.e(d1_2.l, rotation)
                previewBuilder.b.e(d1_2.m, rotation)
                val s1 = s1_2(p1_2.a(previewBuilder.b))
                c1_2.e(s1)
                target.preview = a0.d1_2(s1).apply { p = a0.d1_2.w }

                // 拍照
                val imageCaptureBuilder = a0.z_2(1)
                imageCaptureBuilder.b.e(a1_2.x, 0)
                imageCaptureBuilder.b.e(d1_2.k, screenAspectRatio)
                imageCaptureBuilder.b.e(d1_2.l, rotation)
                imageCaptureBuilder.b.e(a1_2.y, 0)
                target.imageCapture = imageCaptureBuilder.c()

                //录制视频
                val encoderFactory = u0.w_2.f0
                val aspectRatioStrategy = u0.a_2.a().k()
                val fallbackStrategy = u0.l_2.a().d()
                val quality = u0.h.i
                val qualities = u0.h.d
                val filter = u0.c_2(qualities, 1)
                com.bumptech.glide.c_2.h(quality, "quality cannot be null")
                val containsQuality = u0.h.k.contains(quality)
                com.bumptech.glide.c_2.c(
                    "Invalid quality: $quality",
                    containsQuality
                )
                val filteredQualities = Collections.singletonList(quality)
                val qualityResult = ka.d_2(filteredQualities, filter)
                val frameRateBuilder = x_2(19, false)
                frameRateBuilder.x = fallbackStrategy.a
                frameRateBuilder.y_2 = fallbackStrategy.b
                frameRateBuilder.H = fallbackStrategy.c
                frameRateBuilder.L = fallbackStrategy.d
                // This assignment comes after the copy above, so qualityResult replaces the x
                // copied from fallbackStrategy.
                frameRateBuilder.x = qualityResult
                val expectedFrameRateRangeStrategy = frameRateBuilder.d()
                val fallbackStrategyBuilder = x_2(19, false)
                // Each builder first copies all four fields from the previous stage's result and
                // then overrides one. Earlier overrides therefore carry forward into the final
                // strategy.
                fallbackStrategyBuilder.x = expectedFrameRateRangeStrategy.a
                fallbackStrategyBuilder.y_2 = expectedFrameRateRangeStrategy.b
                fallbackStrategyBuilder.H = expectedFrameRateRangeStrategy.c
                fallbackStrategyBuilder.L = expectedFrameRateRangeStrategy.d
                // Both bounds are 2 * 1024 * 1024 = 2,097,152, so the range leaves no choice. The
                // capture-type "3" log prints the same figure.
                fallbackStrategyBuilder.H = Range(2 * 1024 * 1024, 2 * 1024 * 1024)
                val fallbackFrameRateRangeStrategy = fallbackStrategyBuilder.d()
                val primaryFrameRateBuilder = x_2(19, false)
                primaryFrameRateBuilder.x = fallbackFrameRateRangeStrategy.a
                primaryFrameRateBuilder.y_2 = fallbackFrameRateRangeStrategy.b
                primaryFrameRateBuilder.H = fallbackFrameRateRangeStrategy.c
                primaryFrameRateBuilder.L = fallbackFrameRateRangeStrategy.d
                // This overrides the L just copied from the previous stage. It must stay after the
                // copy.
                primaryFrameRateBuilder.L = 0
                val primaryFrameRateRangeStrategy = primaryFrameRateBuilder.d()
                val mediaSpec = u0.e_2(
                    primaryFrameRateRangeStrategy,
                    aspectRatioStrategy,
                    -1
                )
                val recorder = u0.w_2(mediaSpec, encoderFactory, encoderFactory)
                val prospectiveRecorder = u0.b0_2(recorder)
                val c1 = v0.a_2(p1_2.a(prospectiveRecorder.b))
                target.videoCapture = u0.f0_2(c1)

                // The bitrate and screen-size line is logged only for capture type "3".
                if (target.captureType == "3") {
                    p6.f_2.o(
                        "DEBUG",
                        "BitRate：2 * 1024 * 1024, 分辨率：" + Size(
                            target.metrics.width(),
                            target.metrics.height()
                        )
                    )
                }

                // endSection is in finally, so the trace section is closed even if unbinding
                // throws.
                Trace.beginSection(f0.f_2.B("CX:unbindAll"))
                try {
                    e0.q_2.c()
                    t0.d_2.b(cameraProvider, 0)
                    cameraProvider.c.I()
                } finally {
                    Trace.endSection()
                }
                // A binding failure is only logged. cameraControl keeps its previous value and the
                // preview surface is never attached.
                try {
                    when (target.captureType) {

                        "1", "2" -> {
                            // Capture types "1" and "2" bind still capture. Every other value,
                            // including "3" and null, binds video capture. Preview is bound in
                            // both cases.
                            target.cameraControl = cameraProvider.c(target, target.cameraSelector, target.preview, target.imageCapture).y.m0

                        }
                        else -> {
                            target.cameraControl = cameraProvider
                                .c(target, target.cameraSelector, target.preview, target.videoCapture).y.m0

                        }
                    }
                    target.setupCameraControl()
                    // 将预览连接到 PreviewView
                    target.preview.B((target.binding.previewView as PreviewView).surfaceProvider)

                } catch (exc: Exception) {
                    p6.f_2.h(target.tag, "Use case binding failed", exc)
                }
            }

            3 -> {
                val focusFuture = target as j8.b_2<*>
                val activity = arg as KYCCN86CameraActivity
                try {
                    val result = focusFuture.get() as a0.f0_2
                    // Either icon is followed by a delayed runnable 500 ms later. Any exception
                    // from the future leaves the icon unchanged.
                    if (result.a) {
                        val view = activity.binding.focusImageView as FocusImageView
                        view.setImageResource(view.focusSuccessRes)
                        view.delayHandler.postDelayed(jb.i_2(view, 1), 500L)
                    } else {
                        val view = activity.binding.focusImageView as FocusImageView
                        view.setImageResource(view.focusFailRes)
                        view.delayHandler.postDelayed(jb.i_2(view, 0), 500L)
                    }
                } catch (ignored: Exception) {
                }
            }

            4 -> {
                Smartline86EasyManager.a(
                    target as Smartline86EasyManager, arg as String?
                )
            }
            5 -> {
                val lp = target as y9.c_2
                val surfaceRequest = arg as a0.s1_2
                ((lp.x as PreviewView).l0).x(surfaceRequest)
            }

            6 -> {
                val callback = target as d1.w_2
                val surfaceRequest = arg as a0.s1_2
                val currentRequest = callback.h
                // The check is by identity, so a callback for an older request cannot clear a
                // newer one. The pending operation below is completed whether or not the request
                // matched.
                if (currentRequest != null && currentRequest === surfaceRequest) {
                    callback.h = null
                    callback.g = null
                }
                val pendingOperation = callback.l
                if (pendingOperation != null) {
                    pendingOperation.c()
                    callback.l = null
                }
            }

            7 -> {
                val wildcard = target as androidx.room.n0_2
                val task = arg as Runnable
                try {
                    task.run()
                } finally {
                    wildcard.b()
                }
            }

            8 -> {
                val target = target as l1.i_2
                val downloadTask = arg as l1.l_2
                // target.b(null) is called before the download task is cancelled.
                target.b(null)
                downloadTask.cancel(true)
            }
            9 -> {
                Sync.a(target as Sync, arg as SyncSession?)
            }

            10 -> {
                val wvRef = target as AlriTraFragment.WebViewHolder
                val lp = arg as AlriTraFragment
                val webView = wvRef.webViewRef.get() as WebView?
                webView?.clearHistory()
                lp.onHistoryCleared()
            }

            11 -> {
                target as DebitNoteAdWebView
                val webView = arg as WebView

                // The script takes the largest of several body and document width and height
                // measures and reports both to window.AndroidInterface.onHeightChanged. The result
                // callback is null, so the returned height is discarded.
                webView.evaluateJavascript(
                    "(function() {    var body = document.body, html = document.documentElement;    var w = Math.max(       body.scrollWidth, body.offsetWidth,        html.clientWidth, html.scrollWidth, html.offsetWidth   );    var height = Math.max(       body.scrollHeight, body.offsetHeight,        html.clientHeight, html.scrollHeight, html.offsetHeight   );    window.AndroidInterface.onHeightChanged(w, height);    return height; })();",
                    null
                )
            }
            12 -> {
                val target = target as l0.f_2
                val incompleteSurfaceSet = arg as l0.a_2

                target.k.add(incompleteSurfaceSet)
            }
            13 -> {
                val target = target as l0.f_2
                val p = arg as l0.n_2

                val surface: Surface = p.d(target.c, h0.d_2(target, 1, p))
                target.a.h(surface)
                // The surface is stored under p after target.a.h has received it.
                target.h[p] = surface
            }
            14 -> {
                val target = target as l0.f_2
                val p = arg as a0.s1_2
                target.i++
                val surfaceOutputGlThreadManager = target.a
                n0.i_2.d(surfaceOutputGlThreadManager.d as AtomicBoolean, true)
                n0.i_2.c(surfaceOutputGlThreadManager.f as Thread)

                val textureName = surfaceOutputGlThreadManager.c
                val surfaceTexture = SurfaceTexture(textureName).apply {
                    val resolution = p.b
                    setDefaultBufferSize(resolution.width, resolution.height)
                }
                val surface = Surface(surfaceTexture)

                val surfaceRequestExecutor = target.c
                // The listener from p.c is registered before the surface is provided to p.
                p.c(surfaceRequestExecutor, a0.w_2(target, 11, p))

                p.b(surface, surfaceRequestExecutor, l0.d_2(target, p, surfaceTexture, surface))
                // The frame listener is attached last, after the surface has been handed to the
                // request.
                surfaceTexture.setOnFrameAvailableListener(target, target.d)
            }

            15 -> {
                val doOnProviderUpdate = target as l0.n_2
                val surfaceRef = arg as AtomicReference<*>

                (surfaceRef.get() as g2.a_2).accept(a0.j_2(doOnProviderUpdate))
            }

            16 -> {
                val target = target as m0.d_2
                val p = arg as a0.s1_2
                target.e++

                val surfaceOutputGlThreadManager = target.a
                val isPreviewStream = p.f
                val resolution = p.b

                n0.i_2.d(surfaceOutputGlThreadManager.d as AtomicBoolean, true)
                n0.i_2.c(surfaceOutputGlThreadManager.f as Thread)
                // Preview streams use texture o and other streams use p. Only the non-preview
                // texture gets a frame listener here.
                val textureName = if (isPreviewStream) {
                    surfaceOutputGlThreadManager.o
                } else {
                    surfaceOutputGlThreadManager.p
                }
                val surfaceTexture = SurfaceTexture(textureName).apply {
                    setDefaultBufferSize(resolution.width, resolution.height)
                }
                val surface = Surface(surfaceTexture)
                p.b(
                    surface,
                    target.c,
                    com.prilenor.app.activity.account.j_2(target, surfaceTexture, surface, 1)
                )
                // The texture is kept in i for preview and in j otherwise, so a later request of
                // the same kind replaces the earlier reference.
                if (isPreviewStream) {
                    target.i = surfaceTexture
                } else {
                    target.j = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(target, target.d)
                }
            }
            17 -> {
                val target = target as m0.d_2
                val p = arg as l0.n_2

                val surface = p.d(target.c, h0.d_2(target, 2, p))
                target.a.h(surface)
                target.h[p] = surface
            }
            18 -> {
                val target = target as p8.p_2
                val provider = arg as q9.b_2

                // The identity check against p8.p_2.d runs before the lock. Any other value in b
                // means a provider was already set.
                if (target.b !== p8.p_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                val deferredProvider = synchronized(target) {
                    val dp = target.a // Save reference to complete outside of the synchronized block
                    target.a = null
                    target.b = provider
                    dp
                }

                // Complete the deferred instance outside of the critical section
                deferredProvider.c(provider)
            }
            19 -> {
                deliverOrQueue()
            }
            20 -> {
                LandingUpgradeHelper.showUpgradeNotice(target as Context, arg as LandingBean.UpgradeNoticeBean)
            }

            21 -> {
                val delegate = target as q8.a_2
                val task = arg as Runnable

                // The priority and StrictMode policy stay on the running thread after the task
                // returns; nothing restores them. A null policy leaves the current one in place.
                android.os.Process.setThreadPriority(delegate.c)
                val policy = delegate.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }

                task.run()
            }

            22 -> {
                val callable = target as Callable<*>
                val taskCompletionSource = (arg as ja.k_2).p as q8.h
                try {
                    // The call's result or its Exception goes to the completion source. Errors are
                    // not caught and propagate.
                    taskCompletionSource.j(callable.call())
                } catch (e: Exception) {
                    taskCompletionSource.k(e)
                }
            }

            23 -> {
                val landingBean = target as LandingBean
                val activity = arg as g.j_2
                val cachePolicy = landingBean.cachePolicy
                if (cachePolicy != null) {
                    val mApplication: NWApplication = NWApplication.instance

                    val dt = cachePolicy.expiry
                    // A null, empty or whitespace-only expiry skips cleanup entirely. The trim
                    // drops every character up to and including a space.
                    if (dt != null && "" != dt.trim { it <= ' ' }) {
                        p6.f_2.o("NWApplication", "ClearCacheByExpiryDate=>$dt")

                        p6.f_2.e(
                            "NWApplication",
                            "ClearCacheByExpiryDate=>deleteCacheArticleByDate/deleteCacheImageByDate=>LOCK"
                        )
                        val sqliteHelper = TDWorldSqliteHelper()
                        val openHelper = TDWorldDbHelper(mApplication, "db_tdworld", null, 9, 1)
                        sqliteHelper.openHelper = openHelper
                        try {
                            sqliteHelper.database = openHelper.writableDatabase
                            p6.f_2.o("TDWorldSqliteHelper", "openWritableDB=>LOCK")
                            // Any transaction already open is ended before a new one begins.
                            if (sqliteHelper.database.inTransaction()) {
                                sqliteHelper.database.endTransaction()
                            }

                            sqliteHelper.database.beginTransaction()
                            // dt is passed as a bound argument, not concatenated into the SQL.
                            val delRowNum = sqliteHelper.database.delete(
                                "tb_article",
                                "InsertDateTime < ?", arrayOf(dt)
                            ).toLong()
                            p6.f_2.e(
                                "TDWorldSqliteHelper",
                                "deleteCacheArticleByDate: $dt,$delRowNum"
                            )
                            val database = sqliteHelper.database
                            if (database != null) {
                                database.setTransactionSuccessful()
                                if (sqliteHelper.database.inTransaction()) {
                                    sqliteHelper.database.endTransaction()
                                }
                            }
                        } catch (e: Exception) {
                            p6.f_2.g(
                                "TDWorldSqliteHelper",
                                "deleteCacheArticleByDate=>Exception: $e"
                            )
                        } finally {
                            sqliteHelper.unlock()
                        }

                        // Images are deleted in a separate try block, so a failure deleting
                        // articles does not stop the image cleanup.
                        try {
                            sqliteHelper.database = sqliteHelper.openHelper.writableDatabase
                            p6.f_2.o("TDWorldSqliteHelper", "openWritableDB=>LOCK")
                            if (sqliteHelper.database.inTransaction()) {
                                sqliteHelper.database.endTransaction()
                            }

                            sqliteHelper.database.beginTransaction()
                            val delRowNum = sqliteHelper.database.delete(
                                "tb_image",
                                "InsertDateTime < ?", arrayOf(dt)
                            ).toLong()
                            p6.f_2.e(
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
                            p6.f_2.g(
                                "TDWorldSqliteHelper",
                                "deleteCacheImageByDate=>Exception: $e"
                            )
                        } finally {
                            sqliteHelper.unlock()
                        }

                        sqliteHelper.unlock()
                        val database = sqliteHelper.database
                        if (database != null) {
                            database.close()
                            p6.f_2.e("TDWorldSqliteHelper", "cleanup=>UNLOCK")
                        }
                        p6.f_2.e(
                            "NWApplication",
                            "ClearCacheByExpiryDate=>deleteCacheArticleByDate/deleteCacheImageByDate=>UNLOCK"
                        )
                    }
                }
            }

            24 -> {
                val landingMainActivity = target as LandingMainActivity
                val watchListItemBean = arg as ia.e_2

                val navController = landingMainActivity.navController
                val mLinkUrl = watchListItemBean.a
                val mTitle = watchListItemBean.b
                // The destination reads these two keys, "title" and "url".
                val args = Bundle().apply {
                    putString("title", mTitle)
                    putString("url", mLinkUrl)
                }
                navController.d(
                    R.id.action_webview_any, args, null
                )
            }

            25 -> {
                val camera = target as t.m_2
                val callback = arg as c0.o_2
                val registry = camera.v0
                (registry.b as HashSet<c0.o_2>).remove(callback)
                (registry.c as ArrayMap<c0.o_2, Any>).remove(callback)
            }

            26 -> {
                val widget = target as t.m_2
                val p = arg as l1.i_2
                val cameraId = widget.u()
                g0.l_2.g(a0.e_2.v(t.f_2(widget, cameraId)), p)
            }

            27 -> {
                val viewModel = target as t.k_2
                val captureResult = arg as TotalCaptureResult
                // Matches are collected first and removed afterwards. Removing from the HashSet
                // while iterating it would throw ConcurrentModificationException.
                val completedData = HashSet<t.l_2>()

                // 获取等待结果的数据
                val workingData = viewModel.b as HashSet<t.l_2>

                // 遍历待处理的数据，检查是否适入当前结果
                for (workingDatum in workingData) {
                    if (workingDatum.a(captureResult)) {
                        completedData.add(workingDatum)
                    }
                }

                // 从待处理数据中移除已完成的数据
                if (!completedData.isEmpty()) {
                    // The isEmpty check skips removeAll when nothing has completed.
                    workingData.removeAll(completedData)
                }
            }

            28 -> {
                val op = target as j2_2
                val captureOp = arg as l2_2
                op.a(captureOp)
            }

            else -> {
                // Any kind outside 0 to 28 lands here and treats target as a Surface. The Surface
                // is released before the SurfaceTexture it was made from.
                val surface = target as Surface
                val surfaceTexture = arg as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }
        }
    }

    // Adds the provider while the set is not yet built, otherwise adds its value directly.
    private fun deliverOrQueue() {
        val lazySet = target as p8.o_2
        val provider = arg as q9.b_2
        // Locking lazySet makes the null check and the add a single step for others that lock the
        // same object.
        synchronized(lazySet) {
            if (lazySet.b == null) {
                lazySet.a.add(provider)
            } else {
                // Once b exists, the provider is resolved immediately with get(), still under the
                // lock.
                lazySet.b.add(provider.get())
            }
        }
    }

}
