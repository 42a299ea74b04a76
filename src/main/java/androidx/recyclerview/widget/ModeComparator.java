package androidx.recyclerview.widget;

import com.prilenor.app.dto.VAS;
import com.prilenor.app.v3.model.VasModel;

import java.util.Comparator;

/**
 * The app's comparators, chosen by mode. Mode 2 (the only one built, by BuildCardListCoroutine)
 * orders the home screen's VAS cards by their service in the order of {@link VAS}; a card without
 * a service comes last.
 */
public final class ModeComparator implements Comparator<Object> {
    public final int mode;

    public ModeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(rank((VasModel) a), rank((VasModel) b));
    }

    private static int rank(VasModel card) {
        VAS item = card.getItem();
        return item == null ? Integer.MAX_VALUE : item.ordinal();
    }
}
