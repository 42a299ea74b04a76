package store;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.dto.LandingBean;

/**
 * The landing data of the main screen, kept for as long as the activity lives: the landing bean
 * (its domain whitelist and link formats) and its member offer.
 */
public final class LandingStore extends ViewModel {
    public LandingBean bean;
    public LandingBean.Memberoffer memberOffer;

    public static LandingStore of(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner).get(LandingStore.class);
    }

    /** Keeps a newly loaded landing bean, also as the app's (its web pages read the whitelist and link formats there). */
    public void update(LandingBean landingBean) {
        this.bean = landingBean;
        NWApplication.instance.landing = landingBean;
        this.memberOffer = landingBean != null ? landingBean.getMemberoffer() : null;
    }
}
