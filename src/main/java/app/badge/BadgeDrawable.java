/*
 * Draws a count badge: a filled circle in the top-right corner of the bounds with the count text
 * inside, or nothing when visible is false. The circle size comes from the larger bound dimension
 * and the length of the text. Counts longer than three characters switch to largeTextSize and are
 * drawn as a fixed label. circlePaint, textPaint, textBounds and text must be set before a visible
 * draw, and textBounds is overwritten on each draw.
 */
package app.badge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BadgeDrawable extends Drawable {
    public boolean compact;
    public Paint circlePaint;
    public float largeTextSize;
    public Rect textBounds;
    public String text;
    public Paint textPaint;
    public float textSize;
    public boolean visible;

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = textBounds;
        Paint paint2 = textPaint;
        if (visible) {
            Rect bounds2 = getBounds();
            float f = (float) (bounds2.right - bounds2.left);
            float f2 = (float) (bounds2.bottom - bounds2.top);
            int radius;
            // Example with 72x72 bounds: one character gives 72 / 3.6 = 20, halved to 10, or 5.0
            // when compact; two characters give 72 / 3.2 = 22.5, cast to 22, halved to 11.
            if (text.length() < 2) {
                radius = (int) (Math.max(f, f2) / 3.6d);
            } else {
                radius = (int) (Math.max(f, f2) / 3.2d);
            }
            radius /= 2;
            boolean z = compact;
            float f3 = (float) radius;
            if (z) {
                f3 /= 2.0f;
            }
            // The centre sits one radius in from the right edge and from the top, so the circle
            // touches both edges.
            canvas.drawCircle(f - f3, f3, f3, circlePaint);
            float f4 = textSize;
            if (text.length() > 3) {
                f4 = largeTextSize;
            }
            paint2.setTextSize(f4);
            String str = text;
            // Measures the text at its final size so that the baseline can be placed from its real
            // height.
            paint2.getTextBounds(str, 0, str.length(), rect);
            // The baseline is set half the text height below the circle centre, which puts the
            // glyphs roughly in the middle vertically.
            float height = f3 + ((float) (rect.bottom - rect.top)) / 2.0f;
            // For example "1000" has four characters, so it is drawn as the fixed label at
            // largeTextSize.
            if (text.length() > 3) {
                canvas.drawText("999+", f - f3, height, paint2);
                return;
            }
            canvas.drawText(text, f - f3, height, paint2);
        }
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    /** The count drawn (text), under the names the 3.6.3 home screen sets it by. */
    public String getCountText() {
        return text;
    }

    public void setCountText(String countText) {
        text = countText;
    }

    /** Whether the count is drawn (visible). */
    public boolean getShowCount() {
        return visible;
    }

    public void setShowCount(boolean showCount) {
        visible = showCount;
    }
}
