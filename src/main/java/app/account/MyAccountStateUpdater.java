/*
 * Applies values collected for the account screen to MyAccountFragment. invoke makes a fresh
 * instance through create, which stores the collected value, then runs invokeSuspend on it
 * directly; invokeSuspend contains no suspending call, so each value is applied to completion.
 * With caseIndex 0 the value is an AccountUiState, and after logging it the code writes, in order,
 * the loading bar, the error dialog or login prompt, personal and billing details, the row list
 * and the plan name. With any other index the value is a list submitted to the fragment's
 * planAdapter field.
 */
package app.account;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.ResultKt;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;

import app.binding.ListScreenBinding;
import app.camera.AppUtils;
import logging.AppLogger;
import app.helper.CustomerServiceHelper;
import com.prilenor.app.R;
import com.prilenor.app.activity.MessageDialogs;
import com.prilenor.app.http.json.dto.BillMethodDTO;
import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * One class serves two jobs, chosen by caseIndex. Case 0 renders an AccountUiState into the
 * fragment's views. Any other value pushes a List into the fragment's vasAdapter.
 * (The plan rows go to the MyAccountAdapter, the VAS list to the VasCardAdapter.)
 */
public final class MyAccountStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create on the fresh instance and read at the start of invokeSuspend; the instance
     * that invoke is called on never uses its own value.
     */
    public Object value;
    public final int caseIndex;
    public final MyAccountFragment fragment;

    /**
     * Case 0 always returns Unit.INSTANCE, whatever invokeSuspend gives back. The other case returns
     * invokeSuspend's own result.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.caseIndex) {
            case 0:
                MyAccountStateUpdater updater = (MyAccountStateUpdater) create((AccountUiState) o, (Continuation) o2);
                updater.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((MyAccountStateUpdater) create((List) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Arity 2 tells SuspendLambda that this lambda takes one value plus the continuation.
     */
    public MyAccountStateUpdater(MyAccountFragment myAccountFragment, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.fragment = myAccountFragment;
    }

    /**
     * Any non-zero caseIndex is stored as 1 in the new instance, which behaves the same, since
     * only 0 is tested.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                MyAccountStateUpdater myAccountStateUpdater = new MyAccountStateUpdater(this.fragment, continuation, 0);
                myAccountStateUpdater.value = obj;
                return myAccountStateUpdater;
            default:
                MyAccountStateUpdater myAccountStateUpdater2 = new MyAccountStateUpdater(this.fragment, continuation, 1);
                myAccountStateUpdater2.value = obj;
                return myAccountStateUpdater2;
        }
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        AppLogger logger;
        Exception e;
        String errorText;
        Exception e2;
        switch (this.caseIndex) {
            case 0:
                AccountUiState accountUiState = (AccountUiState) this.value;
                Object coroutineSingleton = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Rethrows if resumed with a failure; invoke always passes Unit.INSTANCE, so a
                // call through invoke does not take that path.
                ResultKt.throwOnFailure(obj);
                try {
                    logger = AppLogger.instance;
                    AppLogger.log("MyAccountFragment", "uiState: " + accountUiState);
                    ListScreenBinding myAccountBinding = this.fragment.binding;
                    if (myAccountBinding != null) {
                        // 0 is VISIBLE and 8 is GONE; either loading flag keeps the bar up.
                        myAccountBinding.loadingBar.setVisibility(accountUiState.loadingProgressBar || accountUiState.loadingProgressSvcBar ? 0 : 8);
                    }
                    Integer num = accountUiState.errorMessageId;
                    String expiryDate = accountUiState.contractExpiryDate;
                    Personal infoRequest = accountUiState.personal;
                    try {
                        // A resource id wins over errorMessage, so errorMessage is used only when
                        // errorMessageId is null.
                        if (num == null || (errorText = this.fragment.getString(num.intValue())) == null) {
                            errorText = accountUiState.errorMessage;
                        }
                        // An expired session sends the user to login and clears the error without
                        // showing a dialog, and nothing further is written for this state.
                        if (accountUiState.sessionExpired) {
                            CustomerServiceHelper.requireLogin(this.fragment, new AccountItemHandler(this.fragment, 1));
                            this.fragment.getViewModel().clearErrorMessage();
                        } else {
                            if (errorText != null) {
                                // An error is shown in a dialog and then cleared on the view
                                // model, in that order.
                                MessageDialogs.showMessageDialog(this.fragment, errorText);
                                this.fragment.getViewModel().clearErrorMessage();
                            }
                            // Without personal details, the email, autopay and bill-method views
                            // keep whatever they showed before.
                            if (infoRequest != null) {
                                // With no email, the email line is hidden and actionButton shown;
                                // with an email, the email is shown and the button hidden.
                                if (TextUtils.isEmpty(infoRequest.getEmail())) {
                                    // Every write re-reads fragment.binding and skips only that
                                    // write when the binding is null, so the rest of the update
                                    // still runs.
                                    ListScreenBinding myAccountBinding2 = this.fragment.binding;
                                    if (myAccountBinding2 != null) {
                                        myAccountBinding2.dateText.setVisibility(8);
                                    }
                                    ListScreenBinding myAccountBinding3 = this.fragment.binding;
                                    if (myAccountBinding3 != null) {
                                        myAccountBinding3.actionButton.setVisibility(0);
                                    }
                                } else {
                                    ListScreenBinding myAccountBinding4 = this.fragment.binding;
                                    if (myAccountBinding4 != null) {
                                        myAccountBinding4.dateText.setText(infoRequest.getEmail());
                                    }
                                    ListScreenBinding myAccountBinding5 = this.fragment.binding;
                                    if (myAccountBinding5 != null) {
                                        myAccountBinding5.dateText.setVisibility(0);
                                    }
                                    ListScreenBinding myAccountBinding6 = this.fragment.binding;
                                    if (myAccountBinding6 != null) {
                                        myAccountBinding6.actionButton.setVisibility(8);
                                    }
                                }
                                ListScreenBinding myAccountBinding7 = this.fragment.binding;
                                if (myAccountBinding7 != null) {
                                    myAccountBinding7.titleText.setText(infoRequest.getAutopayDTO().getValue());
                                }
                                // The subtitle depends on whether the autopay value equals the
                                // nw_not_auto_pay string: the request-autopay text if it does, the
                                // change-card text otherwise.
                                if (Intrinsics.areEqual(this.fragment.getString(R.string.nw_not_auto_pay), infoRequest.getAutopayDTO().getValue())) {
                                    ListScreenBinding myAccountBinding8 = this.fragment.binding;
                                    if (myAccountBinding8 != null) {
                                        myAccountBinding8.subtitleText.setText(this.fragment.getString(R.string.nw_request_credit_card_autopay));
                                    }
                                } else {
                                    ListScreenBinding myAccountBinding9 = this.fragment.binding;
                                    if (myAccountBinding9 != null) {
                                        myAccountBinding9.subtitleText.setText(this.fragment.getString(R.string.nw_change_credit_card_info));
                                    }
                                }
                                ListScreenBinding myAccountBinding10 = this.fragment.binding;
                                if (myAccountBinding10 != null) {
                                    TextView textView = myAccountBinding10.codeText;
                                    BillMethodDTO billMethodDTO = infoRequest.getBillMethodDTO();
                                    // A null bill method sets null text, clearing the view.
                                    textView.setText(billMethodDTO != null ? billMethodDTO.getBmName() : null);
                                }
                            }
                            // Without a planAdapter this path throws, and the inner catch only
                            // prints the trace.
                            // The plan rows go to the MyAccountAdapter the fragment keeps as vasAdapter.
                            ListAdapter planAdapter = this.fragment.vasAdapter;
                            if (planAdapter != null) {
                                planAdapter.submitList(accountUiState.list);
                                // A null expiry date leaves the tag untouched. Otherwise the tag
                                // is set, and if reformatDateDefault throws, the inner catch ends
                                // the update before the plan name is written.
                                if (expiryDate != null) {
                                    ListScreenBinding myAccountBinding11 = this.fragment.binding;
                                    if (myAccountBinding11 != null) {
                                        myAccountBinding11.amountText.setTag(expiryDate.length() == 0 ? "" : AppUtils.reformatDateDefault(4, expiryDate));
                                    }
                                }
                                ListScreenBinding myAccountBinding12 = this.fragment.binding;
                                if (myAccountBinding12 != null) {
                                    myAccountBinding12.valueText.setText(accountUiState.servicePlanName);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("planAdapter");
                                throw null;
                            }
                        }
                    } catch (Exception e3) {
                        // Failures from the error handling onward are printed and end this update,
                        // while views already written keep their new values.
                        e = e3;
                        e.printStackTrace();
                        return Unit.INSTANCE;
                    }
                } catch (Exception e4) {
                    // Catches failures from the logging and loading-bar steps, which run before
                    // the inner try.
                    e2 = e4;
                    e2.printStackTrace();
                }
                return Unit.INSTANCE;
            default:
                List list = (List) this.value;
                Object coroutineSingleton2 = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // A null list is ignored. A missing vasAdapter throws here with no catch around
                // it.
                // The VAS cards go to the VasCardAdapter the fragment keeps as planAdapter.
                if (list != null) {
                    ListAdapter vasAdapter = this.fragment.planAdapter;
                    if (vasAdapter != null) {
                        vasAdapter.submitList(list);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("vasAdapter");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
