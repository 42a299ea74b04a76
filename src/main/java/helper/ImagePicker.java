package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;

import android.content.pm.PackageManager;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.CustomerCreditCardChangeInfoActivity;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import utils.PermissionResultCallback;

import logging.AppLogger;

/**
 * Photos and permissions the 3.6.3 screens ask the system for. The card change screen registers
 * (setup, prepare) and picks photos from the gallery (launcher: its ResultContract, answered by
 * ResultHandler) or the camera; the home screen asks for a runtime permission (register, then
 * requestPermission). The drawer's screens do the same from fragments (attach, init, pickImage).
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
        final ActivityResultLauncher<Void> registered = screen.registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), bitmap -> {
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
        camera = registered;
        screen.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (camera == registered) {
                    camera = null;
                }
                if (activity == screen) {
                    activity = null;
                    launcher = null;
                }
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
        permission = screen.registerForActivityResult(new ActivityResultContracts.RequestPermission(), ImagePicker::onPermission);
    }

    public static void requestPermission(String name, PermissionResultCallback callback) {
        permissionCallback = callback;
        permissionAnswer = null;
        permission.launch(name);
    }

    static void onPermission(Boolean granted) {
        if (permissionCallback != null) {
            permissionCallback.onResult(granted);
        }
        if (permissionAnswer != null) {
            Function1<Boolean, Unit> answer = permissionAnswer;
            permissionAnswer = null;
            answer.invoke(Boolean.TRUE.equals(granted));
        }
    }

    // ---- The drawer's screens (fragments): runtime permissions, and a photo from the camera or
    // the gallery handed to the screen's callback with a file path of its own.

    static Function1<Boolean, Unit> permissionAnswer;
    static Function2<Uri, String, Unit> photoCallback;

    /** Registers the permission request of a fragment (in its onCreate). */
    public static void attach(Fragment fragment) {
        permission = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), ImagePicker::onPermission);
    }

    /** Registers the camera of a fragment (in its onCreate); no card change screen picks then. */
    public static void init(final Fragment fragment) {
        activity = null;
        photoCallback = null;
        camera = fragment.registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), bitmap -> {
            if (bitmap == null || photoCallback == null) {
                return;
            }
            try {
                File file = new File(fragment.requireContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                photoCallback.invoke(Uri.fromFile(file), file.getPath());
            } catch (Exception e) {
                AppLogger.error("ImagePicker", "camera photo: " + e.getMessage(), e);
            }
        });
    }

    /** answer(true) at once when the permission is granted already, else once the customer answers. */
    public static void requestPermission(String name, Function1<Boolean, Unit> answer) {
        if (ContextCompat.checkSelfPermission(NWApplication.instance, name) == PackageManager.PERMISSION_GRANTED) {
            answer.invoke(true);
            return;
        }
        if (permission == null) {
            answer.invoke(false);
            return;
        }
        permissionCallback = null;
        permissionAnswer = answer;
        permission.launch(name);
    }

    /** Asks camera or gallery; the photo goes to takeCameraCallback or pickCallback (uri, path). */
    public static void pickImage(Context context, Activity screen, final Function2<Uri, String, Unit> pickCallback,
                                 final Function2<Uri, String, Unit> takeCameraCallback) {
        showPicker(screen, context, (dialog, which) -> {
            photoCallback = takeCameraCallback;
            takePhoto();
        }, (dialog, which) -> {
            photoCallback = pickCallback;
            pickPhoto();
        });
    }

    /** A photo picked in the gallery for a drawer screen: copied into the app's cache, then handed on. */
    public static void onPicked(Uri uri) {
        if (photoCallback == null) {
            return;
        }
        try {
            File file = new File(NWApplication.instance.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (java.io.InputStream in = NWApplication.instance.getContentResolver().openInputStream(uri);
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            photoCallback.invoke(uri, file.getPath());
        } catch (Exception e) {
            AppLogger.error("ImagePicker", "picked photo: " + e.getMessage(), e);
        }
    }
}
