package recharge;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.prilenor.app.v3.model.DataUsage;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation arguments of TopupFragment, as ActionToTopup packs them: the type ("hk" or "china")
 * and the two usages shown in the circle, "usage" (primaryUsage) and "vas" (secondaryUsage). The
 * keys must be present in the bundle, though the usages may be null.
 */
public final class TopupArgs implements NavArgs {
    public final String type;
    public final DataUsage primaryUsage;
    public final DataUsage secondaryUsage;

    public TopupArgs(String type, DataUsage primaryUsage, DataUsage secondaryUsage) {
        this.type = type;
        this.primaryUsage = primaryUsage;
        this.secondaryUsage = secondaryUsage;
    }

    public static final TopupArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read so the stored DataUsage values can be restored.
        bundle.setClassLoader(TopupArgs.class.getClassLoader());
        if (!bundle.containsKey("type")) {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        String type = bundle.getString("type");
        if (!Parcelable.class.isAssignableFrom(DataUsage.class) && !Serializable.class.isAssignableFrom(DataUsage.class)) {
            throw new UnsupportedOperationException(DataUsage.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        if (!bundle.containsKey("usage")) {
            throw new IllegalArgumentException("Required argument \"usage\" is missing and does not have an android:defaultValue");
        }
        DataUsage usage = (DataUsage) bundle.get("usage");
        if (!bundle.containsKey("vas")) {
            throw new IllegalArgumentException("Required argument \"vas\" is missing and does not have an android:defaultValue");
        }
        DataUsage vas = (DataUsage) bundle.get("vas");
        return new TopupArgs(type, usage, vas);
    }
}
