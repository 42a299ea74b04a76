package slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The slide-out settings menu (AccountSettingActivity): a picture of the screen it was opened from
 * (coverBitmap) slides aside, leaving coverWidth pixels of it in view beside the menu; a tap on
 * that strip or back slides it in again and closes the menu.
 */
public final class SlideOutHelper {
    /** The opening screen as it looked, and the width of it that stays in view. */
    public static Bitmap coverBitmap;
    public static int coverWidth;

    public final Activity activity;
    public ImageView cover;
    /** The cover slides to the left (the menu on the right) when set. */
    public boolean alignLeft;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;

    public SlideOutHelper(Activity activity) {
        this.activity = activity;
    }

    /** Takes the picture of the opening screen before the menu opens over it. */
    public static void prepare(Activity from, int visibleWidth) {
        View root = from.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        coverBitmap = bitmap;
        coverWidth = visibleWidth;
    }

    /** Slides the cover back over the menu; the menu closes when it is in place. */
    public void close() {
        cover.startAnimation(slideOutAnimation);
    }
}
