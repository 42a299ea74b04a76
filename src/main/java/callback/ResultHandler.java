package callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import helper.ImagePicker;

/**
 * Answers of the screens' requests to other apps, by kind: 12 a gallery photo for the card change
 * (or for the drawer's autopay request).
 */
public final class ResultHandler implements ActivityResultCallback<Object> {
    public final int kind;

    public ResultHandler(int kind) {
        if (kind != 12) {
            throw new IllegalArgumentException("No result handler of kind " + kind);
        }
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // Nothing picked: the screen stays as it is.
        if (result instanceof Uri && ImagePicker.activity != null) {
            Uri uri = (Uri) result;
            ImagePicker.activity.addPhoto(uri, uri.getPath() == null ? uri.toString() : uri.getPath());
        } else if (result instanceof Uri) {
            // a drawer screen's photo (ImagePicker.pickImage)
            ImagePicker.onPicked((Uri) result);
        }
    }
}
