package app.ads;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view (the debit-note ad web view) to its bounds with rounded corners.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    /** Corner radius in dp. */
    private static final float RADIUS_DP = 8f;

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = RADIUS_DP * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
