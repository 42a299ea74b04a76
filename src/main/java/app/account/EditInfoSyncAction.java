/*
 * Applies the user's pending edits to the view model and starts the matching save coroutine for
 * the edit-personal-info fragment. It reads which fields changed from the text in changedFields
 * and copies the new email and bill method into the view model. It then uses the view model's
 * emailChanged, billMethodChanged and languageChanged flags to pick one of five
 * EditPersonalInfoCoroutine modes. The coroutine runs in the view lifecycle's scope, so it is
 * cancelled when the fragment's view is destroyed.
 */
package app.account;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.RelativeFormBinding;
import kotlin.text.StringsKt;
import com.prilenor.app.http.json.dto.BillMethodDTO;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import widget.ProgressBarAction;

public final class EditInfoSyncAction implements Function0 {
    public final EditPersonalInfoFragment fragment;
    /**
     * Shared holder whose element is the text listing changed field labels. It is read when invoke
     * runs, not when this action is built.
     */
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
        Intrinsics.checkNotNull(binding);
        ContentLoadingProgressBar progressBar = binding.progressBar;
        // Posts progress mode 2 before any other work. binding must be non-null, so this runs only
        // while the fragment's view exists.
        progressBar.post(new ProgressBarAction(progressBar, 2));
        Ref.ObjectRef changedFields = this.changedFields;
        // Label matching is a case-sensitive substring test on the changed-fields text. An email
        // change stores the new address as the view model's message and, when a current bill
        // method exists, its key as selectedIndex.
        if (StringsKt.contains((CharSequence) changedFields.element, this.emailLabel, false)) {
            fragment.getViewModel().message = this.email;
            BillMethodDTO billMethodDTO = fragment.getViewModel().billMethod;
            if (billMethodDTO != null) {
                fragment.getViewModel().selectedIndex = billMethodDTO.getBmKey();
            }
        }
        // A bill method change also copies the selected method's key and name into the current
        // bill method, when one exists, so it reflects the new choice.
        if (StringsKt.contains((CharSequence) changedFields.element, this.billMethodLabel, false)) {
            // The picked bill method's key is the one sent (messageRes).
            int selectedKey = fragment.getViewModel().messageRes = fragment.getViewModel().selectedBillMethod.getBmKey();
            BillMethodDTO billMethodDTO2 = fragment.getViewModel().billMethod;
            if (billMethodDTO2 != null) {
                billMethodDTO2.setBmKey(selectedKey);
            }
            BillMethodDTO billMethodDTO3 = fragment.getViewModel().billMethod;
            if (billMethodDTO3 != null) {
                billMethodDTO3.setBmName(fragment.getViewModel().selectedBillMethod.getBmName());
            }
        }
        // The five conditions below exclude each other, so at most one coroutine starts: mode 0
        // email only, 1 bill method only, 2 email and bill method, 3 language only, 4 language
        // with email or bill method. With no flag set nothing is launched, though the progress
        // action was already posted.
        if (fragment.getViewModel().emailChanged && !fragment.getViewModel().billMethodChanged && !fragment.getViewModel().languageChanged) {
            // getViewLifecycleOwner throws if the fragment has no view. Launching in its
            // lifecycleScope ties the save to the view's lifetime.
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new EditPersonalInfoCoroutine(fragment, 0).invoke(cont));
        }
        if (!fragment.getViewModel().emailChanged && fragment.getViewModel().billMethodChanged && !fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new EditPersonalInfoCoroutine(fragment, 1).invoke(cont));
        }
        if (fragment.getViewModel().emailChanged && fragment.getViewModel().billMethodChanged && !fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner3 = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner3, "getViewLifecycleOwner(...)");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new EditPersonalInfoCoroutine(fragment, 2).invoke(cont));
        }
        if (!fragment.getViewModel().emailChanged && !fragment.getViewModel().billMethodChanged && fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner4 = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner4, "getViewLifecycleOwner(...)");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new EditPersonalInfoCoroutine(fragment, 3).invoke(cont));
        }
        // Language together with either other change goes to a single combined mode rather than to
        // separate launches.
        if ((fragment.getViewModel().emailChanged || fragment.getViewModel().billMethodChanged) && fragment.getViewModel().languageChanged) {
            LifecycleOwner viewLifecycleOwner5 = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner5, "getViewLifecycleOwner(...)");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner5), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new EditPersonalInfoCoroutine(fragment, 4).invoke(cont));
        }
        return Unit.INSTANCE;
    }
}
