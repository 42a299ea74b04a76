package session;

import android.content.Context;

import com.prilenor.app.NWApplication;
import com.prilenor.app.activity.ClearUsageDataTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** The user's cached data, dropped when the user or their services change. */
public final class CacheUtils {
    private CacheUtils() {
    }

    /** Empties the offline usage and VAS cache in the background; the next load asks the server. */
    public static void clear(Context context) {
        NWApplication application = (NWApplication) context.getApplicationContext();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ClearUsageDataTask(application, null));
    }
}
