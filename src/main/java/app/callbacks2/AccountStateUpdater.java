/*
 * Runs one of three actions when invoked with no argument, chosen by kind, and returns Unit in
 * every case. Kind 0 treats the target as a NavController: when active is true it navigates to the
 * graph's start destination, and otherwise it pops back to that destination. Kind 1 and every
 * other kind treat the target as an account fragment. They show the account description in a panel
 * only when active is true, the status is "ACTIVE" and the description is non-empty, and hide the
 * panel in every other case. The target's runtime type must match the kind, or the cast in invoke
 * throws ClassCastException.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

import app.binding.ListScreenBinding;
import app.binding.RelativeFormBinding;
import backstack.NavBackStackState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavController;
import navigation.NavControllerArgs;

public final class AccountStateUpdater implements Function0 {
    /**
     * Cast inside invoke according to kind: NavController for 0, EditPersonalInfoFragment for 1,
     * MyAccountFragment for any other value.
     */
    public final Object target;
    /**
     * For kind 0 this chooses between navigating and popping; for the fragment kinds it is the
     * first of three conditions for showing the description.
     */
    public final boolean active;

    public AccountStateUpdater(int kind, Object target, boolean active) {
        this.kind = kind;
        this.target = target;
        this.active = active;
    }

    /**
     * Any value other than 0 or 1 falls through to the MyAccountFragment branch.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                NavController navController = (NavController) this.target;
                // The start destination id is read from the navigation state's graph info each
                // time invoke runs, so a later graph change is picked up.
                int id = navController.state.getGraph().info.startDestinationId;
                boolean active = this.active;
                if (active) {
                    navController.navigate(id, null, new NavControllerArgs(false, false, id, true, false, -1, -1, -1, -1));
                } else {
                    NavBackStackState state = navController.state;
                    // Destination listeners are notified only when popBackStack reports that
                    // entries were popped; a failed pop leaves the stack and the listeners
                    // untouched.
                    if (state.popBackStack(id, false, false)) {
                        state.dispatchDestinationChanged();
                    }
                }
                Unit result = Unit.INSTANCE;
                return result;
            }
            case 1: {
                EditPersonalInfoFragment fragment = (EditPersonalInfoFragment) this.target;
                boolean active = this.active;
                // "ACTIVE".equals(...) accepts a null status and simply fails the test;
                // TextUtils.isEmpty also treats a null description as empty, so either null hides
                // the panel.
                if (active && "ACTIVE".equals(fragment.getViewModel().account.getStatus())
                        && !TextUtils.isEmpty(fragment.getViewModel().account.getDescription())) {
                    ListScreenBinding binding = fragment.binding;
                    // checkNotNull throws when the fragment's binding is null, unlike the
                    // MyAccountFragment branch, which skips a null binding.
                    Intrinsics.checkNotNull(binding);
                    binding.footerText.setText(fragment.getViewModel().account.getDescription());
                    ListScreenBinding contentBinding = fragment.binding;
                    Intrinsics.checkNotNull(contentBinding);
                    contentBinding.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    ListScreenBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.contentLayout.setVisibility(View.GONE);
                }
                Unit result = Unit.INSTANCE;
                return result;
            }
            default: {
                MyAccountFragment fragment = (MyAccountFragment) this.target;
                boolean active = this.active;
                // Same three-part condition as kind 1, but every binding access is null-checked,
                // so a null binding turns the update into a no-op instead of a throw.
                if (active && "ACTIVE".equals(fragment.getViewModel().account.getStatus())
                        && !TextUtils.isEmpty(fragment.getViewModel().account.getDescription())) {
                    RelativeFormBinding binding = fragment.binding;
                    if (binding != null) {
                        binding.noteText.setText(fragment.getViewModel().account.getDescription());
                    }
                    RelativeFormBinding detailBinding = fragment.binding;
                    if (detailBinding != null) {
                        detailBinding.detailLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    RelativeFormBinding binding = fragment.binding;
                    if (binding != null) {
                        binding.detailLayout.setVisibility(View.GONE);
                    }
                }
                Unit result = Unit.INSTANCE;
                return result;
            }
        }
    }
}
