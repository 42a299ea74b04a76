package landing;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.n_2;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.v3.LandingMainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import store.LandingStore;

/**
 * Receives the landing data of the main screen (kind 1, the only kind; null when the request
 * failed): keeps it for the screen, purges the article and image cache by its cache policy in the
 * background and shows its upgrade notice.
 */
public final class LandingRequestCallback extends H_JsonTemplate.ResultCallback<LandingBean>
        implements Function1<LandingBean, Unit> {
    public final LandingMainActivity activity;
    public final int kind;

    public LandingRequestCallback(LandingMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object landingBean) {
        invoke((LandingBean) landingBean);
    }

    @Override
    public void onError(HttpResponse2 response, Exception e) {
        invoke(null);
    }

    @Override
    public Unit invoke(LandingBean landingBean) {
        if (landingBean == null || activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        LandingStore.of(activity).update(landingBean);
        ExecutorService cleanup = Executors.newSingleThreadExecutor();
        cleanup.execute(new n_2(landingBean, 23, activity));
        cleanup.shutdown();
        if (landingBean.getUpgradeNotice() != null) {
            new Handler(Looper.getMainLooper()).post(new n_2(activity, 20, landingBean.getUpgradeNotice()));
        }
        return Unit.INSTANCE;
    }
}
