/*
 * Suspend lambda that reacts to the edit-personal-info fragment's save results, in one of two
 * modes picked by the index it was built with. Index 0 handles an EditInfoResultState. It either
 * shows an error or a session-expired login prompt and then clears those fields in the view
 * model's MutableStateFlow, or, on success, applies the new language or starts a FragmentTask and
 * shows a success prompt. Index 1 walks a List of LoadResult values and, for each, shows a success
 * prompt, a server message, a login prompt or a service message.
 */
package app.account;

import com.prilenor.app.NWApplication;
import android.content.Context;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import app.binding.RelativeFormBinding;
import app.helper.AppHelper;
import app.helper.CustomerServiceHelper;
import app.result.ErrorResult;
import app.result.LoadResult;
import app.result.NetworkErrorResult;
import app.result.SuccessResult;
import com.prilenor.app.R;
import com.prilenor.app.activity.MessageDialogs;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import tasks.FragmentTask;
import widget.ProgressBarAction;

public final class EditInfoSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The value this run handles, set by create: an EditInfoResultState for index 0 or a List of
     * LoadResult for index 1.
     */
    public Object argument;
    public final int index;
    public final EditPersonalInfoFragment fragment;

    public EditInfoSaveCoroutine(EditPersonalInfoFragment editPersonalInfoFragment, Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.fragment = editPersonalInfoFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.index) {
            case 0:
                EditInfoSaveCoroutine editInfoSaveCoroutine = new EditInfoSaveCoroutine(this.fragment, continuation, 0);
                editInfoSaveCoroutine.argument = obj;
                return editInfoSaveCoroutine;
            default:
                EditInfoSaveCoroutine editInfoSaveCoroutine2 = new EditInfoSaveCoroutine(this.fragment, continuation, 1);
                editInfoSaveCoroutine2.argument = obj;
                return editInfoSaveCoroutine2;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                EditInfoSaveCoroutine editInfoSaveCoroutine = (EditInfoSaveCoroutine) create((EditInfoResultState) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                editInfoSaveCoroutine.invokeSuspend(unit);
                return unit;
            default:
                EditInfoSaveCoroutine editInfoSaveCoroutine2 = (EditInfoSaveCoroutine) create((List) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                editInfoSaveCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        int index = this.index;
        EditPersonalInfoFragment fragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0: {
                EditInfoResultState editInfoResultState = (EditInfoResultState) this.argument;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any UI work.
                ResultKt.throwOnFailure(obj);
                Integer errorMessageId;
                try {
                    // binding is null once the fragment's view is gone. The null check then throws
                    // inside this try, which prints the trace and ends handling without touching
                    // the state.
                    RelativeFormBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ContentLoadingProgressBar progressBar = binding.progressBar;
                    // post queues the action on the progress bar's view so it runs on the UI
                    // thread. The list handler uses the same mode 3 for each successful or
                    // unrecognized result.
                    progressBar.post(new ProgressBarAction(progressBar, 3));
                    errorMessageId = editInfoResultState.errorMessageId;
                } catch (Exception e) {
                    e.printStackTrace();
                    return unit;
                }
                String errorMessage = editInfoResultState.errorMessage;
                try {
                    String message;
                    // A resource id wins over raw text. With errorMessageId set, its string is the
                    // message; otherwise message falls back to errorMessage, which may also be
                    // null.
                    if (errorMessageId == null || (message = fragment.getString(errorMessageId.intValue())) == null) {
                        message = errorMessage;
                    }
                    if (editInfoResultState.sessionExpired) {
                        // Length 1 is Toast.LENGTH_LONG. With no message, the text of
                        // ErrorMessages entry 9 is shown.
                        Toast.makeText(fragment.requireContext(), message == null ? ErrorMessages.getMessage(9) : message, 1).show();
                        // The callback retries the save on a true result and navigates up on
                        // false.
                        CustomerServiceHelper.requireLogin(fragment, new EditInfoBoolCallback(fragment, 0));
                        // The reset copy keeps both responses (mask 48) and sets errorMessageId,
                        // errorMessage, sessionExpired and loadingProgressBar to null or false.
                        MutableStateFlow uiState = fragment.getViewModel().mutableState;
                        Object value;
                        // Retry until the reset state is stored atomically
                        while (!uiState.compareAndSet(value = uiState.getValue(), EditInfoResultState.copy$default((EditInfoResultState) value, null, null, false, false, null, null, 48))) {
                        }
                        return unit;
                    }
                    // A message that was shown is cleared from state the same way and ends handling.
                    if (message != null) {
                        MessageDialogs.showMessageDialog(fragment, message);
                        MutableStateFlow uiState2 = fragment.getViewModel().mutableState;
                        Object value2;
                        while (!uiState2.compareAndSet(value2 = uiState2.getValue(), EditInfoResultState.copy$default((EditInfoResultState) value2, null, null, false, false, null, null, 48))) {
                        }
                        return unit;
                    }
                    // Reaching here means no message was found, and a response is acted on only
                    // when not loading. The language response is checked first, so when both
                    // responses are present only the language branch runs.
                    boolean loadingProgressBar = editInfoResultState.loadingProgressBar;
                    if (!loadingProgressBar && (editInfoResultState.languageResponse != null || errorMessage != null)) {
                        if (errorMessage != null) {
                            MessageDialogs.showMessageDialog(fragment, errorMessage);
                            return unit;
                        }
                        // Stores the view model's chosen language index on the customer, then
                        // hands the customer to the application singleton.
                        User user = fragment.getViewModel().app.getCustomer();
                        if (user != null) {
                            user.setLanguage(fragment.getViewModel().methodIndex);
                        }
                        NWApplication.instance.setCustomer(fragment.getViewModel().app.getCustomer());
                        // getContext is null when the fragment is detached. The prompt is then
                        // skipped, but the customer update above has already happened.
                        Context context = fragment.getContext();
                        if (context != null) {
                            String successMessage = fragment.getString(R.string.nw_account_data_change_successfully);
                            Intrinsics.checkNotNullExpressionValue(successMessage, "getString(...)");
                            AppHelper.showPromptDialog(context, successMessage, false, new EditInfoFunction0(fragment, 1));
                        }
                        return unit;
                    }
                    if (!loadingProgressBar && (editInfoResultState.emailAndBillMethodResponse != null || errorMessage != null)) {
                        if (errorMessage != null) {
                            MessageDialogs.showMessageDialog(fragment, errorMessage);
                            return unit;
                        }
                        // Starts a FragmentTask in mode 2 for the fragment before the success
                        // prompt is shown.
                        new FragmentTask(fragment, 2).start();
                        Context context2 = fragment.getContext();
                        if (context2 != null) {
                            String successMessage2 = fragment.getString(R.string.nw_account_data_change_successfully);
                            Intrinsics.checkNotNullExpressionValue(successMessage2, "getString(...)");
                            AppHelper.showPromptDialog(context2, successMessage2, false, new EditInfoFunction0(fragment, 2));
                            return unit;
                        }
                    }
                    return unit;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return unit;
            }
            default: {
                // Results are handled in list order. Each SuccessResult posts progress mode 3,
                // then shows a prompt chosen by its response code, where 0 gives the success text.
                List list = (List) this.argument;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    LoadResult loadResult = (LoadResult) it.next();
                    if (loadResult instanceof SuccessResult) {
                        RelativeFormBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ContentLoadingProgressBar progressBar = binding.progressBar;
                        progressBar.post(new ProgressBarAction(progressBar, 3));
                        ResponseDTO responseDTO = (ResponseDTO) ((SuccessResult) loadResult).data;
                        if (responseDTO.getResponseCode() == 0) {
                            Context context3 = fragment.getContext();
                            if (context3 != null) {
                                String successMessage3 = fragment.getString(R.string.nw_account_data_change_successfully);
                                Intrinsics.checkNotNullExpressionValue(successMessage3, "getString(...)");
                                AppHelper.showPromptDialog(context3, successMessage3, false, new EditInfoFunction0(fragment, 3));
                            }
                        } else {
                            // Any nonzero response code shows the server's own message in a prompt
                            // built with true instead of false. That message must be non-null, or
                            // the check throws.
                            Context context4 = fragment.getContext();
                            if (context4 != null) {
                                String responseMessage = responseDTO.getResponseMessage();
                                Intrinsics.checkNotNullExpressionValue(responseMessage, "getResponseMessage(...)");
                                AppHelper.showPromptDialog(context4, responseMessage, true, new EditInfoFunction0(fragment, 4));
                            }
                        }
                    } else if (loadResult instanceof ErrorResult) {
                        ResponseDTO responseDTO2 = ((ErrorResult) loadResult).response;
                        // The numeric response code is compared as a string with the code
                        // ErrorMessages holds for entry 9, the same entry whose text is the
                        // fallback toast above. A match shows a long toast, asks for login, and
                        // breaks out of the loop, so later results in this list are not handled.
                        if (Intrinsics.areEqual(String.valueOf(responseDTO2.getResponseCode()), ErrorMessages.getCode(9))) {
                            Context requireContext2 = fragment.requireContext();
                            String responseMessage2 = responseDTO2.getResponseMessage();
                            Toast.makeText(requireContext2, responseMessage2 == null ? ErrorMessages.getMessage(9) : responseMessage2, 1).show();
                            CustomerServiceHelper.requireLogin(fragment, new EditInfoBoolCallback(fragment, 1));
                            break;
                        } else {
                            MessageDialogs.showMessageDialog(fragment, responseDTO2.getResponseMessage());
                        }
                    } else if (loadResult instanceof NetworkErrorResult) {
                        // A network failure shows a fixed service-not-available message and leaves
                        // the progress bar as it is.
                        MessageDialogs.showMessageDialog(fragment, fragment.getString(R.string.service_not_available));
                    } else {
                        // Any other LoadResult kind posts progress mode 3 and shows its string
                        // form in a dialog.
                        RelativeFormBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        ContentLoadingProgressBar progressBar2 = binding2.progressBar;
                        progressBar2.post(new ProgressBarAction(progressBar2, 3));
                        MessageDialogs.showMessageDialog(fragment, String.valueOf(loadResult));
                    }
                }
                return unit;
            }
        }
    }
}
