/*
 * Runs JSON GET and POST requests and routes each result through handleResponse to a
 * ResultCallback. get and post are static and blocking: they follow a non-blank Location on 300 to
 * 303 by calling themselves again, and they return an HttpResponse2 whose body stream is set only
 * for 2xx and 304. dispatch runs them on a shared thread pool. send shows the base class's waiting
 * dialog first, while postWithProgress shows its own reusable progress dialog instead.
 */
package com.prilenor.app.http.json;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilenor.app.R;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.H_JsonTemplate.ResultCallback;

import logging.AppLogger;

import progress.ESIMProgressView;

import app.ui.ParentAwareDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Executors;

public final class JsonRequest2 extends JsonRequestBase {

    /**
     * An IOException from opening the connection onward becomes the error response built from
     * ErrorMessages entry 4, so an I/O failure reaches the caller as a response object rather than
     * an exception.
     */
    public static HttpResponse2 get(String sendDataUrl) {
        try {
            HttpURLConnection conn = CommunicTools.openConnection(sendDataUrl, "GET");
            int code = conn.getResponseCode();
            String message = conn.getResponseMessage();
            AppLogger.info("H_JsonRequest", "Response status: " + code + "," + message);

            // 建立結果物件
            HttpResponse2 response = new HttpResponse2(code, message);
            // 判斷 code 是否為重導向
            switch (code) {
                case HttpURLConnection.HTTP_MULT_CHOICE:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    String newUrl = conn.getHeaderField("Location");
                    AppLogger.debug("H_JsonRequest", "isRedirect->newUrl: " + newUrl);
                    // A missing or blank Location ends redirect handling, and the 3xx response is
                    // then returned without a body stream.
                    if (newUrl != null && newUrl.trim().length() > 0) {
                        try {
                            // The redirect body is closed before the recursive call. A failure to
                            // close is only printed, so the redirect still proceeds.
                            conn.getInputStream().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return get(newUrl);
                    }
                    break;
            }
            // A 304 keeps its stream like a 2xx. Every other code, including redirects that were
            // not followed, has its stream closed and inputStream left null.
            if (response.isSuccessful() || response.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                response.inputStream = conn.getInputStream();
            } else {
                try {
                    // For codes of 400 and above, HttpURLConnection.getInputStream throws instead
                    // of returning a stream, and the inner catch absorbs that.
                    conn.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response;
        } catch (IOException e) {
            HttpResponse2 response = createErrorResponse(4);
            AppLogger.warn("H_JsonRequest", "SendDataSub=>IOException: " + e.toString());
            e.printStackTrace();
            return response;
        }
    }

    /**
     * Redirects resend the same JSON body as a POST to the new URL, except 303, which is followed
     * with a GET.
     */
    public static HttpResponse2 post(String sendDataUrl, String jsonBody) {
        try {
            HttpURLConnection conn = CommunicTools.postRequest(sendDataUrl, jsonBody);
            int code = conn.getResponseCode();
            String message = conn.getResponseMessage();
            AppLogger.info("H_JsonRequest", "Response status: " + code + "," + message);

            // 建立結果物件
            HttpResponse2 response = new HttpResponse2(code, message);
            // 判斷 code 是否為重導向
            switch (code) {
                case HttpURLConnection.HTTP_MULT_CHOICE:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    String newUrl = conn.getHeaderField("Location");
                    AppLogger.debug("H_JsonRequest", "isRedirect->newUrl: " + newUrl);
                    if (newUrl != null && newUrl.trim().length() > 0) {
                        // Unlike in get, this close has no catch of its own, so a failure here
                        // goes to the outer IOException handler and returns error entry 4 instead
                        // of following the redirect.
                        conn.getInputStream().close();
                        if (code == HttpURLConnection.HTTP_SEE_OTHER) {
                            return get(newUrl);
                        }
                        return post(newUrl, jsonBody);
                    }
                    break;
            }
            // For other codes the connection is released and inputStream stays null.
            if (response.isSuccessful() || response.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                response.inputStream = conn.getInputStream();
            } else {
                // Here the whole connection is disconnected, rather than only the stream being
                // closed as get does.
                conn.disconnect();
            }
            return response;
        } catch (IOException e) {
            AppLogger.error("H_JsonRequest", "SendDataSub=>IOException: " + e.getMessage(), e);
            return createErrorResponse(4);
        }
    }

    // JsonRequest2 類的構造函數
    public JsonRequest2(Context context) {
        super(context);
    }

    /**
     * isProgress says whether the caller already shows its own progress dialog; when it is false,
     * the waiting dialog is shown on the calling thread, which Android requires to be the main
     * thread.
     */
    public final void dispatch(final String sendDataUrl,
                               final boolean isPost,
                               final String jsonBody,
                               final ResultCallback callback,
                               boolean isProgress) {
        if (!isProgress) {
            showWaitingDialog();
        }
        // 如果執行緒池尚未建立，則進行建立
        if (executor == null) {
            // The pool is static, so the first dispatch from any instance creates it with five
            // threads and later requests from every instance share it.
            executor = Executors.newFixedThreadPool(5);
        }
        // 提交至執行緒池執行任務
        executor.execute(() -> {
            // 執行請求
            HttpResponse2 result;
            if (isPost) {
                result = post(sendDataUrl, jsonBody);
            } else {
                result = get(sendDataUrl);
            }
            // handleResponse runs on the worker thread and reads the body there; only the callback
            // itself is posted to the main thread.
            handleResponse(callback, result);
        });
    }

    // POST 請求
    public final void send(String sendDataUrl, String jsonBody, ResultCallback callback) {
        dispatch(sendDataUrl, true, jsonBody, callback, false);
    }

    /**
     * Shows the progress dialog with message, then queues a POST with isProgress true so the
     * waiting dialog is not shown as well. When context is null, no dialog is shown but the
     * request is still sent.
     */
    public final void postWithProgress(String sendDataUrl, String jsonBody, ResultCallback callback, String message) {
        Context context = this.context;
        if (context != null) {
            // The progress view is built once per instance and reused. The message text is
            // updated on every call.
            if (progressDialog == null) {
                ESIMProgressView progressView = new ESIMProgressView();
                if ((ParentAwareDialog) progressView.dialog == null) {
                    ParentAwareDialog dialog = new ParentAwareDialog(context);
                    dialog.cancelable = true;
                    dialog.context = context;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.nw_progressdialog_esim);
                    dialog.setCanceledOnTouchOutside(false);
                    ((TextView) dialog.findViewById(R.id.content)).setText(message);
                    dialog.setCancelable(true);
                    progressView.dialog = dialog;
                    dialog.setCancelable(true);
                }
                progressDialog = progressView;
            }
            ((ParentAwareDialog) progressDialog.dialog).setCancelable(true);
            Dialog dialog = (ParentAwareDialog) progressDialog.dialog;
            if (dialog != null) {
                TextView content = (TextView) dialog.findViewById(R.id.content);
                if (content != null) {
                    content.setText(message);
                }
                // Show failures, such as a BadTokenException from a window that is no longer
                // valid, are only logged, so the request below is dispatched either way.
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                    AppLogger.warn("ESIMProgressView", "ShowWaitingDialog=>BadTokenException: " + e.toString());
                } catch (IllegalArgumentException e) {
                    AppLogger.warn("ESIMProgressView", "ShowWaitingDialog=>IllegalArgumentException: " + e.toString());
                } catch (Exception e) {
                    AppLogger.warn("ESIMProgressView", "ShowWaitingDialog=>Exception: " + e.toString());
                }
            }
        }
        dispatch(sendDataUrl, true, jsonBody, callback, true);
    }
}
