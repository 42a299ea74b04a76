package app.secure;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds what its kind needs in target. The kind callers build is 14 (TaskExecutors.cache): a
 * Handler on the main looper, so its posts run on the UI thread.
 */
public final class MultiTaskHelper {
	// Selects which role this instance plays; set by the constructor.
	public final int kind;
	public Object target;

	public MultiTaskHelper(int i) {
		this.kind = i;
		this.target = new Handler(Looper.getMainLooper());
	}
}
