/*
 * Forwards every touch to gestureDetector and always returns true, so the view consumes all
 * touches. gestureDetector must be assigned before the first touch; gestureHolder is not read
 * here.
 */
package app.ads;

import camera.CameraPipeline;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener
    implements android.view.View.OnTouchListener
{

    public GestureDetector gestureDetector;
    public CameraPipeline gestureHolder;

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        gestureDetector.onTouchEvent(motionevent);
        return true;
    }

    public GestureTouchListener()
    {
    }
}
