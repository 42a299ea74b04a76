package app.camera;

/**
 * A file could not be written where it was asked for (ImageUtils.overwriteFile).
 */
public class o0_2 extends Exception {
    public o0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
