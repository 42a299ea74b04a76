/*
 * Holds the offline database, API service, network check and a rate limiter, and offers static
 * helpers built on them. fetchUsage and fetchVas return null when no network is available;
 * otherwise they return the result of running their request object under withContext on the IO
 * dispatcher. saveUsage turns UsageData sections into data-usage and service-usage rows for one
 * language. saveVasResult keeps the first entry of each service map and saves only enabled ones
 * with a listed name. Save failures are logged and swallowed.
 */
package app.usage;

import androidx.room.RoomDatabase;

import app.api.ApiService;
import app.flow.UsageFetchLambda;
import logging.AppLogger;
import app.tasks.VasSaveTask;
import app.vas.CommonUtils;
import app.webjs.TaskRunnable;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.bean.VasStatusBean;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.data.db.DataUsageEntity;
import com.prilenor.app.v3.data.db.OfflineDatabase;
import com.prilenor.app.v3.data.db.ServiceUsageEntity;
import com.prilenor.app.v3.data.db.VasEntity;
import com.prilenor.app.v3.model.BillSummary;
import com.prilenor.app.v3.model.DataUsage;
import com.prilenor.app.v3.model.RenewSummary;
import com.prilenor.app.v3.model.UsageBeanKt;
import com.prilenor.app.v3.model.UsageData;
import com.prilenor.app.v3.model.VoiceSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 **************************************************************************************
 * ==== 流量與 VAS 資料存取 ====
 * 1. 透過 API 獲取 VAS 與 流量
 * 2. 將結果存回 DB
 **************************************************************************************
 */
public final class UsageRepository {

    // 抓取流量及 VAS 時使用的執行緒
    public final CoroutineDispatcher dispatcher;

    public final OfflineDatabase database;

    /**
     * Built with 1 and TimeUnit.SECONDS; callers key it by strings that include the phone, such as
     * "VasModel" + phone.
     */
    public final RateLimiter throttle;

    public final ApiService api;

    // 單一例項
    public static volatile UsageRepository INSTANCE;

    /**
     * Only its isNetworkAvailable check is used here, as the gate before each network fetch.
     */
    public final NWApplication network;


    public UsageRepository(
            NWApplication network,
            OfflineDatabase db,
            ApiService api
    ) {

        this.network = network;

        this.database = db;

        this.api = api;

        this.dispatcher = Dispatchers.getIO();

        TimeUnit unit = TimeUnit.SECONDS;

        throttle = new RateLimiter(1, unit);
    }


    /** 抓流量 **/
    public static Object fetchUsage(
            UsageRepository repository,
            User user,
            Continuation continuation,
            int flags
    ) {

        // The language code is captured on the calling thread before switching to the IO
        // dispatcher and is passed into the request.
        final int id = NWApplication.currentLanguage.code;

        // When network.isNetworkAvailable() is false, this returns null and launches nothing.
        if (repository.network.isNetworkAvailable()) {
            // No limiter check happens on this path before the request starts.
            return BuildersKt.withContext(repository.dispatcher, new UsageFetchLambda(id, user, repository), continuation);
        }
        AppLogger.debug("getUsageFromNetwork: network not Available");
        return null;
    }

    /** 抓Vas **/
    public static Object fetchVas(
            UsageRepository repository,
            User user,
            boolean force,
            Continuation continuation
    ) {
        final int id = NWApplication.currentLanguage.code;

        if (!repository.network.isNetworkAvailable()) return null;
        // force skips the limiter entirely, since || short-circuits before shouldFetch. Without
        // force, the shared "VasModel" + phone key decides, and a refusal returns null just like a
        // missing network.
        if (force || repository.throttle.shouldFetch("VasModel" + user.getPhone())) {
            return BuildersKt.withContext(repository.dispatcher, new AccountRequestFlow(1, user, null, repository), continuation);
        }
        return null;

    }

    /**
     * ==== 流量存回 DB ====
     *
     * @param data UsageData
     */
    public static void saveUsage(UsageRepository repository, UsageData data, int languageId) {

        RoomDatabase db = repository.database;
        DataUsageEntity dataUsageLocalEntity, dataUsageChinaEntity, dataUsageVasEntity;

        // A null response writes nothing, leaving the cached rows as they were.
        if (data == null) return;

        try {
            List<DataUsageEntity> dataUsages;
            List<ServiceUsageEntity> serviceUsages;


            final DataUsage localData = data.getLocalData();

            // Each present section becomes an entity tagged "localData", "chinaData" or "vasData"
            // with the language; absent sections stay null and are dropped by listOfNotNull below.
            dataUsageLocalEntity = (localData == null) ? null : UsageBeanKt.asEntity(localData,
                    "localData",
                    languageId
            );

            final DataUsage chinaData = data.getChinaData();

            dataUsageChinaEntity = (chinaData == null) ? null : UsageBeanKt.asEntity(chinaData,
                    "chinaData",
                    languageId
            );

            final DataUsage vasData = data.getVasData();

            dataUsageVasEntity = (vasData == null) ? null : UsageBeanKt.asEntity(vasData,
                    "vasData",
                    languageId
            );

            dataUsages = CollectionsKt.listOfNotNull(new DataUsageEntity[]{dataUsageLocalEntity, dataUsageChinaEntity, dataUsageVasEntity});

            // If all three sections are absent, a single placeholder row named "nonLocalData" is
            // used instead, so the data-usage list handed to the transaction always has at least
            // one row.
            if (dataUsages.isEmpty()) {
                dataUsages = CommonUtils.asSingletonList(new DataUsageEntity("nonLocalData", "", "", "", "", languageId, ""));
            }

            final BillSummary billSummary = data.getBillSummary();
            final ServiceUsageEntity billServiceUsageEntity, voiceServiceUsageEntity, renewServiceUsageEntity;

            billServiceUsageEntity = (billSummary == null) ? null : UsageBeanKt.asEntity(billSummary, languageId);

            final VoiceSummary voiceSummary = data.getVoiceSummary();

            voiceServiceUsageEntity = (voiceSummary == null) ? null : UsageBeanKt.asEntity(voiceSummary, languageId);

            final RenewSummary renewSummary = data.getRenewSummary();

            renewServiceUsageEntity = (renewSummary == null) ? null : UsageBeanKt.asEntity(renewSummary, languageId);

            // Service summaries get no placeholder, so this list may be empty.
            serviceUsages = CollectionsKt.listOfNotNull(new ServiceUsageEntity[]{
                    billServiceUsageEntity,
                    voiceServiceUsageEntity,
                    renewServiceUsageEntity
            });

            // Data-usage and service-usage rows are written in two separate transactions; if the
            // second throws, the first stays committed and the exception is only logged.
            db.runInTransaction(new TaskRunnable(
                    languageId,
                    6,
                    repository,
                    dataUsages
            ));

            db.runInTransaction(new TaskRunnable(
                    languageId,
                    7,
                    repository,
                    serviceUsages
            ));
        } catch (Exception exception) {
            AppLogger.error("getUsageFromNetwork save to db exception " + exception.getMessage(), exception);
        }
    }


