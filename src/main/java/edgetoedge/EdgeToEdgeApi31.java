package edgetoedge;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/** Content drawn behind the system bars (Android 12 and later), through AndroidX EdgeToEdge. */
public final class EdgeToEdgeApi31 {
    public final ComponentActivity activity;

    public EdgeToEdgeApi31(ComponentActivity activity) {
        this.activity = activity;
    }

    public void enable() {
        EdgeToEdge.enable(activity);
    }
}
