package imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

/** One image file to load into a view, with its size and crop options (ImageLoader.load(File)). */
public final class CacheSettings {
    public final File file;
    public final ImageRequestOptions options = new ImageRequestOptions();

    CacheSettings(File file) {
        this.file = file;
    }

    /** Loads the file into view, resized and centre-cropped as the options say. */
    public void into(ImageView view) {
        RequestBuilder<?> request = Glide.with(view).load(file);
        if (options.targetWidth > 0 && options.targetHeight > 0) {
            request = request.override(options.targetWidth, options.targetHeight);
        }
        if (options.centerCrop) {
            request = request.centerCrop();
        }
        request.into(view);
    }
}
