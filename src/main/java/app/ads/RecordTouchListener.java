/*
 * Drives RecordView from touches. A press recolours both paints, records recordStartTime and sends
 * message 0 to the handler. A release or cancel restores the colours; unless unusedFlag is set, it
 * also stops recording after a long enough hold and resets the press state. The listener always
 * returns false, so the event still reaches the view's own handling.
 */
package app.ads;

import app.core.MessageHandler;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prilenor.app.view.RecordView;

public final class RecordTouchListener
    implements View.OnTouchListener
{

    public final RecordView recordView;
    public final MessageHandler handler;

    public RecordTouchListener(RecordView recordview, MessageHandler messagehandler)
    {
        recordView = recordview;
        handler = messagehandler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        Paint paint = recordView.ringPaint;
        Paint paint1 = recordView.fillPaint;
        int i = RecordView.DEFAULT_FLAG;
        if (motionevent.getAction() == 0)
        {
            paint1.setColor(-16711936);
            paint.setColor(-16711936);
            recordView.recordStartTime = System.currentTimeMillis();
            recordView.postInvalidate();
            handler.sendEmptyMessage(0);
        } else
        if (motionevent.getAction() == 1 || motionevent.getAction() == 3)
        {
            paint1.setColor(-1);
            paint.setColor(-1);
            if (!recordView.unusedFlag)
            {
                // Example: if the timeout is 500 ms, a 700 ms hold calls stopRecording and a 300
                // ms tap does not.
                if (System.currentTimeMillis() - recordView.recordStartTime > (long)ViewConfiguration.getLongPressTimeout())
                {
                    recordView.stopRecording();
                }
                // A null token removes every pending callback and message, so work queued after
                // message 0 stops once the finger lifts.
                handler.removeCallbacksAndMessages(null);
                recordView.longPressed = false;
                recordView.recordStartTime = 0L;
                recordView.progressAngle = 0;
                recordView.postInvalidate();
                return false;
            }
        }
        return false;
    }
}
