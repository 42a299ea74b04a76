package com.google.firebase.messaging

import app.events.OpenPageEvent
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import appaccess.ApplicationLookup
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.dto.LandingBean
import com.prilenor.app.utils.LandingUpgradeHelper
import com.prilenor.app.v3.LandingMainActivity
import com.prilenor.app.view.DebitNoteAdWebView
import db.TDWorldSqliteHelper
import logging.AppLogger
import sqlite.TDWorldDbHelper

/**
 * Runs one of the app's delayed jobs, chosen by kind: 11 measures an ad web view, 20 shows the
 * upgrade notice, 23 purges the article and image cache by the landing cache policy, 24 opens a
 * web page asked for by an [OpenPageEvent]. target and arg are cast to the types that kind
 * expects, so a mismatched pairing throws ClassCastException when run() is called.
 */
class n_2(val target: Any?, val kind: Int, val arg: Any?) : Runnable {

    override fun run() {

        when (kind) {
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
            20 -> {
                LandingUpgradeHelper.showUpgradeNotice(target as Context, arg as LandingBean.UpgradeNoticeBean)
            }

            23 -> {
                val landingBean = target as LandingBean
                val activity = arg as AppCompatActivity
                val cachePolicy = landingBean.cachePolicy
                if (cachePolicy != null) {
                    val mApplication: NWApplication = NWApplication.instance

                    val dt = cachePolicy.expiry
                    // A null, empty or whitespace-only expiry skips cleanup entirely. The trim
                    // drops every character up to and including a space.
                    if (dt != null && "" != dt.trim { it <= ' ' }) {
                        AppLogger.info("NWApplication", "ClearCacheByExpiryDate=>$dt")

                        AppLogger.debug(
                            "NWApplication",
                            "ClearCacheByExpiryDate=>deleteCacheArticleByDate/deleteCacheImageByDate=>LOCK"
                        )
                        val sqliteHelper = TDWorldSqliteHelper()
                        val openHelper = TDWorldDbHelper(mApplication, "db_tdworld", null, 9, 1)
                        sqliteHelper.openHelper = openHelper
                        try {
                            sqliteHelper.database = openHelper.writableDatabase
                            AppLogger.info("TDWorldSqliteHelper", "openWritableDB=>LOCK")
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
                            AppLogger.debug(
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
                            AppLogger.error(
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
                            AppLogger.info("TDWorldSqliteHelper", "openWritableDB=>LOCK")
                            if (sqliteHelper.database.inTransaction()) {
                                sqliteHelper.database.endTransaction()
                            }

                            sqliteHelper.database.beginTransaction()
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
                // The destination reads these two keys, "title" and "url".
                val args = Bundle().apply {
                    putString("title", mTitle)
                    putString("url", mLinkUrl)
                }
                navController.navigate(
                    R.id.action_webview_any, args, null
                )
            }
        }
    }
}
