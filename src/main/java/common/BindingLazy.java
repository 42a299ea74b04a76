package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;
import com.prilenor.app.view.ProgressWebView;

/**
 * View binding of fragment_web_page.xml, the page of the study and web view screens: a
 * pull-to-refresh layout around the page's web view.
 */
public final class BindingLazy implements ViewBinding {
    public final SwipeRefreshLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final ProgressWebView webView;

    private BindingLazy(SwipeRefreshLayout root, ProgressWebView webView) {
        this.root = root;
        this.swipeRefresh = root;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BindingLazy inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_web_page, parent, false);
        return new BindingLazy((SwipeRefreshLayout) view, view.findViewById(R.id.webView));
    }
}
