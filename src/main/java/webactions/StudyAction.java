package webactions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilenor.app.v3.ui.webview.StudyFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks of StudyFragment. Kind 0 (a Function0, given to WebViewSetup.configure): a page has
 * finished loading, so the pull-to-refresh indicator stops. Kind 1 (a Function1, the back-press
 * callback): the fragment's handleBack.
 */
public final class StudyAction implements Function0<Unit>, Function1<Object, Unit> {
    public final StudyFragment fragment;
    public final int kind;

    public StudyAction(StudyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (this.fragment.binding != null) {
            ((SwipeRefreshLayout) this.fragment.binding.swipeRefresh).setRefreshing(false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object callback) {
        this.fragment.handleBack();
        return Unit.INSTANCE;
    }
}
