package utils;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import logging.AppLogger;

/** Link taps in a text; a link no app can open is ignored instead of ending the app. */
public final class SafeLinkMovementMethod extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            AppLogger.warn("SafeLinkMovementMethod", "no app for the link: " + e.getMessage());
            return true;
        }
    }
}
