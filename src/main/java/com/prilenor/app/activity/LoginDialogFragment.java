package com.prilenor.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import com.prilenor.app.R;
import logging.AppLogger;
import p6.TagLogger;
import display.ScreenUtils;

public final class LoginDialogFragment extends LoginFragment2 {
    public LoginDialogFragment() {
        this(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            Bundle requestBundle = new Bundle();
            requestBundle.putString("Intent_To_Type_Forward", "USER_EXCLUSIVE");
            setArguments(requestBundle);
        } else if (arguments.getString("Intent_To_Type_Forward") == null) {
            arguments.putString("Intent_To_Type_Forward", "USER_EXCLUSIVE");
        }
        Bundle forwardBundle = getArguments();
        String forward = forwardBundle != null ? forwardBundle.getString("Intent_To_Type_Forward") : null;
        TagLogger.log(tag, "FromWhere=" + forward);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        String p1 = "Intent_Param_Nav_Title";

        String title;
        // title stays null unless the argument is present. The layout's own title is then left
        // unchanged.
        label5:
        {
            if (arguments != null) {
                title = arguments.getString(p1);
                if (title != null) {
                    break label5;
                }
            }

            title = null;
        }

        if (title != null) {
            TextView loginTitle = (TextView) getBinding().root.findViewById(R.id.text_login_title);
            if (loginTitle != null) {
                loginTitle.setText(title);
            }
        }

        Dialog usrDlg = getDialog();
        // Without a dialog window the content is padded directly: 80 dp at the sides and a sixth
        // of that vertically, using integer division (240 px gives 40 px).
        if (usrDlg == null || usrDlg.getWindow() == null) {
            int padding = ScreenUtils.dpToPx(80);
            View root = getBinding().root;
            int verticalPadding = padding / 6;
            root.setPadding(padding, verticalPadding, padding, verticalPadding);
        }
        // usrDlg may be null here. The listener then leaves the size alone.
        getBinding().root.getViewTreeObserver().addOnGlobalLayoutListener(new DialogSizeListener(usrDlg, this, 0));
        ScreenUtils.trackScreen(this, getString(R.string.account_login));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog usrDlg = getDialog();
        if (usrDlg != null && usrDlg.getWindow() != null) {
            Window usrWin = usrDlg.getWindow();
            if (usrWin != null) {
                // Starts as a square. The layout listener later grows the height to fit the
                // content.
                usrWin.setLayout((int) (ScreenUtils.screenWidth() * 0.85F), (int) (ScreenUtils.screenWidth() * 0.85F));
            }
            usrWin = usrDlg.getWindow();
            if (usrWin != null) {
                usrWin.setBackgroundDrawableResource(R.drawable.dialog_2nd_background);
            }
        }
    }

    public final String tag;
    public final Function1 callback;

    public LoginDialogFragment(int flags) {
        // flags is ignored.
        this(false, null);
    }

    public LoginDialogFragment(boolean flag, Function1 callback) {
        super(flag, callback);
        this.callback = callback;
        this.tag = "LoginDialogFragment";
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling reports false to the callback before logging.
        Function1 cb = this.callback;
        if (cb != null) {
            cb.invoke(Boolean.FALSE);
        }

        AppLogger.log("login onCancel");
    }
}
