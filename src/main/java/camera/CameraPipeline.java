package camera;

/**
 * Gesture holder of a GestureTouchListener: the camera screen (target) whose preview its taps
 * focus (OutputFormatState MODE_CAMERA).
 */
public final class CameraPipeline {
    public final Object target;

    public CameraPipeline(Object target) {
        this.target = target;
    }
}
