package edgetoedge;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Content drawn behind the system bars, through AndroidX EdgeToEdge (which picks the way for the
 * device's Android version); the screens choose EdgeToEdgeApi31 or EdgeToEdgeLegacy by version.
 */
public abstract class EdgeToEdgeBase {
    public final ComponentActivity activity;

    protected EdgeToEdgeBase(ComponentActivity activity) {
        this.activity = activity;
    }

    public void enable() {
        EdgeToEdge.enable(activity);
    }
}
