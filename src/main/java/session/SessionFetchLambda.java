/*
 * Coroutine bodies for three jobs, each running to its end without suspending: running a deferred
 * task, sending a statement-summary request for the current customer with the answer routed to a
 * BillPayViewModel callback, and turning a usage-details bean into display lines. create copies
 * this instance around the same input for a new continuation, turning any kind other than 1 or 2
 * into 3, and invoke runs that copy's invokeSuspend at once. The kind is fixed at construction and
 * picks the branch in all three methods.
 */
package session;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.ui.bill.BillPayViewModel$2$1;

import app.bill.BillPayViewModel;
import app.callbacks.DeferredTask;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import constants.ActionCodes;

/**
 * One SuspendLambda class whose body is chosen by kind, with input as its argument. Kind 1 runs a
 * DeferredTask, 2 requests a statement summary, and 3 or more builds display lines from a
 * UsageDetailsBean.
 */
public final class SessionFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds a DeferredTask for kind 1, a BillPayViewModel for kind 2 and a UsageDetailsBean
     * otherwise. It is cast on each use, so a mismatched type fails with ClassCastException.
     */
    public Object input;
    public final int kind;

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 1:
                return new SessionFetchLambda((DeferredTask) this.input, continuation, 1);
            case 2:
                return new SessionFetchLambda((BillPayViewModel) this.input, continuation, 2);
            default:
                // A kind such as 4 comes back as 3 here, which selects the same default branches
                // it already used.
                return new SessionFetchLambda((UsageDetailsBean) this.input, continuation, 3);
        }
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 1:
                // Kinds 1 and 2 run the body, drop its result and return Unit. Only default returns
                // what the body produced, the line list of kind 3.
                SessionFetchLambda sessionFetchLambda2 = (SessionFetchLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                sessionFetchLambda2.invokeSuspend(unit2);
                return unit2;
            case 2:
                SessionFetchLambda sessionFetchLambda3 = (SessionFetchLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                sessionFetchLambda3.invokeSuspend(unit3);
                return unit3;
            default:
                // Hands back the list the default body builds, typed as Object.
                return ((SessionFetchLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public SessionFetchLambda(Object obj, Continuation continuation, int i) {
        // Arity 2 matches Function2's two arguments, the coroutine scope and the continuation.
        super(2, continuation);
        this.kind = i;
        this.input = obj;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows when the resumed value carries a failure, so the task runs only on a
                // successful resume.
                ResultKt.throwOnFailure(obj);
                ((DeferredTask) this.input).invoke();
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // A new request object is built on every run, so repeated runs send separate
                // requests.
                JsonRequest2 jsonRequest2 = new JsonRequest2(null);
                BillPayViewModel billPayViewModel = (BillPayViewModel) this.input;
                User user = billPayViewModel.application.getCustomer();
                String params;
                // With no customer, the literal sends phone, account and sid empty, while lang
                // still carries the current language code and devicetype stays 2.
                if (user == null) {
                    params = ActionCodes.concat("phone=&account=&sid=&lang=", NWApplication.currentLanguage.code, "&devicetype=2");
                } else {
                    // Each value is trimmed before use, which requires phone, account and sid to
                    // be non-null.
                    String phone = user.getPhone().trim();
                    String account = user.getAccount().trim();
                    String sid = user.getSid().trim();
                    int lang = NWApplication.currentLanguage.code;
                    params = ActionCodes.builder("phone=", phone, "&account=", account, "&sid=").append(sid).append("&lang=").append(lang)
                            .append("&devicetype=2").toString();
                }
                // The summary reaches the view model only through the callback; this body returns
                // Unit right after send.
                jsonRequest2.send("https://m.operator.example/service/getStatementSummary", params, new BillPayViewModel$2$1(billPayViewModel));
                return unit;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                UsageDetailsBean usageDetailsBean = (UsageDetailsBean) this.input;
                // getSummary() and getRemarks() must be non-null, while period, summary, title and
                // remark may each be null and are checked below.
                String period = usageDetailsBean.getSummary().getPeriod();
                List<String> summary = usageDetailsBean.getSummary().getSummary();
                String title = usageDetailsBean.getRemarks().getTitle();
                List<String> remark = usageDetailsBean.getRemarks().getRemark();
                // A missing summary list is treated as empty, so the later addAll adds nothing.
                if (summary == null) {
                    summary = new ArrayList<>();
                }
                // Result order is at most one period line, then the summary lines, then a blank
                // line, the title and the remarks when both title and remark exist.
                ArrayList arrayList = new ArrayList();
                // Leaving this block without a period line happens for a null or blank period, and
                // also after any exception, which is logged first.
                collect:
                {
                    if (period != null) {
                        Throwable error;
                        failed:
                        {
                            List periodParts;
                            boolean empty;
                            try {
                                // Trim whitespace from both ends of the period
                                int end = period.length() - 1;
                                boolean fromEnd = false;
                                int start = 0;
                                while (start <= end) {
                                    // A character counts as blank when its code is 32 (space) or
                                    // lower, so tabs and newlines are trimmed too. start moves
                                    // right until a non-blank is found, then end moves left.
                                    boolean isBlank = Intrinsics.compare(period.charAt(!fromEnd ? start : end), 32) <= 0;
                                    if (!fromEnd) {
                                        if (!isBlank) {
                                            fromEnd = true;
                                        } else {
                                            start++;
                                        }
                                    } else if (!isBlank) {
                                        break;
                                    } else {
                                        end--;
                                    }
                                }
                                // The trimmed copy only decides whether to go on. Splitting below
                                // still uses the untrimmed period, so " A|x;B|y " splits into "
                                // A|x" and "B|y ".
                                if (period.subSequence(start, end + 1).toString().length() <= 0) {
                                    break collect;
                                }
                                // Splits on every ';' and keeps empty pieces, so "x;;y" gives x,
                                // an empty string and y. A period with no ';' becomes a single
                                // part.
                                Pattern pattern = Pattern.compile("[;]");
                                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                                Matcher matcher = pattern.matcher(period);
                                if (!matcher.find()) {
                                    periodParts = CollectionsKt.listOf(period.toString());
                                } else {
                                    ArrayList arrayList2 = new ArrayList(10);
                                    int partStart = 0;
                                    do {
                                        arrayList2.add(period.subSequence(partStart, matcher.start()).toString());
                                        partStart = matcher.end();
                                    } while (matcher.find());
                                    arrayList2.add(period.subSequence(partStart, period.length()).toString());
                                    periodParts = arrayList2;
                                }
                                empty = periodParts.isEmpty();
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                            // This empty list is the fallback for all three trailing-trim steps,
                            // and the last step also reuses the variable to hold its result.
                            List emptyList = CollectionsKt.emptyList();
                            try {
                                // Drop trailing empty parts
                                List nonEmptyParts;
                                takeParts:
                                {
                                    if (!empty) {
                                        ListIterator partIterator = periodParts.listIterator(periodParts.size());
                                        while (partIterator.hasPrevious()) {
                                            if (((String) partIterator.previous()).length() != 0) {
                                                // Walking back from the end, the first non-empty
                                                // part at index k keeps parts 0 to k. For example,
                                                // ["A|x", "B|y", ""] stops at index 1 and keeps two
                                                // parts; if every part is empty, the list becomes
                                                // empty.
                                                nonEmptyParts = CollectionsKt.take(periodParts, partIterator.nextIndex() + 1);
                                                break takeParts;
                                            }
                                        }
                                    }
                                    nonEmptyParts = emptyList;
                                }
                                String[] parts = (String[]) nonEmptyParts.toArray(new String[0]);
                                // Needs at least two parts after trimming. A period without ';',
                                // such as "A|x", leaves one part, so parts[1] throws
                                // ArrayIndexOutOfBoundsException; ";;" leaves none, so parts[0]
                                // throws. Either exception is caught and logged.
                                CharSequence input = parts[0];
                                // The first part is split on '|' the same way and loses its
                                // trailing empty fields.
                                Pattern pattern2 = Pattern.compile("[|]");
                                Intrinsics.checkNotNullExpressionValue(pattern2, "compile(...)");
                                Intrinsics.checkNotNullParameter(input, "input");
                                Matcher matcher2 = pattern2.matcher(input);
                                List firstFields;
                                if (!matcher2.find()) {
                                    firstFields = CollectionsKt.listOf(input.toString());
                                } else {
                                    ArrayList arrayList3 = new ArrayList(10);
                                    int fieldStart = 0;
                                    do {
                                        arrayList3.add(input.subSequence(fieldStart, matcher2.start()).toString());
                                        fieldStart = matcher2.end();
                                    } while (matcher2.find());
                                    arrayList3.add(input.subSequence(fieldStart, input.length()).toString());
                                    firstFields = arrayList3;
                                }
                                List nonEmptyFirstFields;
                                takeFirstFields:
                                {
                                    if (!firstFields.isEmpty()) {
                                        ListIterator firstIterator = firstFields.listIterator(firstFields.size());
                                        while (firstIterator.hasPrevious()) {
                                            if (((String) firstIterator.previous()).length() != 0) {
                                                nonEmptyFirstFields = CollectionsKt.take(firstFields, firstIterator.nextIndex() + 1);
                                                break takeFirstFields;
                                            }
                                        }
                                    }
                                    nonEmptyFirstFields = emptyList;
                                }
                                // The first field of the first part becomes the label, so "A|x"
                                // gives "A". If every field is empty, indexing the empty array
                                // throws and the error is logged.
                                String label = ((String[]) nonEmptyFirstFields.toArray(new String[0]))[0];
                                // The second part gets the same split and trim; any parts after
                                // the second are ignored.
                                CharSequence input2 = parts[1];
                                Pattern pattern3 = Pattern.compile("[|]");
                                Intrinsics.checkNotNullExpressionValue(pattern3, "compile(...)");
                                Intrinsics.checkNotNullParameter(input2, "input");
                                Matcher matcher3 = pattern3.matcher(input2);
                                List secondFields;
                                if (!matcher3.find()) {
                                    secondFields = CollectionsKt.listOf(input2.toString());
                                } else {
                                    ArrayList arrayList4 = new ArrayList(10);
                                    int fieldStart2 = 0;
                                    do {
                                        arrayList4.add(input2.subSequence(fieldStart2, matcher3.start()).toString());
                                        fieldStart2 = matcher3.end();
                                    } while (matcher3.find());
                                    arrayList4.add(input2.subSequence(fieldStart2, input2.length()).toString());
                                    secondFields = arrayList4;
                                }
                                if (!secondFields.isEmpty()) {
                                    ListIterator secondIterator = secondFields.listIterator(secondFields.size());
                                    while (secondIterator.hasPrevious()) {
                                        if (((String) secondIterator.previous()).length() != 0) {
                                            // After this loop, emptyList holds the trimmed fields
                                            // when any field is non-empty and stays the empty list
                                            // otherwise.
                                            emptyList = CollectionsKt.take(secondFields, secondIterator.nextIndex() + 1);
                                            break;
                                        }
                                    }
                                }
                                // Only the first field of each of the two parts is used, so the
                                // period "A|x;B|y" yields the line "A:B".
                                arrayList.add(label + ":" + ((String[]) emptyList.toArray(new String[0]))[0]);
                                break collect;
                            } catch (Exception e2) {
                                error = e2;
                            }
                        }
                        AppLogger appLogger = AppLogger.INSTANCE;
                        // Any exception from splitting or indexing is logged as "exception " plus
                        // its message. Building then goes on with the summary and remarks, with no
                        // period line.
                        AppLogger.error("exception " + error.getMessage());
                    }
                }
                // Summary lines are appended whether or not a period line was added.
                arrayList.addAll(summary);
                if (title != null && remark != null) {
                    // The empty string separates the remark block from the summary lines above it.
                    arrayList.add("");
                    arrayList.add(title);
                    arrayList.addAll(remark);
                }
                // Returned as the coroutine result; only the default branch of invoke passes it
                // back to the caller.
                return arrayList;
        }
    }
}
