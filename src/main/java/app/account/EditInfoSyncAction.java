package app.account;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.RelativeFormBinding;
import app.util.StringIndexUtils;
import com.prilenor.app.http.json.dto.BillMethodDTO;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import widget.ProgressBarAction;

/**
 * Copies the edited values into the view model, then starts exactly one save coroutine, chosen
 * from the three change flags.
 */
public final class EditInfoSyncAction implements Function0 {
    public final EditPersonalInfoFragment fragment;
    public final Ref.ObjectRef changedFields;
    public final String emailLabel;
    public final String email;
    public final String billMethodLabel;

    public EditInfoSyncAction(EditPersonalInfoFragment fragment, Ref.ObjectRef changedFields, String emailLabel, String email, String billMethodLabel) {
        this.fragment = fragment;
        this.changedFields = changedFields;
        this.emailLabel = emailLabel;
        this.email = email;
        this.billMethodLabel = billMethodLabel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EditPersonalInfoFragment fragment = this.fragment;
        RelativeFormBinding binding = fragment.binding;
        // Throws when the fragment's view binding has been cleared, so this must run while the
        // view exists.
        Intrinsics.checkNotNull(binding);
        ContentLoadingProgressBar progressBar = binding.progressBar;
        // post queues the progress bar update on the view's UI thread.
        progressBar.post(new ProgressBarAction(progressBar, 2));
        Ref.ObjectRef changedFields = this.changedFields;
        // This is a case-sensitive substring test on the changed-fields text. Email and bill
        // method are copied into the view model before any coroutine below is launched.
        if (StringIndexUtils.contains((CharSequence) changedFields.element, this.emailLabel, false)) {
            fragment.getViewModel().email = this.email;
            BillMethodDTO billMethodDTO = fragment.getViewModel().billMethod;
            if (billMethodDTO != null) {
                // Records the bill method key held when the email changed.
                fragment.getViewModel().billMethodKey = billMethodDTO.getBmKey();
            }
        }
        if (StringIndexUtils.contains((CharSequence) changedFields.element, this.billMethodLabel, false)) {
            int selectedKey = fragment.getViewModel().selectedBillMethodKey;
            BillMethodDTO billMethodDTO2 = fragment.getViewModel().billMethod;
            if (billMethodDTO2 != null) {
                billMethodDTO2.setBmKey(selectedKey);
            }
            BillMethodDTO billMethodDTO3 = fragment.getViewModel().billMethod;
            if (billMethodDTO3 != null) {
                billMethodDTO3.setBmName(fragment.getViewModel().selectedBillMethodName);
            }
        }
        // The five conditions are mutually exclusive. For example, email and language changed
        // gives (true, false, true), which matches only the last branch (index 4). With no flag
        // set, nothing is launched.
        if (fragment.getViewModel().emailChanged && !fragment.getViewModel().billMethodChanged && !fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            mc.w_2.n(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), null, new EditPersonalInfoCoroutine(fragment, null, 0), 3);
        }
        if (!fragment.getViewModel().emailChanged && fragment.getViewModel().billMethodChanged && !fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
            mc.w_2.n(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), null, new EditPersonalInfoCoroutine(fragment, null, 1), 3);
        }
        if (fragment.getViewModel().emailChanged && fragment.getViewModel().billMethodChanged && !fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner3 = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner3, "getViewLifecycleOwner(...)");
            mc.w_2.n(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner3), null, new EditPersonalInfoCoroutine(fragment, null, 2), 3);
        }
        if (!fragment.getViewModel().emailChanged && !fragment.getViewModel().billMethodChanged && fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner4 = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner4, "getViewLifecycleOwner(...)");
            mc.w_2.n(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner4), null, new EditPersonalInfoCoroutine(fragment, null, 3), 3);
        }
        if ((fragment.getViewModel().emailChanged || fragment.getViewModel().billMethodChanged) && fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner5 = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner5, "getViewLifecycleOwner(...)");
            mc.w_2.n(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner5), null, new EditPersonalInfoCoroutine(fragment, null, 4), 3);
        }
        return Unit.INSTANCE;
    }
}
