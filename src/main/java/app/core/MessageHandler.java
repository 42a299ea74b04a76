package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler made for a screen (kind 1 UserQrCodeActivity, 3 DebitNoteAdWebView);
 * neither screen sends it messages.
 */
public final class MessageHandler extends Handler {
    public final Object owner;
    public final int kind;

    public MessageHandler(Object owner, int kind) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.kind = kind;
    }
}
