package listeners;

import android.content.Intent;

import com.prilenor.app.activity.AdvertisementActivity;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.HomeActivity;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;

import common.AppUtils;

/**
 * The landing data of the 3.6.3 home screen: kept as the app's landing (its domains, member offer,
 * upgrade notice), then the landing ad opens once a run (AdvertisementActivity) and the floating
 * ad shows on the home screen, if the data has them.
 */
public final class LandingResponseCallback extends H_JsonTemplate.ResultCallback<LandingBean> {
    public final HomeActivity activity;

    public LandingResponseCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        LandingBean landing = (LandingBean) result;
        if (landing == null) {
            return;
        }
        GenericActivity.AppState.landing = landing;
        GenericActivity.AppState.upgradeNotice = landing.getUpgradeNotice();
        GenericActivity.AppState.landingLoaded = true;
        GenericActivity.AppState.isLaunch = false;
        GenericActivity.AppState.floatAd = landing.getFloadAd();
        if (!activity.isActive) {
            return;
        }
        LandingBean.AdBean ad = landing.getAd();
        if (ad != null && !GenericActivity.AppState.adDisplayed) {
            Intent intent = new Intent().putExtra("INTENT_DTO_DATA", ad);
            activity.openActivityWithAnim(AdvertisementActivity.class, intent, GenericActivity.AnimType.DOWN_UP);
        }
        activity.showFloatAd(GenericActivity.AppState.floatAd);
        GenericActivity.AppState.floatAd = null;
    }

    @Override
    public void onError(HttpResponse2 response, Exception e) {
        AppUtils.logError("HomeActivity", "landing: " + (e == null ? String.valueOf(response) : e.getMessage()));
    }
}
