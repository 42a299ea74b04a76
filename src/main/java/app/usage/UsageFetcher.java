/*
 * Implements the CommonUtils hooks for loading either data usage or VAS status. These hooks build
 * the API request, judge the response, read the cached copy from the offline database as a Flow,
 * decide whether to fetch, and write a new response back. Every method switches on kind: kind 0
 * expects UsageBean responses and UsageData cache values, and any other kind expects VasStatusBean
 * responses and a VAS list. A mismatch fails with ClassCastException.
 */
package app.usage;

import app.core.TransformingFlow;
import logging.AppLogger;
import app.vas.CommonUtils;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.bean.VasStatusBean;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.model.UsageBean;
import com.prilenor.app.v3.model.UsageData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import okhttp3.RequestBody;


/**
 **************************************************************************************
 * ==== 流量與 VAS 資料獲取器 ====
 * 1. kind 為 0 時處理流量，其他值處理 VAS
 * 2. 在 getRepository 從 DB 讀取資料，在 bindData 自行存回 DB
 **************************************************************************************
 **/
public final class UsageFetcher extends CommonUtils {

    // === 模式 ===
    public final int kind;

    /** 資料來源 **/
    public final UsageRepository repository;

    /** 使用者 **/
    public final User user;


    public UsageFetcher(
            UsageRepository repository,
            User user,
            int mode
    ) {
        this.kind = mode;
        this.repository = repository;
        this.user = user;
    }

    /** 網路請求 **/
    @Override
    public final Object buildRequest(Continuation $completion) {

        switch (kind) {

            case 0:

                // Both branches build the same body, since buildUserFormBody only forwards to
                // buildFormBody(user, null); the value returned is the suspending API call's own
                // result.
                RequestBody userFormBody = UsageRepository.buildUserFormBody(this.repository, this.user);

                return repository.api.getMyService(userFormBody, $completion);

            default:

                RequestBody vasFormBody = UsageRepository.buildFormBody(this.user, null);

                return repository.api.getVasServiceStatus(vasFormBody, $completion);

        }
    }


    /** 檢查回應 **/
    @Override
    public final boolean isValid(Object bean) {

        switch (kind) {

            case 0:
                UsageBean usageBean = (UsageBean) bean;
                return (usageBean.getResponseDTO().getResponseCode() == 0); // 這隻 API 的成功 code 是 0

            default:
                VasStatusBean vasBean = (VasStatusBean) bean;
                String code = (String.valueOf(vasBean.getResponseDTO().getResponseCode()));
                // On the getCode(9) code the sid clear is launched on a new IO scope and not
                // awaited, so isValid returns before the database changes, and validity is still
                // decided only by the getCode(1) comparison below.
                if (Intrinsics.areEqual(code, ErrorMessages.getCode(9))) {
                    // 清除 DB 內的 VAS sid
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearCacheCoroutine(repository, null, 0));
                }
                return Intrinsics.areEqual(code, ErrorMessages.getCode(1));

        }
    }


    /** 從 DB 讀取資料 **/
    @Override
    public final Flow getRepository() {

        final UsageRepository repo = this.repository;

        switch (kind) {

            case 0:
                // The language code is read once here, so the returned flow keeps filtering by the
                // language current at this call.
                final int id = NWApplication.currentLanguage.code;
                AppLogger.debug("loadDataUsage: loadFromDb");
                final Flow dataUsage = repo.database.dataUsageDao().loadAll(id);
                final Flow serviceUsage = repo.database.serviceUsageDao().loadAll(id);

                // combine pairs the latest data-usage list with the latest service-usage list,
                // TransformingFlow maps that Pair with the repository, and distinctUntilChanged
                // drops an emission equal to the previous one.
                return FlowKt.distinctUntilChanged(new TransformingFlow(
                        FlowKt.combine(dataUsage, serviceUsage, CombineUsageFunction.INSTANCE),
                        repo,
                        4
                ));

            default:
                // The VAS rows carry no language filter; WrappedFlow variant 1 passes them through
                // a TransformingCollector before duplicates are dropped.
                final Flow raw = repo.database.vasDao().loadVas();
                return FlowKt.distinctUntilChanged(new WrappedFlow(raw, 1));

        }
    }


    /** 回應解析 **/
    @Override
    public final ResponseDTO parseResponse(Object response) {

        switch (kind) {

            case 0:
                return ((UsageBean) response).getResponseDTO();

            default:
                return ((VasStatusBean) response).getResponseDTO();

        }
    }


    /** 回應存回 DB **/
    @Override
    public final void bindData(Object response, Continuation $completion) {

        switch (kind) {

            case 0:
                final UsageData data = ((UsageBean) response).getData();
                final int lang = NWApplication.currentLanguage.code;
                // saveUsage ignores null data and logs rather than throws, so a failed save does
                // not reach the caller here.
                UsageRepository.saveUsage(this.repository, data, lang);
                return;

            default:
                VasStatusBean bean = ((VasStatusBean) response);
                UsageRepository.saveVasResult(this.repository, bean);
                return;

        }
    }


    /** 是否需要從網路抓取 **/
    @Override
    public final boolean isEnabled(Object channel) {

        final UsageRepository repo = this.repository;
        final User user = this.user;

        switch (kind) {

            case 0:

                boolean shouldFetch = true;

                final UsageData data = (UsageData) channel;

                // When repo.network.isNetworkAvailable() is false, this breaks to the final return false, so only
                // the DB copy is used.
                if (!repo.network.isNetworkAvailable()) {
                    break;
                }

                final int lang = NWApplication.currentLanguage.code;

                // A null cached value always triggers a fetch without consulting the limiter. Only
                // when data is cached does the limiter decide, keyed by "UsageData" + phone +
                // language code, so each phone and language pair has its own key.
                if (data != null && !repo.throttle.shouldFetch("UsageData" + user.getPhone() + lang)) {
                    shouldFetch = false;
                }
                AppLogger.debug("loadDataUsage: shouldFetch=" + shouldFetch);
                return shouldFetch;

            default:

                final List list = (List) channel;

                if (!repo.network.isNetworkAvailable()) {
                    break;
                }
                // Same rule for VAS with a null or empty list, but the key "VasModel" + phone has
                // no language part and is the same key fetchVas checks, so both share one limiter
                // entry.
                if (list != null && !list.isEmpty() && !repo.throttle.shouldFetch("VasModel" + user.getPhone())) {
                    return false;
                }
                return true;

        }
        // This is reached only through the break when repo.network.isNetworkAvailable() is false.
        return false;
    }

}