    /**
     * ==== VAS 存回 DB ====
     *
     * @param vasStatusResult VAS
     */
    public static ArrayList saveVasResult(UsageRepository repository, VasStatusBean vasStatusResult) {

        ArrayList list;

        try {
            // A null sid is stored as an empty string on every entity.
            final String sid = vasStatusResult.getSid();
            final List<Map<String, String>> serviceList = vasStatusResult.getServiceList();

            // A null service list still runs the save transaction, with an empty list.
            if (serviceList != null) {
                ArrayList<VasEntity> entities = new ArrayList<>(serviceList.size());
                for (Map<String, String> map : serviceList) {
                    ArrayList<VasEntity> mapEntities = new ArrayList<>(map.size());
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        // 取 ":" 前的狀態值，失敗時預設 "14"
                        String status = "14";
                        try {
                            // Status is the trimmed text before the first ":". For "1:on" it is
                            // "1", and a value without ":" yields the whole trimmed value. If this
                            // throws, "14" is kept.
                            status = StringsKt.trim((CharSequence) StringsKt.split(entry.getValue(), new String[]{":"}, false, 0).get(0)).toString();
                        } catch (Exception ignored) {
                        }
                        mapEntities.add(new VasEntity(key, status, sid == null ? "" : sid));
                    }
                    // Only the first entry of each service map, in the map's iteration order, is
                    // kept. An empty map makes first throw, which the outer catch turns into a
                    // null return with nothing saved.
                    entities.add((VasEntity) CollectionsKt.first(mapEntities));
                }
                list = new ArrayList<>();
                for (VasEntity obj : entities) {
                    // Kept entities need status exactly "1" and one of the four names below. For
                    // maps {ESIM=1:a}, {Foo=1} and {SafetyNet=0:b}, only the ESIM entity survives,
                    // and a default "14" status never passes.
                    if (Intrinsics.areEqual(obj.getStatus(), "1")) {
                        switch (obj.getName()) {
                            case "ESIM":
                            case "SafetyNet":
                            case "ChinaNumber":
                            case "CallFiltering":
                                list.add(obj);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                list = new ArrayList<>();
            }

            // The filtered list, possibly empty, is handed to VasSaveTask with argument 9 inside
            // one transaction and is returned on success.
            repository.database.runInTransaction(new VasSaveTask(repository, 9, list));

        } catch (Exception o) {

            AppLogger.error("saveVasCallResult save to db exception " + o.getMessage(), o);

            // null tells the caller that parsing or saving failed.
            list = null;

        }
        return list;
    }


    // ================================================================
    // 內建函式
    // ================================================================

    public static RequestBody buildFormBody(User user, HashMap param) {

        // Without a user only lang and devicetype=2 are sent; with a user, phone, account and sid
        // are added, each trimmed.
        if (user == null) {

            // A map passed in is filled in place, so the caller's map gains these keys.
            if (param == null) {
                param = new HashMap();
            }
            param.put("lang", String.valueOf(NWApplication.currentLanguage.code));
            param.put("devicetype", "2");

        } else {

            if (param == null) {
                param = new HashMap();
            }
            String phone = user.getPhone();
            param.put("phone", StringsKt.trim((CharSequence) phone).toString());

            String account = user.getAccount();
            param.put("account", StringsKt.trim((CharSequence) account).toString());

            String sid = user.getSid();
            param.put("sid", StringsKt.trim((CharSequence) sid).toString());

            param.put("lang", String.valueOf(NWApplication.currentLanguage.code));
            param.put("devicetype", "2");
        }
        Set entries = param.entrySet();

        RequestBody.Companion companion = RequestBody.Companion;

        MediaType value = MediaType.Companion.parse("application/x-www-form-urlencoded; charset=utf-8");

        // Each pair is written as key=value as given and joined with &, in HashMap iteration
        // order, so field order is not fixed; limit -1 means nothing is truncated. With no user
        // and language code 3, the body holds lang=3 and devicetype=2.
        return companion.create(value, CollectionsKt.joinToString(entries, "&", "", "", -1, "...",
                entry -> ((Map.Entry) entry).getKey() + "=" + ((Map.Entry) entry).getValue()));
    }


    /**
     * Produces exactly the body of buildFormBody(user, null).
     */
    public static RequestBody buildUserFormBody(UsageRepository repository, User user) {

        return buildFormBody(user, null);
    }
}
