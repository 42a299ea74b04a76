package androidx.room;

import android.view.View;
import android.view.ViewParent;

import androidx.navigation.NavController;

import com.prilenor.app.v3.data.db.VasDao_Impl;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small functions chosen by kind: 5, 6 and 7 run VasDao_Impl's load-all, delete-all and
 * clear-sid statements on a connection; 15 gives a view's parent view (null at the top); 16 the
 * NavController set on a view, if any; 24 tells whether a value is non-null; 27 writes a map entry
 * as "key=value"; 17, 28 and 29 receive a list header once inflated (its text comes from its
 * layout).
 */
public final class q0_2 implements Function1<Object, Object> {
    private final int kind;

    public q0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object it) {
        switch (kind) {
            case 5:
                return VasDao_Impl.executeLoadVas((androidx.sqlite.SQLiteConnection) it);
            case 6:
                return VasDao_Impl.executeDeleteAll((androidx.sqlite.SQLiteConnection) it);
            case 7:
                return VasDao_Impl.executeCleanVasSid((androidx.sqlite.SQLiteConnection) it);
            case 15: {
                ViewParent parent = ((View) it).getParent();
                return parent instanceof View ? parent : null;
            }
            case 16: {
                Object tag = ((View) it).getTag(androidx.navigation.R.id.nav_controller_view_tag);
                if (tag instanceof WeakReference) {
                    return ((WeakReference<?>) tag).get();
                }
                return tag instanceof NavController ? tag : null;
            }
            case 24:
                return it != null;
            case 27: {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it;
                return entry.getKey() + "=" + entry.getValue();
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
