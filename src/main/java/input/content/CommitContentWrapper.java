/*
 * Wraps an InputConnection so rich content committed by an input method reaches MultiTypeCallback
 * first. commitContent turns the platform InputContentInfo into a ContentInfoHolder backed by
 * ContentInfoCompatImpl and passes it along with the flags and bundle. Only when the callback
 * returns false is the commit forwarded to the wrapped connection.
 */
package input.content;

import app.camera.MultiTypeCallback;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import compat.ContentInfoHolder;

public final class CommitContentWrapper extends InputConnectionWrapper {
    public final MultiTypeCallback callback;

    public CommitContentWrapper(InputConnection inputConnection, MultiTypeCallback multiTypeCallback) {
        // The false argument marks the wrapper as not mutable, so setTarget cannot swap the
        // wrapped connection.
        super(inputConnection, false);
        this.callback = multiTypeCallback;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        // The content info wrapper is only available from API 25 on
        ContentInfoHolder holder = (inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : new ContentInfoHolder(new ContentInfoCompatImpl(inputContentInfo), 27);
        // A true return means the callback consumed the content, and the wrapped connection never
        // sees it.
        if (this.callback.onCommitContent(holder, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
