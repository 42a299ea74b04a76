/*
 * Declares the server's POST endpoints for a Retrofit client. Every method but one sends a request
 * body the caller has already built, and the converter turns the response into the declared bean.
 * Calls that only report an outcome return the common ResponseDTO, while queries return their own
 * bean types. The interface keeps no state of its own.
 */
package app.api

import com.prilenor.app.http.json.bean.DaypassDetailsBean
import com.prilenor.app.http.json.bean.LLStatusBean
import com.prilenor.app.http.json.bean.LoginBean
import com.prilenor.app.http.json.bean.MyFileBean
import com.prilenor.app.http.json.bean.PersonalBean
import com.prilenor.app.http.json.bean.StatementBean
import com.prilenor.app.http.json.bean.StatementDetailBean
import com.prilenor.app.http.json.bean.UsageDetailsBean
import com.prilenor.app.http.json.bean.VasStatusBean
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.v3.model.SvcFeeBean
import com.prilenor.app.v3.model.TopupBean
import com.prilenor.app.v3.model.UsageBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paths start with '/', so Retrofit resolves each one from the host root and drops any path in the
 * base URL. Each call runs as a coroutine: from Java, the parsed bean arrives through the
 * Continuation, and the Object return holds either that result or a suspension marker.
 */
interface ApiService {
    /**
     * A password change returns only the common ResponseDTO, so its code and message carry the
     * whole outcome.
     */
    @POST("/nwhs/changePwdWhileLogin")
    suspend fun changePassword(@Body user: RequestBody): ResponseDTO

    @POST("/nwhs/contractSvcFee")
    suspend fun getContractServiceFee(@Body user: RequestBody): SvcFeeBean

    @POST("/nwhs/chinaRoamingTopupV4")
    suspend fun chinaRoamingTopup(@Body user: RequestBody): ResponseDTO

    @POST("/nwhs/chinaRoamingV4")
    suspend fun getChinaRoaming(@Body user: RequestBody): TopupBean

    /**
     * vbpTopup returns TopupBean, while the general doTopup below returns only ResponseDTO.
     */
    @POST("/nwhs/vbpTopupV4")
    suspend fun vbpTopup(@Body user: RequestBody): TopupBean

    @POST("/nwhs/getPersonalDetails")
    suspend fun getPersonalDetails(@Body user: RequestBody): PersonalBean

    @POST("/nwhs/dayPass")
    suspend fun getDayPass(@Body user: RequestBody): DaypassDetailsBean

    /**
     * This is the only form-encoded call and the only path outside /nwhs. Retrofit sends sid86 as
     * a URL-encoded form field, so no RequestBody is built here.
     */
    @POST("/86Easy/getStatus")
    @FormUrlEncoded
    suspend fun getLlStatus(@Field("sid86") sid86: String): LLStatusBean

    @POST("/nwhs/getDetails")
    suspend fun getUsageDetails(@Body user: RequestBody): UsageDetailsBean

    @POST("/nwhs/doTopupV4")
    suspend fun doTopup(@Body user: RequestBody): ResponseDTO

    /**
     * The short details call parses into the same UsageDetailsBean as getUsageDetails.
     */
    @POST("/nwhs/getDetailsShort")
    suspend fun getUsageDetailsShort(@Body user: RequestBody): UsageDetailsBean

    @POST("/nwhs/getStatementSummary")
    suspend fun getStatementSummary(@Body user: RequestBody): StatementBean

    @POST("/nwhs/getStatementDetails")
    suspend fun getStatementDetails(@Body user: RequestBody): StatementDetailBean

    @POST("/nwhs/setLanguage")
    suspend fun setLanguage(@Body user: RequestBody): ResponseDTO

    @POST("/nwhs/myServiceV4")
    suspend fun getMyService(@Body user: RequestBody): UsageBean

    @POST("/nwhs/getUserByUser")
    suspend fun getUserByUser(@Body user: RequestBody): LoginBean

    @POST("/nwhs/getAllEcontract")
    suspend fun getAllEcontract(@Body user: RequestBody): MyFileBean

    @POST("/nwhs/updatePersonalDetails")
    suspend fun updatePersonalDetails(@Body user: RequestBody): ResponseDTO

    /**
     * Only the parameter name differs here; the body is still a prebuilt RequestBody.
     */
    @POST("/nwhs/vasServiceStatus")
    suspend fun getVasServiceStatus(@Body vasStatusRequest: RequestBody): VasStatusBean

    /**
     * Checking a top-up code and redeeming it are two separate calls, and both answer with
     * ResponseDTO.
     */
    @POST("/nwhs/checkTopupCode")
    suspend fun checkTopupCode(@Body user: RequestBody): ResponseDTO

    @POST("/nwhs/redeemTopupCode")
    suspend fun redeemTopupCode(@Body user: RequestBody): ResponseDTO
}
