/*
 * Handles the reply to a subscribe id request. On code 0 it stores the returned id on the shared
 * application object, reports success, then clears the cache for the given context. A null reply,
 * another code or a request error reports false and leaves both the stored id and the cache
 * untouched. The callback may be null, and then only the success side effects run.
 */
package com.prilenor.app.fragment;

import android.content.Context;

import session.CacheUtils;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.bean.SubscribeIdBean;

import app.alritra.ResultCallback;
import app.alritra.AlriTraController;

public final class AlriTraController$sendSubscribeIdRequest$1 extends H_JsonTemplate.ResultCallback<SubscribeIdBean> {

    public final ResultCallback controller;
    public final Context $context;

    public AlriTraController$sendSubscribeIdRequest$1(Context context, ResultCallback resultCallback) {
        super();
        this.controller = resultCallback;
        this.$context = context;
    }

    @Override
    public void onError(HttpResponse2 httpResponse, Exception exception) {
        ResultCallback resultCallback = this.controller;
        // A null callback is allowed, and the error is then dropped without a report.
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    @Override
    public void onResponse(Object obj) {
        SubscribeIdBean subscribeIdBean = (SubscribeIdBean) obj;
        ResultCallback resultCallback = this.controller;

        // On code 0 the id is stored before the callback fires, so the callback can already read
        // it. The cache is cleared only on success, after the callback returns.
        if (subscribeIdBean != null && subscribeIdBean.getCode() == 0) {
            AlriTraController.application.setHkSubscribeId(subscribeIdBean.getId());
            if (resultCallback != null) {
                resultCallback.onResult(true);
            }

            Context context = this.$context;
            CacheUtils.clear(context);

        } else if (resultCallback != null) {
            // Any non-zero code, such as 1, reports false without touching the stored id or the
            // cache.
            resultCallback.onResult(false);
        }
    }
}
