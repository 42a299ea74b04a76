package edgetoedge;

import androidx.activity.ComponentActivity;

/** Content drawn behind the system bars (Android 12 and later). */
public final class EdgeToEdgeApi31 extends EdgeToEdgeBase {
    public EdgeToEdgeApi31(ComponentActivity activity) {
        super(activity);
    }
}
