/*
 * Scan-completion listener that writes the scanned path and the resulting URI to the fragment's
 * log tag. It does nothing else with the result.
 */
package app.alritra;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.prilenor.app.fragment.AlriTraFragment;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AlriTraFragment fragment;

    public MediaScanListener(AlriTraFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        AlriTraFragment fragment = this.fragment;
        // The callback arrives from MediaScannerConnection, and here only the fragment's logTag
        // field is used.
        Log.i(fragment.logTag, "Scanned " + path);
        Log.i(fragment.logTag, "-> uri=" + uri);
    }
}
