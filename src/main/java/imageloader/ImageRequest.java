package imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/** One image to load (ImageLoader.load): its address and the size it is drawn at, if set. */
public final class ImageRequest {
    public final String url;
    public final Options options = new Options();

    ImageRequest(String url) {
        this.url = url;
    }

    public void into(ImageView view) {
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view).load(url);
        if (options.width > 0 && options.height > 0) {
            request = request.override(options.width, options.height);
        }
        request.into(view);
    }

    /** The size the image is scaled to; unset, it keeps the view's. */
    public static final class Options {
        public int width;
        public int height;

        public void resize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
