package session;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.ui.bill.BillPayViewModel$2$1;
import app.bill.BillPayViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import constants.ActionCodes;

/**
 * One SuspendLambda class whose body is chosen by kind, with input as its argument. The kind
 * callers build is 2: request the statement summary of the bill screen's customer.
 */
public final class SessionFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;
    public final int kind;

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new SessionFetchLambda((BillPayViewModel) this.input, continuation, 2);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // The body runs, its result is dropped and Unit returned.
        SessionFetchLambda sessionFetchLambda = (SessionFetchLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sessionFetchLambda.invokeSuspend(unit);
        return unit;
    }

    public SessionFetchLambda(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.input = obj;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(obj);
        JsonRequest2 jsonRequest2 = new JsonRequest2(null);
        BillPayViewModel billPayViewModel = (BillPayViewModel) this.input;
        User user = billPayViewModel.application.getCustomer();
        String params;
        // Without a customer the request is still sent, with empty phone, account and sid.
        if (user == null) {
            params = ActionCodes.concat("phone=&account=&sid=&lang=", NWApplication.currentLanguage.code, "&devicetype=2");
        } else {
            String phone = user.getPhone().trim();
            String account = user.getAccount().trim();
            String sid = user.getSid().trim();
            int lang = NWApplication.currentLanguage.code;
            // For example, phone "0912", account "A1", sid "s" and language code 1 give
            // phone=0912&account=A1&sid=s&lang=1&devicetype=2.
            params = ActionCodes.builder("phone=", phone, "&account=", account, "&sid=").append(sid).append("&lang=").append(lang)
                    .append("&devicetype=2").toString();
        }
        // The reply goes to the BillPayViewModel$2$1 callback. This body returns right
        // after issuing the request.
        jsonRequest2.send("https://m.operator.example/service/getStatementSummary", params, new BillPayViewModel$2$1(billPayViewModel));
        return unit;
    }
}
