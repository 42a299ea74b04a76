/*
 * Implements ContentInfoCompat by delegating every call to one InputContentInfo. The object is
 * either given by the caller or built from a content URI, description and link URI. unwrap returns
 * that same instance, so callers can get back the platform type that CommitContentWrapper passed
 * in.
 */
package input.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoCompatImpl implements ContentInfoCompat {
    public final InputContentInfo contentInfo;

    /**
     * Takes Object and casts it, so an argument of any other type fails here with
     * ClassCastException.
     */
    public ContentInfoCompatImpl(Object inputContentInfo) {
        this.contentInfo = (InputContentInfo) inputContentInfo;
    }

    @Override // input.content.ContentInfoCompat
    public final Uri getContentUri() {
        return this.contentInfo.getContentUri();
    }

    @Override // input.content.ContentInfoCompat
    public final void requestPermission() {
        // Delegates to InputContentInfo.requestPermission, which grants temporary read access to
        // the content URI.
        this.contentInfo.requestPermission();
    }

    @Override // input.content.ContentInfoCompat
    public final Uri getLinkUri() {
        return this.contentInfo.getLinkUri();
    }

    @Override // input.content.ContentInfoCompat
    public final ClipDescription getDescription() {
        return this.contentInfo.getDescription();
    }

    @Override // input.content.ContentInfoCompat
    public final Object unwrap() {
        return this.contentInfo;
    }

    /**
     * InputContentInfo exists only from API 25, so this constructor must not run on older devices.
     */
    public ContentInfoCompatImpl(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.contentInfo = new InputContentInfo(contentUri, clipDescription, linkUri);
    }
}
