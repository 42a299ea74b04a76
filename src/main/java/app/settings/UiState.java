/*
 * Immutable wrapper for the settings rows. equals and hashCode delegate to the list, so two states
 * holding equal items in the same order are equal, and a StateFlow holding them skips the repeated
 * value.
 */
package app.settings;

import java.util.ArrayList;

public final class UiState {
    public final ArrayList<SettingItem> items;

    public UiState(ArrayList<SettingItem> arrayList) {
        this.items = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiState)) {
            return false;
        }
        return this.items.equals(((UiState) obj).items);
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final String toString() {
        return "UiState(list=" + this.items + ")";
    }
}
