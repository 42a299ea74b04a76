package app.api;

import com.prilenor.app.http.json.bean.DaypassDetailsBean;
import com.prilenor.app.http.json.bean.LLStatusBean;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.bean.MyFileBean;
import com.prilenor.app.http.json.bean.PersonalBean;
import com.prilenor.app.http.json.bean.StatementBean;
import com.prilenor.app.http.json.bean.StatementDetailBean;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.bean.VasStatusBean;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.v3.model.SvcFeeBean;
import com.prilenor.app.v3.model.TopupBean;
import com.prilenor.app.v3.model.UsageBean;

import okhttp3.RequestBody;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths start with '/', so Retrofit resolves each one from the host root and drops any path in the
 * base URL. Each call runs as a coroutine: the parsed bean arrives through the Continuation, and
 * the Object return holds either that result or a suspension marker.
 */
public interface ApiService {
    /**
     * The caller builds the whole request body. Nothing is added here, so the server receives
     * exactly what the RequestBody holds.
     */
    @POST("/nwhs/changePwdWhileLogin")
    Object changePassword(@Body RequestBody user, Continuation<? super ResponseDTO> continuation);

    @POST("/nwhs/contractSvcFee")
    Object getContractServiceFee(@Body RequestBody user, Continuation<? super SvcFeeBean> continuation);

    @POST("/nwhs/chinaRoamingTopupV4")
    Object chinaRoamingTopup(@Body RequestBody user, Continuation<? super ResponseDTO> continuation);

    @POST("/nwhs/chinaRoamingV4")
    Object getChinaRoaming(@Body RequestBody user, Continuation<? super TopupBean> continuation);

    @POST("/nwhs/vbpTopupV4")
    Object vbpTopup(@Body RequestBody user, Continuation<? super TopupBean> continuation);

    @POST("/nwhs/getPersonalDetails")
    Object getPersonalDetails(@Body RequestBody user, Continuation<? super PersonalBean> continuation);

    @POST("/nwhs/dayPass")
    Object getDayPass(@Body RequestBody user, Continuation<? super DaypassDetailsBean> continuation);

    /**
     * This is the only form-encoded endpoint and the only one outside /nwhs. It posts a single
     * sid86 field rather than a caller-built body.
     */
    @POST("/86Easy/getStatus")
    @FormUrlEncoded
    Object getLlStatus(@Field("sid86") String sid86, Continuation<? super LLStatusBean> continuation);

    @POST("/nwhs/getDetails")
    Object getUsageDetails(@Body RequestBody user, Continuation<? super UsageDetailsBean> continuation);

    @POST("/nwhs/doTopupV4")
    Object doTopup(@Body RequestBody user, Continuation<? super ResponseDTO> continuation);

    /**
     * This returns the same bean type as getDetails, so UsageDetailsBean must parse both the full
     * and the short payload.
     */
    @POST("/nwhs/getDetailsShort")
    Object getUsageDetailsShort(@Body RequestBody user, Continuation<? super UsageDetailsBean> continuation);

    @POST("/nwhs/getStatementSummary")
    Object getStatementSummary(@Body RequestBody user, Continuation<? super StatementBean> continuation);

    @POST("/nwhs/getStatementDetails")
    Object getStatementDetails(@Body RequestBody user, Continuation<? super StatementDetailBean> continuation);

    @POST("/nwhs/setLanguage")
    Object setLanguage(@Body RequestBody user, Continuation<? super ResponseDTO> continuation);

    @POST("/nwhs/myServiceV4")
    Object getMyService(@Body RequestBody user, Continuation<? super UsageBean> continuation);

    @POST("/nwhs/getUserByUser")
    Object getUserByUser(@Body RequestBody user, Continuation<? super LoginBean> continuation);

    @POST("/nwhs/getAllEcontract")
    Object getAllEcontract(@Body RequestBody user, Continuation<? super MyFileBean> continuation);

    @POST("/nwhs/updatePersonalDetails")
    Object updatePersonalDetails(@Body RequestBody user, Continuation<? super ResponseDTO> continuation);

    @POST("/nwhs/vasServiceStatus")
    Object getVasServiceStatus(@Body RequestBody vasStatusRequest, Continuation<? super VasStatusBean> continuation);
}
