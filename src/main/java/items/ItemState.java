package items;

/** State of one entry of a keyed list: flagged and hidden entries are left out of a filtered list. */
public final class ItemState {
    public Boolean flagged;
    public boolean hidden;
}
