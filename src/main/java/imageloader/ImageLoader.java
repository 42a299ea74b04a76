package imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image from its address into a view, with the app's image library (Glide). */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    /** One image to load. */
    public static final class Request {
        public final String url;

        Request(String url) {
            this.url = url;
        }

        public void into(ImageView view) {
            Glide.with(view).load(url).into(view);
        }
    }
}
