/*
 * An immutable value for one settings row: the action type, the icon and title resources, and
 * whether a right arrow is drawn. equals and hashCode cover all four fields, so two rows built
 * with the same arguments are interchangeable in list diffing and in UiState equality.
 */
package app.settings;

public final class SettingItem {
    public final boolean isArrowRight;
    public final int iconRes;
    public final int titleRes;
    public final SettingType type;

    public SettingItem(SettingType type, int iconRes, int titleRes, boolean isArrowRight) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.isArrowRight = isArrowRight;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingItem)) {
            return false;
        }
        SettingItem other = (SettingItem) obj;
        return this.type == other.type && this.iconRes == other.iconRes && this.titleRes == other.titleRes && this.isArrowRight == other.isArrowRight;
    }

    public final int hashCode() {
        // Uses the usual multiply-by-31 chain; the boolean adds 1231 for true and 1237 for false,
        // the same values as Boolean.hashCode.
        return (((((this.type.hashCode() * 31) + this.iconRes) * 31) + this.titleRes) * 31) + (this.isArrowRight ? 1231 : 1237);
    }

    public final String toString() {
        return "SettingItem(type=" + this.type + ", iconRes=" + this.iconRes + ", titleRes=" + this.titleRes + ", isArrowRight=" + this.isArrowRight + ")";
    }
}
