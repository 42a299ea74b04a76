/*
 * A dialog at the bottom of the screen that offers two forms of the user's id to copy: the id
 * without its first two characters, and the full id. onCreate binds the two text views, fills them
 * and then sets the window layout. A tap on either one copies its number as plain clipboard data
 * and cancels the dialog.
 */
package com.obmemex.sdk86easy.activity.components;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;

public class ClipboardSelectionDialog extends AlertDialog implements View.OnClickListener {
    private Context mContext;

    private TextView selection1;
    private TextView selection2;

    private String phoneNum1;
    private String phoneNum2;

    public ClipboardSelectionDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Must run after onCreate has found the views. The id needs at least two characters for
     * substring. For an id "AB1234", the first choice is "1234" and the second is "AB1234". Each
     * label is the string resource with "###" replaced by its number.
     */
    private void setUserPhoneNum() {
        phoneNum1 = Smartline86EasyManager.getInstance().getUserId(null);
        phoneNum2 = phoneNum1;
        phoneNum1 = phoneNum1.substring(2);

        selection1.setTextColor(mContext.getResources().getColor(AppVariantUtil.getClipboardTextColor(), null));
        selection2.setTextColor(mContext.getResources().getColor(AppVariantUtil.getClipboardTextColor(), null));
        selection1.setBackgroundColor(mContext.getResources().getColor(AppVariantUtil.getClipboardBackgroundColor(), null));
        selection2.setBackgroundColor(mContext.getResources().getColor(AppVariantUtil.getClipboardBackgroundColor(), null));
        selection1.setText(mContext.getString(R.string.copyToClicpBoard).replace("###", phoneNum1));
        selection2.setText(mContext.getString(R.string.copyToClicpBoard).replace("###", phoneNum2));
    }


    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stays empty if the click came from any other view.
        String content = "";
        int id = v.getId();
        if (id == R.id.clipboardFirstSelection) {
            content = phoneNum1;
        } else if (id == R.id.clipboardSecondSelection) {
            content = phoneNum2;
        }

        ClipData clipData = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(clipData);
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.clipboard_selection_alertdialog);

        selection1 = findViewById(R.id.clipboardFirstSelection);
        selection2 = findViewById(R.id.clipboardSecondSelection);

        selection1.setOnClickListener(this);
        selection2.setOnClickListener(this);

        setUserPhoneNum();

        // Anchors the dialog to the bottom of the screen and stretches it to full width.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }


}
