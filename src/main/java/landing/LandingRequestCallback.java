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

import app.callbacks2.ToolbarHelper;
import store.LandingStore;

/**
 * Receives the landing data of the main screen (kind 1, the only kind; null when the request
 * failed): keeps it for the screen, handles the link that started the screen once the first data
 * is there, purges the article and image cache by its cache policy in the background and shows its
 * upgrade notice.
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
        LandingStore store = LandingStore.of(activity);
        boolean first = store.bean == null;
        store.update(landingBean);
        // The first landing data of the screen is what the link that started it needs (a
        // member-offer link); later links come through onNewIntent.
        if (first && activity.getIntent().getData() != null) {
            ToolbarHelper.handleMemberOfferAppLink(activity, activity.getIntent().getData(), activity.getNavController());
        }
        ExecutorService cleanup = Executors.newSingleThreadExecutor();
        cleanup.execute(new n_2(landingBean, 23, activity));
        cleanup.shutdown();
        if (landingBean.getUpgradeNotice() != null) {
            new Handler(Looper.getMainLooper()).post(new n_2(activity, 20, landingBean.getUpgradeNotice()));
        }
        return Unit.INSTANCE;
    }
}
