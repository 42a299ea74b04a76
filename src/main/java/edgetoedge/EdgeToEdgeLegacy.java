package edgetoedge;

import androidx.activity.ComponentActivity;

/** Content drawn behind the system bars (before Android 12). */
public final class EdgeToEdgeLegacy extends EdgeToEdgeBase {
    public EdgeToEdgeLegacy(ComponentActivity activity) {
        super(activity);
    }
}
