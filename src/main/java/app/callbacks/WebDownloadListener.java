/*
 * Handles WebView download requests for three kinds of host. For modes 0 and 1 it logs the request
 * details, builds a DownloadManager request that carries the URL's cookies and the user agent, and
 * enqueues it to save into the app's external Downloads folder. Any other mode does the same for
 * ordinary URLs. A data: URL, however, is decoded from base64 into a timestamped zip, its entry
 * names are checked by checkZipEntries, FileUtils.unzip extracts it, the zip goes to the media
 * scanner, and the result is offered through a share chooser.
 */
package app.callbacks;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import constants.ActionCodes;
import logging.AppLogger;
import kotlin.text.StringsKt;
import app.ui.FileUtils;
import app.alritra.MediaScanListener;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.HostActivity;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.view.ProgressWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The type of host depends on mode: 0 ProgressWebView, 1 HostActivity, anything else
 * AlriTraFragment. A mismatch throws ClassCastException when a download starts.
 */
public final class WebDownloadListener implements DownloadListener {
    public final Object host;
    /**
     * Read on every callback to choose the branch; being final, a listener never changes which
     * host type it expects.
     */
    public final int mode;

    public WebDownloadListener(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * Reads every entry name without extracting anything and throws IOException if one resolves
     * outside targetDir. Both sides are canonical paths, so ".." segments and symbolic links are
     * resolved first. For example, with base /x/docs an entry named ../a.txt resolves to /x/a.txt,
     * which neither equals the base nor starts with /x/docs/, and is rejected.
     */
    private static void checkZipEntries(File zipFile, String targetDir) throws IOException {
        String base = new File(targetDir).getCanonicalPath();
        // The trailing separator stops a sibling folder such as /x/docs2 from passing a plain
        // prefix test against /x/docs.
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                String path = new File(base, entry.getName()).getCanonicalPath();
                // An entry that resolves to the base folder itself is allowed.
                if (!path.equals(base) && !path.startsWith(basePrefix)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
            }
        }
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        switch (this.mode) {
            case 0: {
                ProgressWebView webView = (ProgressWebView) this.host;
                // The details are only logged; none of them chooses a branch.
                StringBuilder builder = ActionCodes.builder("url: ", url, " \n userAgent: ", userAgent, " \n contentDisposition: ");
                ActionCodes.append(builder, contentDisposition, " \n mimetype: ", mimetype, " \n contentLength: ");
                builder.append(contentLength);
                AppLogger.debug("WebViewFragment", builder.toString());
                DownloadManager.Request request;
                try {
                    request = new DownloadManager.Request(Uri.parse(url));
                } catch (IllegalArgumentException e) {
                    // Only http and https URLs can be handed to DownloadManager.
                    return;
                }
                request.setMimeType(mimetype);
                // The cookies CookieManager holds for this URL are sent along, so a download that
                // needs the page's session can still be fetched.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type, and the same guess names the saved file two lines below.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays visible
                // after the download finishes.
                request.setNotificationVisibility(1);
                // The target is the app-specific Downloads folder, which needs no storage
                // permission.
                request.setDestinationInExternalFilesDir(webView.getContext(), Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                Context context = webView.getContext();
                DownloadManager downloadManager = null;
                // "download" is the DownloadManager service name. With a null context or no such
                // service, the request is dropped without any message.
                Object systemService = context != null ? context.getSystemService("download") : null;
                if (systemService instanceof DownloadManager) {
                    downloadManager = (DownloadManager) systemService;
                }
                if (downloadManager != null) {
                    downloadManager.enqueue(request);
                    return;
                }
                return;
            }
            case 1: {
                HostActivity hostActivity = (HostActivity) this.host;
                StringBuilder builder2 = ActionCodes.builder("url: ", url, " \n userAgent: ", userAgent, " \n contentDisposition: ");
                ActionCodes.append(builder2, contentDisposition, " \n mimetype: ", mimetype, " \n contentLength: ");
                builder2.append(contentLength);
                // Same flow as mode 0, logged under the activity's tag.
                AppLogger.debug(hostActivity.logTag, builder2.toString());
                DownloadManager.Request request2;
                try {
                    request2 = new DownloadManager.Request(Uri.parse(url));
                } catch (IllegalArgumentException e) {
                    // Only http and https URLs can be handed to DownloadManager.
                    return;
                }
                request2.setMimeType(mimetype);
                request2.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                request2.addRequestHeader("User-Agent", userAgent);
                request2.setDescription("Downloading file...");
                request2.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request2.allowScanningByMediaScanner();
                request2.setNotificationVisibility(1);
                request2.setDestinationInExternalFilesDir(hostActivity.getContext(), Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                Context context2 = hostActivity.getContext();
                DownloadManager downloadManager2 = null;
                Object systemService2 = context2 != null ? context2.getSystemService("download") : null;
                if (systemService2 instanceof DownloadManager) {
                    downloadManager2 = (DownloadManager) systemService2;
                }
                if (downloadManager2 != null) {
                    downloadManager2.enqueue(request2);
                    return;
                }
                return;
            }
            default: {
                // Fragment host: data: URLs are saved locally as a zip and shared, and every other
                // URL goes to DownloadManager.
                AlriTraFragment fragment = (AlriTraFragment) this.host;

                StringBuilder builder3 = ActionCodes.builder("url: ", url, " \n userAgent: ", userAgent, " \n contentDisposition: ");
                ActionCodes.append(builder3, contentDisposition, " \n mimetype: ", mimetype, " \n contentLength: ");
                builder3.append(contentLength);
                AppLogger.debug(fragment.logTag, builder3.toString());
                // Throws before startsWith runs if WebView passed a null url.
                Intrinsics.checkNotNull(url);
                // The prefix test is case sensitive because ignoreCase is false, so a URL starting
                // with DATA: goes to the DownloadManager branch, where the request constructor
                // rejects it and the method returns.
                if (StringsKt.startsWith(url, "data:", false)) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        // With no context or no external files folder, the data URL is dropped
                        // without any message.
                        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

                        if (externalFilesDir != null) {
                            try {
                                // Define the file path for the zip file
                                String telx = NWApplication.instance.getTelx();
                                // The timestamp has one-second resolution, so two data downloads
                                // within the same second write to the same file and the later one
                                // replaces the earlier.
                                String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                                String filename = "86Easy_86"+ telx +"_" + format + ".zip";
                                File zipFile = new File(externalFilesDir, filename );
                                // Makes sure the folder exists before createNewFile, which throws
                                // IOException when the parent folder is missing.
                                if (!externalFilesDir.exists()) {
                                    externalFilesDir.mkdirs();
                                }
                                if (!zipFile.exists()) {
                                    zipFile.createNewFile();
                                }
                                // Decode the base64 data
                                String base64Data = url.substring(StringsKt.indexOf(url, ",", 0, false) + 1);
                                Intrinsics.checkNotNullExpressionValue(base64Data, "substring(...)");
                                // The payload is everything after the first comma, so
                                // "data:x;base64,AAAA" decodes "AAAA". Flag 0 is Base64.DEFAULT.
                                // Malformed base64 is rethrown as an IOException for the
                                // handler below.
                                byte[] decode;
                                try {
                                    decode = Base64.decode(base64Data, 0);
                                } catch (IllegalArgumentException e) {
                                    throw new IOException("Invalid base64 data", e);
                                }
                                SimpleDateFormat timestampFormat = FileUtils.timestampFormat;

                                // Write the bytes to the file
                                Intrinsics.checkNotNull(decode);

                                // Writing replaces any earlier bytes in the file, and the stream
                                // is closed when the block exits, even if write throws.
                                try (FileOutputStream fileOutputStream = new FileOutputStream(zipFile)) {
                                    fileOutputStream.write(decode);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                }

                                Context context2 = fragment.getContext();
                                File documentsDir;
                                // Extraction targets the app's external Documents folder, falling
                                // back to the Downloads folder that holds the zip when the context
                                // or that folder is unavailable.
                                String absolutePath = (context2 == null || (documentsDir = context2.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) == null) ? null :
                                documentsDir.getAbsolutePath();

                                if (absolutePath == null) {
                                    absolutePath = externalFilesDir.getAbsolutePath();
                                }

                                Intrinsics.checkNotNull(absolutePath);
                                // Every entry is checked before anything is extracted, so one bad
                                // entry name aborts the whole extraction with an IOException
                                // handled below.
                                checkZipEntries(zipFile, absolutePath);
                                // A null result from unzip makes the share step below send the zip
                                // itself.
                                File unzip = FileUtils.unzip(zipFile, absolutePath);
                                Context cxt = fragment.getContext();
                                // Only the zip, not the extracted files, is passed to the media
                                // scanner; MediaScanListener receives the fragment for the scan
                                // callback.
                                MediaScannerConnection.scanFile(cxt, new String[]{
                                    zipFile.toString()
                                }, (String[]) null,
                                    new MediaScanListener(fragment));
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("*/*");

                                Uri fileUri = fragment.getFileUri(unzip != null ? unzip : zipFile, intent);
                                intent.putExtra(Intent.EXTRA_STREAM, fileUri);

                                Context cx = fragment.getContext();
                                // The chooser starts only when the fragment still has a context,
                                // and its title is the share_to string.
                                if (cx != null) {
                                    Context cx2 = fragment.getContext();
                                    cx.startActivity(Intent.createChooser(intent, cx2 != null ? cx2.getString(R.string.share_to) : null, null));
                                }
                            } catch (IOException e) {
                                // IOExceptions from file creation, bad base64, writing, the entry
                                // check and unzip all land here; each is logged and shown in a
                                // short toast with its message.
                                Log.e(fragment.logTag, "Error writing or unzipping", e);
                                Toast.makeText(fragment.getContext(), "Error writing or unzipping, error message: " + e.getMessage(), 0).show();
                            }
                        }
                    }
                } else {
                    // Non-data URLs follow the same DownloadManager flow as modes 0 and 1.
                    DownloadManager.Request request3;
                    try {
                        request3 = new DownloadManager.Request(Uri.parse(url));
                    } catch (IllegalArgumentException e) {
                        // Only http and https URLs can be handed to DownloadManager.
                        return;
                    }
                    request3.setMimeType(mimetype);
                    request3.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                    request3.addRequestHeader("User-Agent", userAgent);
                    request3.setDescription("Downloading file...");
                    request3.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    request3.allowScanningByMediaScanner();
                    request3.setNotificationVisibility(1);
                    request3.setDestinationInExternalFilesDir(fragment.getContext(), Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    Context context3 = fragment.getContext();
                    DownloadManager downloadManager3 = null;
                    Object systemService3 = context3 != null ? context3.getSystemService("download") : null;
                    if (systemService3 instanceof DownloadManager) {
                        downloadManager3 = (DownloadManager) systemService3;
                    }
                    if (downloadManager3 != null) {
                        downloadManager3.enqueue(request3);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
