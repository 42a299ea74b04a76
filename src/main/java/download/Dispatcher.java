package download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.prilenor.app.http.ServerSetting;

/**
 * Downloads a file of the user's (an e-contract PDF) with the system DownloadManager into the
 * public Downloads folder. The download id is kept under "extra_download_id" and its title under
 * "titleBar" in the default preferences, where DownloadCompleteReceiver finds them. The address
 * follows the app's server setting, as the app's own requests do.
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    public static long download(Context context, String url, String fileName, String typeDesc) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ServerSetting.resolve(url)));
        request.setTitle(typeDesc);
        request.setMimeType("application/pdf");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (!TextUtils.isEmpty(fileName)) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(DownloadManager.EXTRA_DOWNLOAD_ID, id)
                .putString("titleBar", typeDesc)
                .apply();
        return id;
    }
}
