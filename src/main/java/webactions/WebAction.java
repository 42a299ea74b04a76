package webactions;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilenor.app.v3.ui.webview.WebV3Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks of WebV3Fragment. Kind 0 (a Function0, given to WebViewSetup.configure): a page has
 * finished loading, so the pull-to-refresh indicator stops. Kind 1 (a Function1 taking the page
 * title): without a "title" argument the toolbar shows the page's own title. Kind 2 (a Function1,
 * the back-press callback): the fragment's handleBack.
 */
public final class WebAction implements Function0<Unit>, Function1<Object, Unit> {
    public final WebV3Fragment fragment;
    public final int kind;

    public WebAction(WebV3Fragment fragment, int kind) {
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
    public Unit invoke(Object value) {
        if (this.kind == 1) {
            Bundle arguments = this.fragment.getArguments();
            String title = arguments != null ? arguments.getString("title") : null;
            FragmentActivity activity = this.fragment.getActivity();
            if ((title == null || title.length() == 0) && value != null && activity instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(value.toString());
                }
            }
        } else {
            this.fragment.handleBack();
        }
        return Unit.INSTANCE;
    }
}
