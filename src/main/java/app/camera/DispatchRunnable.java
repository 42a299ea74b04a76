package app.camera;

import com.prilenor.app.NWApplication;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;

import actions.PendingAction;

import app.helper.AppHelper;
import app.secure.MultiTaskHelper;

import capture.CameraPipeline;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.prilenor.app.activity.account.KYCCN86CameraActivity;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.jsinterface.BasicJSInterface;
import com.prilenor.app.v3.ui.exclusive.UserExclusiveFragment;
import com.prilenor.app.v3.ui.home.HomeFragment;

import concurrent.TimeoutScheduler;

import app.binding.ScreenDetailBinding;

import dc.k_2;

import drag.DragHelper;

import endicon.ClearIconDelegate;
import endicon.DropdownIconDelegate;

import gl.GlPreviewRenderer;
import gl.GlRenderSession;
import gl.SurfaceEntryMap;
import gl.ViewSizeState;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Collection;

import motion.TransitionCallback;
import motion.TransitionView;

import render.GlRendererHolder;

import session.SessionHolder;
import session.SessionState;

import sheet.SettleTracker;

import worker.TaskWorker;

public final class DispatchRunnable implements Runnable {
    public final Object target;

    public final int type;
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ((DeferredWork) this.target).execute();
                break;
            }
            case 1: {
                ((TaskWorker) this.target).process();
                break;
            }
            case 2: {
                ((androidx.fragment.app.l0_2) this.target).invalidateMenu();
                break;
            }
            case 3: {
                androidx.activity.m_2 executor = (androidx.activity.m_2) this.target;
                Runnable pending = executor.x;
                if (pending != null) {
                    pending.run();
                    executor.x = null;

                    break;
                }
                break;
            }
            case 4: {
                androidx.activity.o_2.a((androidx.activity.o_2)this.target);
                break;
            }
            case 5: {
                androidx.lifecycle.k0_2 owner = (androidx.lifecycle.k0_2)this.target;
                androidx.lifecycle.x_2 registry = owner.M;
                if (owner.x == 0) {
                    owner.y = true;
                    registry.e(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.p == 0 && owner.y) {
                    registry.e(Lifecycle.Event.ON_STOP);
                    owner.H = true;

                    break;
                }
                break;
            }
            case 6: {
                ForwardingCaptureCallback forwardingCaptureCallback = (ForwardingCaptureCallback) this.target;

                SessionHolder holder = (SessionHolder) ((androidx.lifecycle.x0_2) forwardingCaptureCallback.target).x;
                if (holder != null) {
                    SessionState state = holder.state;
                    AppHelper.checkThread();
                    if (state.finished || state.requested) {
                        break;
                    }
                    state.requested = true;

                    break;
                }
                break;
            }
            case 7: {
                UserExclusiveFragment fragment = (UserExclusiveFragment) this.target;
                PreviewStream binding = fragment.binding;
                if (binding != null) {
                    View view = ((FragmentContainerView) binding.containerView);
                    if (view != null) {
                        view.setVisibility(NWApplication.instance.isLoggedIn() ? 8 : 0);
                        break;
                    }
                    break;
                }
                break;
            }
            case 8: {
                if (((TransitionCallback) this.target).view.transitionState == 4) {
                    ((TransitionCallback) this.target).view.applyState(false);

                    break;
                }
                break;
            }
            case 9: {
                if (((TransitionView) ((MultiTaskHelper) this.target).target).transitionState == 9) {
                    ((TransitionView) ((MultiTaskHelper) this.target).target).completeTransition();

                    break;
                }
                break;
            }
            case 10: {
                ((TimeoutScheduler) this.target).cancel(true);
                break;
            }
            case 11: {
                SettleTracker tracker = (SettleTracker)this.target;
                tracker.pending = false;
                SideSheetBehavior behavior = (SideSheetBehavior)tracker.behavior;
                DragHelper dragHelper = behavior.i;
                if (dragHelper != null && dragHelper.isSettling()) {
                    tracker.continueSettling(tracker.targetState);
                    break;
                }
                if (behavior.h == 2) {
                    behavior.w(tracker.targetState);
                    break;
                }
                break;
            }
            case 12: {
                ScreenDetailBinding binding = ((HomeFragment) this.target).binding;
                k_2.b(binding);
                binding.listView.g0(0);
                break;
            }
            case 13: {
                ((com.google.android.material.timepicker.e_2) this.target).m();
                break;
            }
            case 14: {
                androidx.lifecycle.x0_2 queue = (androidx.lifecycle.x0_2)this.target;
                synchronized ((ArrayDeque) queue.L) {
                    SharedPreferences.Editor editor = ((SharedPreferences)queue.x).edit();
                    String key = (String)queue.y_2;
                    StringBuilder builder = new StringBuilder();
                    for (String item : (ArrayDeque<String>) queue.L) {
                        builder.append(item);
                        builder.append((String)queue.H);
                    }
                    editor.putString(key, builder.toString()).commit();
                }
                break;
            }

            case 15: {
                com.google.firebase.messaging.i0_2 request = (com.google.firebase.messaging.i0_2)this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.getAction() + " finishing.");
                request.b.c(null);
                break;
            }
            case 16: {
                KYCCN86CameraActivity activity = (KYCCN86CameraActivity)this.target;
                int mode = KYCCN86CameraActivity.currentMode;
                activity.restartPreview();
                break;
            }
            case 17: {
                ((PendingAction)this.target).perform();
                break;
            }
            case 18: {
                ((CameraPipeline)this.target).finish();
                break;
            }
            case 19: {
                ((ClearIconDelegate)this.target).updateIcon(true);
                break;
            }
            case 20: {
                if (((DropdownIconDelegate)this.target).autoCompleteView.isPopupShowing()) {
                    ((DropdownIconDelegate)this.target).updateIcon(true);
                    ((DropdownIconDelegate)this.target).popupShowing = true;
                    break;
                }
                ((DropdownIconDelegate)this.target).updateIcon(false);
                ((DropdownIconDelegate)this.target).popupShowing = false;
                break;
            }
            case 21: {
                ((TextInputLayout)this.target).H.requestLayout();
                break;
            }
            case 22: {
                ((AlriTraFragment)this.target).requestSmsUnreadCount();
                break;
            }

            case 24: {
                ((GlRenderSession)this.target).close();
                break;
            }
            case 25: {
                ((GlPreviewRenderer)this.target).closeRequested = true;
                ((GlPreviewRenderer)this.target).tryClose();
                break;
            }
            case 26: {
                PreviewStream stream = (PreviewStream) this.target;
                AbstractMap entries = (SurfaceEntryMap) stream.content;
                if (entries != null) {
                    for (ViewSizeState state : (Collection<ViewSizeState>) entries.values()) {
                        state.invalidate();
                    }
                }
                break;
            }
            case 27: {
                ((GlRendererHolder)this.target).closeRequested = true;
                ((GlRendererHolder)this.target).tryClose();
                break;
            }
            case 28: {
                AbstractMap entries = (SurfaceEntryMap) ((androidx.lifecycle.x0_2) this.target).L;
                if (entries != null) {
                    for (ViewSizeState state : (Collection<ViewSizeState>) entries.values()) {
                        state.invalidate();
                    }
                }
                break;
            }
            case 23: {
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
            default:
                ((CarouselLayoutManager)this.target).o0();
        }
    }

    public DispatchRunnable(Object object, int n) {
        this.type = n;
        this.target = object;
    }
}
