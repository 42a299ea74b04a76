/*
 * Runnable that either shows a message dialog on a BaseActivity or hands work to an executor,
 * chosen by kind. The first constructor takes the activity, the message text, a close flag and the
 * kind; kinds 0 and 1 attach a BackPressClickListener that reads closeOnConfirm back from this
 * object, so confirming may call onBackPressed. The second constructor fixes kind 2, whose run
 * submits an ExecutorTask of kind 1 wrapping this to the CallbackHolder used as an Executor.
 */
package com.prilenor.app.activity;

import android.content.Context;

import com.prilenor.app.R;

import java.util.concurrent.Executor;

import concurrent.CallbackHolder;
import tasks.ExecutorTask;
import tasks.TaskHost;
import app.callbacks.AlertDialogs;

public final class PromptRunnable implements Runnable {
    public final int kind;
    public final Object host;
    public final Object payload;
    public boolean closeOnConfirm;

    public PromptRunnable(BaseActivity activity, String msg, boolean close, int kind) {
        this.kind = kind;
        this.host = activity;
        this.payload = msg;
        this.closeOnConfirm = close;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BaseActivity activity = (BaseActivity) this.host;
                // If the activity is not resumed when this runs, the message is dropped rather
                // than deferred.
                if (activity.resumed) {
                    Context context = activity.currentActivity;
                    String msg = (String) this.payload;
                    BackPressClickListener listener = new BackPressClickListener(this, 0);
                    AlertDialogs.showMessage(context, context.getString(R.string.nw_prompt), msg, listener, true).show();
                }
                return;
            }
            case 1: {
                BaseActivity activity = (BaseActivity) this.host;
                if (activity.resumed) {
                    // Unlike kind 0, this dialog has an empty title.
                    AlertDialogs.showMessage(activity.currentActivity, "", (String) this.payload, new BackPressClickListener(this, 1), false).show();
                }
                return;
            }
            default:
                ((Executor) this.payload).execute(new ExecutorTask(this, 1));
                return;
        }
    }

    public PromptRunnable(TaskHost taskHost, CallbackHolder callbackHolder) {
        this.kind = 2;
        this.host = taskHost;
        this.closeOnConfirm = false;
        this.payload = callbackHolder;
    }
}
