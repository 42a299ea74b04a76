package app.callbacks;

import com.prilenor.app.R;
import com.prilenor.app.dto.VAS;
import com.prilenor.app.v3.model.VasModel;

/**
 * The home screen's fixed VAS cards, shown with the customer's own services (read through
 * {@link PanelController#DEFAULTS}; BuildCardListCoroutine sorts them all in the order of VAS):
 * the roaming day pass, the global eSIM card (eSIM customers only) and roaming.
 */
public final class CacheSettings {
    public static final CacheSettings INSTANCE = new CacheSettings();
    public static final VasModel DEFAULT_CARD = new VasModel(R.string.vas_daypass, R.drawable.ic_data_24, VAS.Daypass, null, false);
    public static final VasModel OPTIONAL_CARD = new VasModel(R.string.nw_account_esim, R.drawable.ic_esim_add, VAS.GlobeESim, null, false);
    public static final VasModel EXTRA_CARD = new VasModel(R.string.vas_roaming, R.drawable.ic_data_save_24, VAS.VasRoaming, null, false);

    private CacheSettings() {
    }
}
