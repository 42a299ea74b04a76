/*
 * Bundles five home-screen actions into one Function0 and picks one by tag on each invoke. Tag 0
 * logs out and tag 1 builds a view model factory. Tag 2 restyles the toolbar for scroll position
 * and login state, and tag 3 requests a status refresh for users with a China number. Any other
 * tag finishes the activity. Each branch reads the fragment at call time, so those using
 * requireActivity, requireContext or the binding must run while the fragment is attached and its
 * view exists.
 */
package app.callbacks;

import com.prilenor.app.NWApplication;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.binding.ScreenDetailBinding;
import app.callbacks2.ToolbarHelper;
import app.callbacks2.ToolbarType;
import logging.AppLogger;
import app.alritra.AlriTraController;
import app.usage.ClearCacheCoroutine;
import app.usage.UsageRepository;
import app.vas.CommonUtils;
import bindings.BillFragmentBinding;
import viewmodels.ViewModelFactory;
import viewmodels.RepositoryProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDestination;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import uiutils.UiUtilsKt;
import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.LandingMainActivity;
import com.prilenor.app.v3.ui.home.HomeFragment;

public final class HomeFragmentAction implements Function0 {
    public final int tag;

    public final HomeFragment homeFragment;

    public HomeFragmentAction(HomeFragment homeFragment2, int i10) {
        this.tag = i10;
        this.homeFragment = homeFragment2;
    }

    @Override
    public final Object invoke() {
        switch (tag) {
            case 0: {
                HomeFragment fr = this.homeFragment;
                FragmentActivity requireActivity = fr.requireActivity();
                UsageRepository usageRepository = RepositoryProvider.provideUsageRepository(requireActivity);
                // Cache clearing is launched on the repository's dispatcher and not awaited, so
                // logout and navigation go ahead while it may still be running.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(usageRepository.dispatcher), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new ClearCacheCoroutine(usageRepository, null, 1));
                NWApplication.instance.logout();
                try {
                    // A navigation failure is only logged; the logout above has already taken
                    // effect by then.
                    ToolbarHelper.launchDeferred(CommonUtils.findNavController(fr), true);
                } catch (Exception e) {
                    AppLogger.warn("tryCatch ", e.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Context requireContext3 = this.homeFragment.requireContext();
                // Unlike the other tags, this branch returns a value, a ViewModelFactory built
                // from the fragment's context, rather than Unit.
                return new ViewModelFactory(requireContext3, 4);
            }
            case 2: {
                HomeFragment fr2 = this.homeFragment;
                // Nothing happens once the fragment is detached or when its host is not a
                // LandingMainActivity. The binding is asserted non-null below and throws if the
                // view is gone.
                if (fr2.isAdded()) {
                    FragmentActivity activity = fr2.getActivity();
                    LandingMainActivity lmActivity = activity instanceof LandingMainActivity ? (LandingMainActivity) activity : null;
                    if (lmActivity != null) {
                        ScreenDetailBinding screenDetailBinding = fr2.binding;
                        Intrinsics.checkNotNull(screenDetailBinding);
                        // A scrollY of 0, or any offset below dp(16), counts as being at the top
                        // of the page.
                        boolean isTop = screenDetailBinding.scrollView.getScrollY() < UiUtilsKt.dp(16);

                        boolean isGuest = fr2.getViewModel().isGuest();
                        NavDestination destination = lmActivity.getNavController().getCurrentDestination();
                        // The toolbar is restyled only while the home destination is current, so a
                        // late call made from another screen changes nothing.
                        if (destination != null && destination.getId() == R.id.navigation_home) {
                            if (lmActivity.getSupportActionBar() != null) {
                                lmActivity.invalidateOptionsMenu();
                            }
                            BillFragmentBinding billFragmentBinding = lmActivity.binding;
                            if (billFragmentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ToolbarType toolbarStyle;
                            // When scrolled down, the style is HOME_TOOLBAR whatever the login
                            // state. At the top, guests get HOME_TOP_GUEST and signed-in users get
                            // HOME_TOP_LOGGEDIN.
                            if (!isTop) {
                                toolbarStyle = ToolbarType.HOME_TOOLBAR;
                            } else {
                                if (isGuest) {
                                    toolbarStyle = ToolbarType.HOME_TOP_GUEST;
                                } else {
                                    toolbarStyle = ToolbarType.HOME_TOP_LOGGEDIN;
                                }
                            }
                            ToolbarHelper.updateToolbarBackground(billFragmentBinding, toolbarStyle);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                User userValue = homeFragment.getViewModel().getUser();
                // Users without a China number, or with no user loaded yet, skip the status
                // request.
                if (userValue != null && userValue.isChinaNumber()) {
                    AppLogger logger = AppLogger.INSTANCE;
                    User currentUser = homeFragment.getViewModel().getUser();
                    AppLogger.debug("AlriTra",
                            "onResume after getUserByUser: chinaNoVas=" + (currentUser != null ? currentUser.getChinaNoVas() : null) + ", send ll status request");
                    Context requireContext = homeFragment.requireContext();
                    AlriTraController.requestLlStatus(requireContext, false, null);
                }
                return Unit.INSTANCE;
            }
            default: {
                Activity activity2 = homeFragment.getActivity();
                // A null activity, as when the fragment has been detached, makes this branch do
                // nothing.
                if (activity2 != null) {
                    activity2.finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
