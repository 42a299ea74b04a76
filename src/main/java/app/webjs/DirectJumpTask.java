/*
 * Runs one of ten page actions, picked by kind, against a fragment and activity held weakly by
 * WebPageActions. Kind 0 shows a Login2ndFragment dialog titled from a string resource. Every
 * other kind passes a fixed direct-jump query string to AlertDialogs.openDirectJump for the
 * holder's fragment. Each branch first checks that its weak references still resolve, and does
 * nothing if they have been cleared.
 */
package app.webjs;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.callbacks.AlertDialogs;
import app.callbacks.NavigateAction;

import com.prilenor.app.R;
import com.prilenor.app.activity.Login2ndFragment;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import kotlin.Pair;
import app.camera.AppUtils;

public final class DirectJumpTask implements Runnable {
    /**
     * Chooses the branch in run: 0 shows the login dialog, 1 to 8 each map to one query string,
     * and any other value, negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Only its fragmentRef and activityRef weak references are read.
     */
    public final WebPageActions holder;

    public DirectJumpTask(WebPageActions holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs both the fragment, for the string and the listener, and the
                // activity, for its FragmentManager. If either is gone, no dialog is shown.
                Fragment mActivity = this.holder.fragmentRef.get();
                if (mActivity != null) {
                    FragmentActivity activity = this.holder.activityRef.get();
                    if (activity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            String title = mActivity.getString(R.string.nw_login2_file_title);
                            // The Kotlin intrinsic throws if getString returned null, using the
                            // quoted expression text as its message.
                            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            // The fragment is wrapped in a NavigateAction of kind 1 and handed to
                            // the dialog as its listener.
                            NavigateAction listener = new NavigateAction(mActivity, 1);
                            Login2ndFragment dialog = new Login2ndFragment(listener);
                            // The title travels in the dialog's arguments bundle under the key
                            // "title" rather than through its constructor.
                            Bundle args = AppUtils.toBundle(new Pair("title", title));
                            dialog.setArguments(args);
                            // "dialog_2login" is the tag under which the FragmentManager records
                            // this dialog.
                            dialog.show(fragmentManager, "dialog_2login");
                        }
                    }
                    break;
                } else {
                    break;
                }
            // From here on, the branches differ only in the query string passed. A null third
            // argument is used for every one.
            case 1:
                Fragment mActivity2 = this.holder.fragmentRef.get();
                if (mActivity2 != null) {
                    AlertDialogs.openDirectJump(mActivity2, "?direct_jump_app=myaccount&jump_content=personlinfo", null);
                    break;
                } else {
                    break;
                }
            case 2:
                Fragment mActivity3 = this.holder.fragmentRef.get();
                if (mActivity3 != null) {
                    AlertDialogs.openDirectJump(mActivity3, "?direct_jump_app=payment", null);
                    break;
                } else {
                    break;
                }
            case 3:
                Fragment mActivity4 = this.holder.fragmentRef.get();
                if (mActivity4 != null) {
                    AlertDialogs.openDirectJump(mActivity4, "?direct_jump_app=service", null);
                    break;
                } else {
                    break;
                }
            case 4:
                Fragment mActivity5 = this.holder.fragmentRef.get();
                if (mActivity5 != null) {
                    AlertDialogs.openDirectJump(mActivity5, "?direct_jump_app=mybill", null);
                    break;
                } else {
                    break;
                }
            case 5:
                Fragment mActivity6 = this.holder.fragmentRef.get();
                if (mActivity6 != null) {
                    AlertDialogs.openDirectJump(mActivity6, "?direct_jump_app=reset_password", null);
                    break;
                } else {
                    break;
                }
            case 6:
                Fragment mActivity7 = this.holder.fragmentRef.get();
                if (mActivity7 != null) {
                    AlertDialogs.openDirectJump(mActivity7, "?direct_jump_app=myaccount", null);
                    break;
                } else {
                    break;
                }
            case 7:
                Fragment mActivity8 = this.holder.fragmentRef.get();
                if (mActivity8 != null) {
                    AlertDialogs.openDirectJump(mActivity8, "?direct_jump_app=phonedb", null);
                    break;
                } else {
                    break;
                }
            case 8:
                Fragment mActivity9 = this.holder.fragmentRef.get();
                if (mActivity9 != null) {
                    AlertDialogs.openDirectJump(mActivity9, "?direct_jump_app=myaccount&jump_content=myserviceplan", null);
                    break;
                } else {
                    break;
                }
            // Any kind above 8, or below 0, lands here.
            default:
                Fragment mActivity10 = this.holder.fragmentRef.get();
                if (mActivity10 != null) {
                    AlertDialogs.openDirectJump(mActivity10, "?direct_jump_app=myaccount&jump_content=commitment_period", null);
                    break;
                } else {
                    break;
                }
        }
    }
}
