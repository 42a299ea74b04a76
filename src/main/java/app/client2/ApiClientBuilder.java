/*
 * Abstract factory for ApiClient. A subclass builds a client from a Context, a Looper,
 * UserExclusiveBinding settings, an extra argument, a failure listener and connection callbacks.
 */
package app.client2;

import android.content.Context;
import android.os.Looper;

import app.camera.UserExclusiveBinding;
import app.client.ApiClient;
import app.client.ConnectionCallbacks;
import app.client.ConnectionFailedListener;
import app.vas.CommonUtils;

/**
 * 使用 {@link ApiClientBuilder#createClient(Context, Looper, UserExclusiveBinding, Object, ConnectionFailedListener, ConnectionCallbacks)} 方法
 * 来初始化 ApiClient 对象
 * @see ApiClient
 */
public abstract class ApiClientBuilder extends CommonUtils {
    /**
     * The caller supplies the Looper, presumably the thread that callbacks run on, along with both
     * listeners.
     */
    public abstract ApiClient createClient(
            final Context ctx,
            final Looper looper,
            final UserExclusiveBinding settings,
            final Object arg,
            final ConnectionFailedListener onFailed,
            final ConnectionCallbacks callback
    );
}
