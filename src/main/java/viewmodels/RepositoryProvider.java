/*
 * Builds the usage repository for the view models. It first makes sure the shared task executors
 * and API client exist, creating each at most once under its class lock, then hands the
 * application, the offline database on those executors and a Retrofit ApiService to
 * AppUtils.getDatabaseInstance.
 */
package viewmodels;

import android.content.Context;

import app.api.ApiClient;
import app.api.ApiService;
import app.callbacks2.TaskExecutors;
import app.camera.AppUtils;
import app.usage.UsageRepository;

import com.prilenor.app.NWApplication;
import com.prilenor.app.v3.data.db.OfflineDatabase;

/** Gives the view models the app's one usage repository, built on first use. */
public final class RepositoryProvider {
    private RepositoryProvider() {
    }

    public static UsageRepository provideUsageRepository(Context context) {
        TaskExecutors executors = TaskExecutors.instance;
        if (executors == null) {
            synchronized (TaskExecutors.class) {
                // The instance is read again under the lock, so a thread that lost the race reuses
                // the winner's executors instead of creating a second set.
                executors = TaskExecutors.instance;
                if (executors == null) {
                    executors = new TaskExecutors();
                    TaskExecutors.instance = executors;
                }
            }
        }
        ApiClient client = ApiClient.instance;
        if (client == null) {
            synchronized (ApiClient.class) {
                client = ApiClient.instance;
                if (client == null) {
                    client = new ApiClient();
                    ApiClient.instance = client;
                }
            }
        }
        // The application context must be an NWApplication, or this cast throws
        // ClassCastException.
        return AppUtils.getDatabaseInstance((NWApplication) context.getApplicationContext(),
                OfflineDatabase.getInstance(context, executors),
                client.getRetrofit().create(ApiService.class));
    }
}
