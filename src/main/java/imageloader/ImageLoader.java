package imageloader;

/** Loads an image from its address into a view, with the app's image library (Glide). */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }

    /** An image file, to be given a size and crop and then loaded into a view. */
    public CacheSettings load(java.io.File file) {
        return new CacheSettings(file);
    }
}
