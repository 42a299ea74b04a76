package app.alritra;

import androidx.fragment.app.Fragment;

import app.camera.Formatter;
import callback.I86EasyCallback;

/**
 * The 86Easy flow started from a v3 screen that only hands it on (the home screen's voice button):
 * the screen shows nothing of the flow itself, so results leave it as it is and a cancel only
 * takes the progress away.
 */
public final class EasyEntryCallback extends I86EasyCallback {

    public EasyEntryCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onCancel() {
        if (fragment.getContext() != null) {
            Formatter.hideProgress(fragment.getContext());
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onResult(boolean result) {
    }
}
