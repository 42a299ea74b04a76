package app.bill;

import android.app.Application;

import androidx.lifecycle.p0_2;
import androidx.lifecycle.r0_2;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.dto.ResponseDTO;

import app.core.SuspendTask;
import app.result.ErrorResult;
import app.result.LoadResult;
import app.result.NetworkErrorResult;
import app.topup.FlowMapLambda;
import app.usage.UsageRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import session.SessionFetchLambda;

public final class BillPayViewModel extends androidx.lifecycle.a_2 {
    public BillPayViewModel(UsageRepository accountRepository, Application application, p0_2 handle) {
        this.service = accountRepository;
        this.application = (NWApplication) application;
        this.billDateFlow = handle.b("billDate");
        String str = (String) handle.a("amount");
        // A missing amount becomes an empty string, so later not-null checks on amount pass.
        this.amount = str == null ? "" : str;
        MutableStateFlow flow;
        // The screen starts with the progress bar shown, no messages and no list.
        this.mutableState = flow = pc.y.b(new BillPayUiState(null, null, false, true, null));
        this.state = new pc.u_2(flow);
        this.uiState = pc.y.h(pc.y.l(pc.y.m(this.billDateFlow, new FlowMapLambda(null, this, 1)), mc.e0_2.b));
        mc.w_2.n(r0_2.g(this), null, new SuspendTask(this, null, 12), 3);
        // The session fetch runs only when the application has no user list yet.
        if (this.application.statSummaryList == null) {
            mc.w_2.n(r0_2.g(this), null, new SessionFetchLambda(this, null, 2), 3);
        }
    }

    /**
     * Each update retries compareAndSet until no concurrent change slips in between, so fields
     * kept by the mask are never lost. Results of any other type leave the state unchanged.
     */
    public static final void handleResponse(BillPayViewModel viewModel, LoadResult result) {
        MutableStateFlow mutableStateFlow = viewModel.mutableState;
        if (result instanceof ErrorResult) {
            ResponseDTO responseDTO = ((ErrorResult) result).response;
            // A response code equal to ErrorMessages entry 9 marks the session as expired.
            if (Intrinsics.areEqual(String.valueOf(responseDTO.getResponseCode()), ErrorMessages.get(9))) {
                Object value;
                // Mask 19 (16+2+1) keeps both messages and the list, sets sessionExpired and hides
                // progress.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, BillPayUiState.copy((BillPayUiState) value, null, null, true, false, null, 19)));
            } else {
                Object value2;
                // Mask 21 (16+4+1) keeps errorMessageId, sessionExpired and the list, shows the
                // server message and hides progress.
                do {
                    value2 = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value2, BillPayUiState.copy((BillPayUiState) value2, null, responseDTO.getResponseMessage(), false, false, null, 21)));
            }
        } else if (result instanceof NetworkErrorResult) {
            Object value3;
            // Mask 22 (16+4+2) keeps errorMessage, sessionExpired and the list, sets the
            // service-not-available string ID and hides progress.
            do {
                value3 = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value3, BillPayUiState.copy((BillPayUiState) value3, Integer.valueOf(R.string.service_not_available), null, false, false, null, 22)));
        }
    }

    public final NWApplication application;
    public final pc.u_2 billDateFlow;
    public final String amount;
    public final UsageRepository service;
    public final MutableStateFlow mutableState;
    public final pc.h uiState;
    public final pc.u_2 state;
}
