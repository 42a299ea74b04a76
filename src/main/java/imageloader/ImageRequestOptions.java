package imageloader;

/** Size and crop of an image to load (CacheSettings.options); the crop keeps centerCropGravity. */
public final class ImageRequestOptions {
    public int targetWidth;
    public int targetHeight;
    public boolean centerCrop;
    public int centerCropGravity;

    public void resize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }
}
