package app.camera;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.activity.account.KYCCN86CameraActivity;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.jsinterface.BasicJSInterface;
import com.prilenor.app.v3.ui.exclusive.UserExclusiveFragment;
import com.prilenor.app.v3.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * A delayed UI task chosen by type: 7 shows or hides the exclusive page's container by login
 * state, 12 scrolls the home list back to the top, 16 restarts the KYC camera preview, 22 asks
 * the 86Easy page for the unread SMS count, 23 reloads the page of a JS interface's web view.
 * target is cast to the type the kind expects.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;

    public final int type;
    @Override
    public final void run() {
        switch (this.type) {
            case 7: {
                UserExclusiveFragment fragment = (UserExclusiveFragment) this.target;
                var binding = fragment.binding;
                if (binding != null) {
                    View view = ((FragmentContainerView) binding.loginContainer);
                    if (view != null) {
                        view.setVisibility(NWApplication.instance.isLoggedIn() ? 8 : 0);
                        break;
                    }
                    break;
                }
                break;
            }
            case 12: {
                var binding = ((HomeFragment) this.target).binding;
                Intrinsics.checkNotNull(binding);
                // the usage cards (my services) go back to the first card
                ((RecyclerView) binding.topList).scrollToPosition(0);
                break;
            }
            case 16: {
                KYCCN86CameraActivity activity = (KYCCN86CameraActivity)this.target;
                int mode = KYCCN86CameraActivity.currentMode;
                activity.restartPreview();
                break;
            }
            case 22: {
                ((AlriTraFragment)this.target).requestSmsUnreadCount();
                break;
            }
            default: {
                BasicJSInterface basicJSInterface = (BasicJSInterface) this.target;
                WebView webView = (WebView)basicJSInterface.webViewRef.get();
                if (webView != null) {
                    String url = webView.getUrl();
                    if (url != null) {
                        WebView currentView = (WebView)basicJSInterface.webViewRef.get();
                        if (currentView != null) {
                            currentView.loadUrl(url);
                        }
                    }
                }
                break;
            }
        }
    }

    public DispatchRunnable(Object object, int n) {
        this.type = n;
        this.target = object;
    }
}
