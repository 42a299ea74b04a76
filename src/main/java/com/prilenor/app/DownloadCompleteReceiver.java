/*
 * Reacts to the system's download-complete broadcast, but only for the download whose ID is stored
 * in default shared preferences. If the finished file has a URI, it shows a dialog offering to
 * open the PDF in the app or with another app; otherwise it shows a failure toast. The dialog goes
 * on NWApplication's current activity, which ActivityLifecycleTracker keeps up to date.
 */
package com.prilenor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import logging.AppLogger;

import ui.PdfOpenWithClickListener;
import app.ui.PdfViewClickListener;

public final class DownloadCompleteReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent gives a null action, which fails the equals check below, so nothing happens.
    String action = intent != null ? intent.getAction() : null;
    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
      AppLogger.info("Received: " + intent.getAction());
      long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
      AppLogger.debug("DEBUG", "download complete: " + downloadID);
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      // Both sides default to -1, so an intent without an ID matches when no ID is stored. Any
      // other mismatch is ignored silently.
      if (downloadID == preferences.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)) {
        // Only the download started by this app is handled here
        Object systemService = context != null ? context.getSystemService(Context.DOWNLOAD_SERVICE) : null;
        DownloadManager mDownloadManager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;

        // A null URI leads to the toast instead of the dialog. That happens when no
        // DownloadManager is available or there is no downloaded file for this ID.
        Uri downloadFileUri = mDownloadManager != null ? mDownloadManager.getUriForDownloadedFile(downloadID) : null;
        AppLogger.info("downloadFileUri: " + downloadFileUri);
        if (downloadFileUri != null) {
          // The title for the in-app viewer comes from the titleBar preference, and is empty when
          // that preference is unset.
          String title = preferences.getString("titleBar", "");
          // The dialog goes on the activity last seen resumed; the receiver's own context is used
          // only when none is recorded or that activity is finishing or destroyed.
          Context currentContext = NWApplication.instance.currentActivity;
          if (currentContext instanceof Activity
              && (((Activity) currentContext).isFinishing() || ((Activity) currentContext).isDestroyed())) {
            currentContext = null;
          }
          if (currentContext == null) {
            currentContext = context;
          }

          // The view and dialog are built with the chosen context. The texts and both button
          // listeners use the receiver's context instead.
          View customView = LayoutInflater.from(currentContext).inflate(R.layout.dialog_pdf_download_completed, null);

          final AlertDialog dialog = new AlertDialog.Builder(currentContext)
              .setView(customView)
              .setCancelable(true)
              .create();

          // A transparent window background leaves only the custom layout's own background
          // visible.
          Window window = dialog.getWindow();
          if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          }

          // Back still dismisses the dialog, since it is cancelable, but a touch outside it does
          // not.
          dialog.setCanceledOnTouchOutside(false);

          TextView tvPdfDownloadTitle = customView.findViewById(R.id.tvPdfDownloadTitle);
          tvPdfDownloadTitle.setText(context.getString(R.string.pdf_contract_download_complete));

          Button btnPdfOpenInApp = customView.findViewById(R.id.btnPdfOpenInApp);
          btnPdfOpenInApp.setText(context.getString(R.string.pdf_open_in_app));
          // Each button gets the file URI and the dialog; only the in-app button also gets the
          // title.
          btnPdfOpenInApp.setOnClickListener(new PdfViewClickListener(context, downloadFileUri, title, dialog));

          Button btnPdfOpenWithOtherApp = customView.findViewById(R.id.btnPdfOpenWithOtherApp);
          btnPdfOpenWithOtherApp.setText(context.getString(R.string.pdf_open_with_pdf_app_long));
          btnPdfOpenWithOtherApp.setOnClickListener(new PdfOpenWithClickListener(context, downloadFileUri, dialog));

          dialog.show();

          // The width is 90% of the chosen context's screen width, and the cast drops any
          // fraction; for example, 1080 px gives 972 px.
          int width = (int) (currentContext.getResources().getDisplayMetrics().widthPixels * 0.9F);

          Window dialogWindow = dialog.getWindow();
          if (dialogWindow != null) {
            // The size is set after show(), with the height wrapping the content.
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
          }
        } else {
          Toast.makeText(context, R.string.download_failure, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
