package runtime;

/** Holds one photo item (a PhotoDTO in value) for the view that shows it. */
public final class PhotoItemHolder {
    public Object value;

    public PhotoItemHolder(Object value) {
        this.value = value;
    }
}
