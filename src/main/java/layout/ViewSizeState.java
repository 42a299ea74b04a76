package layout;

/**
 * A size that LayoutSizeRunnable updates (its default mode): width and height are copied in, and
 * onSizeChanged runs once when either of them changed.
 */
public abstract class ViewSizeState {
    public int width;
    public int height;

    public abstract void onSizeChanged();
}
