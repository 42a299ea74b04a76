package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.prilenor.app.R;
import com.prilenor.app.activity.account.CustomerCreditCardChangeInfoActivity;

import java.io.File;
import java.io.FileOutputStream;

import utils.PermissionResultCallback;

import logging.AppLogger;

/**
 * Photos and permissions the 3.6.3 screens ask the system for. The card change screen registers
 * (setup, prepare) and picks photos from the gallery (launcher: its ResultContract, answered by
 * ResultHandler) or the camera; the home screen asks for a runtime permission (register, then
 * requestPermission).
 */
public final class ImagePicker {
    private ImagePicker() {
    }

    /** The gallery picker of the screen that set it up. */
    public static ActivityResultLauncher launcher;
    /** The screen photos are picked for, set by setup. */
    public static CustomerCreditCardChangeInfoActivity activity;
    static ActivityResultLauncher<Void> camera;
    static ActivityResultLauncher<String> permission;
    static PermissionResultCallback permissionCallback;

    public static void setup(CustomerCreditCardChangeInfoActivity screen) {
        activity = screen;
    }

    /** Registers the camera before the screen starts; a photo taken is kept as a file and added. */
    public static void prepare(final CustomerCreditCardChangeInfoActivity screen) {
        camera = screen.registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), bitmap -> {
            if (bitmap == null) {
                return;
            }
            try {
                File file = new File(screen.getCacheDir(), "card_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                screen.addPhoto(Uri.fromFile(file), file.getPath());
            } catch (Exception e) {
                AppLogger.error("ImagePicker", "camera photo: " + e.getMessage(), e);
            }
        });
    }

    /** Asks where the photo comes from: camera or gallery. */
    public static void showPicker(Activity screen, Context context, DialogInterface.OnClickListener cameraListener,
                                  DialogInterface.OnClickListener galleryListener) {
        String[] choices = {context.getString(R.string.nw_photo_camera), context.getString(R.string.nw_photo_gallery)};
        new AlertDialog.Builder(screen).setItems(choices, (dialog, which) ->
                (which == 0 ? cameraListener : galleryListener).onClick(dialog, which)).show();
    }

    public static void takePhoto() {
        camera.launch(null);
    }

    public static void pickPhoto() {
        launcher.launch("image/*");
    }

    /** Registers the permission request of a screen before it starts. */
    public static void register(ComponentActivity screen) {
        permission = screen.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (permissionCallback != null) {
                permissionCallback.onResult(granted);
            }
        });
    }

    public static void requestPermission(String name, PermissionResultCallback callback) {
        permissionCallback = callback;
        permission.launch(name);
    }
}
