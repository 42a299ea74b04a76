package androidx.lifecycle;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Size;

import java.io.File;
import java.io.IOException;

/** The video thumbnail of API 29 (ThumbnailUtils.createVideoThumbnail) at the given size; null when it cannot be read. */
public final class m0_2 {
    private m0_2() {
    }

    public static Bitmap c(File file, Size size) {
        try {
            return ThumbnailUtils.createVideoThumbnail(file, size, null);
        } catch (IOException e) {
            return null;
        }
    }
}
