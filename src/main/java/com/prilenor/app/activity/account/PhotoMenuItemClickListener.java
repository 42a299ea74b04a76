package com.prilenor.app.activity.account;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.camera.AppUtils;
import com.prilenor.app.R;
import androidx.activity.result.ActivityResultLauncher;

public final class PhotoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RNRStep2Activity activity;

    public PhotoMenuItemClickListener(RNRStep2Activity activity) {
        this.activity = activity;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int initMarker = RNRStep2Activity.initMarker;
        int itemId = menuItem.getItemId();
        RNRStep2Activity activity = this.activity;
        if (itemId == R.id.camera) {
            AppUtils.requestCameraPermission(activity, activity, new ImagePickCallback(activity, 1));
        } else if (itemId == R.id.photo) {
            // The mode-2 callback is stored before launching; if the launcher is null, the
            // callback stays stored but nothing opens.
            AppUtils.accountHelper = new ImagePickCallback(activity, 2);
            ActivityResultLauncher contentPickerLauncher = AppUtils.permissionLauncher;
            if (contentPickerLauncher != null) {
                contentPickerLauncher.launch("image/*");
            }
        }
        // Returns true for every item, including ids that match neither branch.
        return true;
    }
}
