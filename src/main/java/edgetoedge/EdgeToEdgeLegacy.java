package edgetoedge;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/** Content drawn behind the system bars before Android 12 (AndroidX EdgeToEdge picks the older way). */
public final class EdgeToEdgeLegacy {
    public final ComponentActivity activity;

    public EdgeToEdgeLegacy(ComponentActivity activity) {
        this.activity = activity;
    }

    public void enable() {
        EdgeToEdge.enable(activity);
    }
}
