package com.prilenor.app;

import app.callbacks.DispatchCallback;

import com.prilenor.app.http.dto.LandingBean;

import app.core.UiUpdateCoroutine;

import java.net.URLDecoder;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import constants.ActionCodes;

/**
 * Builds the landing page url from the link format with the given name, appends the decoded
 * query and hands it to the callback on the main dispatcher.
 */
public final class LandingLinkNavigator extends SuspendLambda implements Function2 {
    public final LandingBean landingBean;
    public final String query;
    public final String linkName;
    public final DispatchCallback callback;

    public LandingLinkNavigator(LandingBean landingBean, String query, String linkName, DispatchCallback callback,
            Continuation continuation) {
        // Arity 2 matches Function2: a coroutine scope plus the continuation.
        super(2, continuation);
        this.landingBean = landingBean;
        this.query = query;
        this.linkName = linkName;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LandingLinkNavigator(landingBean, query, linkName, callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope value is ignored; all state comes from the fields, so each call runs on a
        // fresh copy.
        LandingLinkNavigator navigator = (LandingLinkNavigator) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The block never suspends, so its result is dropped and Unit returned directly.
        navigator.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        LandingBean landingBean = this.landingBean;
        // A null bean, a null format list or no matching name ends here without calling the
        // callback.
        if (landingBean == null) {
            return unit;
        }
        List<LandingBean.LinkFormat> linkFormats = landingBean.getLinkFormat();
        if (linkFormats == null) {
            return unit;
        }
        // The first format whose name equals linkName wins; later duplicates are ignored.
        LandingBean.LinkFormat format = linkFormats.stream()
                .filter(linkFormat -> Intrinsics.areEqual(linkFormat.getName(), linkName))
                .findFirst().orElse(null);
        if (format == null) {
            return unit;
        }
        String destinationFormat = format.getFormat();
        String separator = "?";
        // Only the format is tested for "?", not the query that follows it.
        if (kc.i_2.J(destinationFormat, "?", false)) {
            separator = "&";
        }
        String params = "";
        // A null query, or one whose decoding throws, adds nothing after the separator.
        if (query != null) {
            String decoded = "";
            try {
                decoded = URLDecoder.decode(query, "utf-8");
            } catch (Exception ignored) {
            }
            if (decoded != null) {
                params = decoded;
            }
        }
        // The format is appended to the fixed host as is, and the decoded query is not re-encoded.
        String destinationUrl = ActionCodes.concat("https://m.portal.example", format.getFormat(), separator, params);
        mc.w_2.r(Dispatchers.getMain(), new UiUpdateCoroutine(callback, destinationUrl, null, 2));
        return unit;
    }
}
