package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilenor.app.view.RecordView;

/**
 * A main-thread handler made for a screen (kind 1 UserQrCodeActivity, 3 DebitNoteAdWebView);
 * neither screen sends it messages. Kind 2 is the KYC capture button's (RecordView, made with its
 * looper): its touch listener sends message 0 when the button is pressed and removes every message
 * when it is released.
 */
public final class MessageHandler extends Handler {
    public final Object owner;
    public final int kind;

    public MessageHandler(Object owner, int kind) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.kind = kind;
    }

    public MessageHandler(Object owner, Looper looper) {
        super(looper);
        this.owner = owner;
        this.kind = 2;
    }

    /**
     * Kind 2: while the button is held, every 100 ms, the progress arc of a recording (a long press
     * in video mode) grows by a tenth of a second, until it is full (maxProgress seconds).
     */
    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 2:
                RecordView view = (RecordView) owner;
                if (view.longPressed && view.recording) {
                    view.progressAngle++;
                    view.postInvalidate();
                }
                if (view.progressAngle < view.maxProgress * 10) {
                    sendEmptyMessageDelayed(0, 100L);
                }
                break;
        }
    }
}
