/*
 * Turns an HttpResponse2 into a callback on the main thread and holds the Handler, Gson instance
 * and dialogs that the request subclasses share. handleResponse reads the body, then either hands
 * it over as a string or parses it with Gson for the callback's type, and posts the result.
 * Non-2xx codes and read or parse failures go through notifyFailure with an error response built
 * from ErrorMessages.
 */
package com.prilenor.app.http.json;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.prilenor.app.activity.CallbackRunnable;
import com.prilenor.app.http.json.H_JsonTemplate.ResultCallback;

import logging.AppLogger;

import progress.ESIMProgressView;

import task.CallbackTask;

import app.ui.ParentAwareDialog;
import app.ui.WaitingDialogHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;

public abstract class JsonRequestBase {
    public final Handler handler; // 用於將結果傳回主線程
    public final Gson gson; // 用於 JSON 序列化和反序列化
    public final Context context;
    public WaitingDialogHelper waitingDialog;
    public ESIMProgressView progressDialog;
    /**
     * Static, so one pool is shared by every instance; it stays null until the first dispatch
     * creates it.
     */
    public static ExecutorService executor;

    public JsonRequestBase(Context context) {
        this.context = context;
        // 初始化 Handler，確保回調在主線程中執行
        this.handler = new Handler(Looper.getMainLooper());
        // 初始化 Gson 物件，如有需要可自定義 Gson 配置
        this.gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }

    public static HttpResponse2 createErrorResponse(int errorCode) {
        // The code string from ErrorMessages is parsed as an integer, so a non-numeric entry would
        // throw NumberFormatException here. The resulting response carries no body stream.
        Integer errorNumber = Integer.parseInt(ErrorMessages.getCode(errorCode));
        String errorMsg = ErrorMessages.getMessage(errorCode);
        return new HttpResponse2(errorNumber, errorMsg);
    }

    /**
     * Entries 3, 4, 6 and 7 count as retryable, and each is also accepted by isErrorCode, which
     * adds entries 5 and 8 and several literal codes.
     */
    public static boolean isRetryableError(String errorCode) {
        return ErrorMessages.getCode(3).equals(errorCode) ||
                ErrorMessages.getCode(4).equals(errorCode) ||
                ErrorMessages.getCode(7).equals(errorCode) ||
                ErrorMessages.getCode(6).equals(errorCode);
    }

    public static boolean isErrorCode(String errorCode) {
        return ErrorMessages.getCode(3).equals(errorCode) ||
                ErrorMessages.getCode(4).equals(errorCode) ||
                ErrorMessages.getCode(5).equals(errorCode) ||
                ErrorMessages.getCode(6).equals(errorCode) ||
                ErrorMessages.getCode(7).equals(errorCode) ||
                ErrorMessages.getCode(8).equals(errorCode) ||
                "-11".equals(errorCode) ||
                "-12".equals(errorCode) ||
                "404".equals(errorCode) ||
                "-8".equals(errorCode) ||
                "-9".equals(errorCode);
    }

    /**
     * Only the progress dialog from postWithProgress is dismissed here; the waiting dialog is left
     * alone. Errors from a window that is gone are logged, not thrown.
     */
    public final void hideWaitingDialog() {
        ESIMProgressView progressDialog = this.progressDialog;
        if (progressDialog != null) {
            Dialog dialog = (ParentAwareDialog) progressDialog.dialog;
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (WindowManager.BadTokenException e) {
                AppLogger.warn("ESIMProgressView", "HideWaitingDialog=>BadTokenException: " + e.toString());
            } catch (IllegalArgumentException e) {
                AppLogger.warn("ESIMProgressView", "HideWaitingDialog=>IllegalArgumentException: " + e.toString());
            } catch (Exception e) {
                AppLogger.warn("ESIMProgressView", "HideWaitingDialog=>Exception: " + e.toString());
            } finally {
                AppLogger.info("ESIMProgressView", "HideWaitingDialog=>finally.");
            }
        }
    }

    // 顯示進度提示對話框
    public final void showWaitingDialog() {
        if (context == null) return;
        // The helper is created once per instance and reused, and it is made cancelable before
        // each show.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialogHelper(context);
        }
        waitingDialog
                .progressDialog
                .setCancelable(true);
        waitingDialog.showWaitingDialog();
    }

    // 處理網路回應並依據結果呼叫對應回調
    public final void handleResponse(ResultCallback callback, HttpResponse2 result) {
        // 判斷HTTP狀態是否成功
        if (!result.isSuccessful()) {
            // Every non-2xx code fails here, including a 304 and the responses from
            // createErrorResponse unless their parsed code falls in 200 to 299.
            AppLogger.warn("H_JsonRequest", "Result failure: " + result + " \n");
            Exception e = new Exception(result.code + " - " + result.message);
            notifyFailure(result, e, callback);
            return;
        }
        String string = null;
        try {
            // This consumes the stream opened by get or post, which is set for every 2xx response
            // they return.
            string = com.prilenor.app.http.CommunicTools.readStreamToString(result.inputStream);
            AppLogger.debug("H_JsonRequest", "Result: " + string + " \n");
            Type type = callback.mType;
            // 如果是字串，直接回傳
            if (type == String.class) {
                handler.post(new CallbackTask(this, callback, string, 1));
                return;
            }
            // 否則使用 Gson 反序列化
            Object object = gson.fromJson(string, type);
            handler.post(new CallbackTask(this, callback, object, 1));
        } catch (JsonParseException e) {
            notifyFailure(createErrorResponse(12), e, callback);
            AppLogger.error("H_JsonRequest", "com.google.gson.JsonParseException: " + string, e);
        } catch (IOException e) {
            notifyFailure(createErrorResponse(4), e, callback);
            AppLogger.error("H_JsonRequest", "IOException: " + string, e);
        } catch (Exception e) {
            notifyFailure(createErrorResponse(7), e, callback);
            AppLogger.error("H_JsonRequest", "Unknown Exception: " + string, e);
        }
    }

    // 在主線程以失敗結果通知回調
    public final void notifyFailure(HttpResponse2 result, Exception e, ResultCallback callback) {
        CallbackRunnable runnable = new CallbackRunnable(this, callback, result, e, 2);
        handler.post(runnable);
    }
}
