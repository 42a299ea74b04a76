package camera;

import androidx.camera.core.CameraSelector;

/** The KYC camera's lens: the back or the front camera, with the CameraX selector that binds it. */
public enum CameraSelectorType {
    BACK(CameraSelector.DEFAULT_BACK_CAMERA),
    FRONT(CameraSelector.DEFAULT_FRONT_CAMERA);

    public final CameraSelector selector;

    CameraSelectorType(CameraSelector selector) {
        this.selector = selector;
    }
}
