package http;

import android.content.Context;
import android.net.Uri;

import com.prilenor.app.http.json.ApiResultCallback;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.JsonRequestBase;
import com.prilenor.app.http.json.bean.ActCodeBean;
import com.prilenor.app.http.json.bean.ChangeSIMBean;
import com.prilenor.app.http.json.bean.CreateProfileBean;
import com.prilenor.app.http.json.bean.CreditCardBean;
import com.prilenor.app.http.json.bean.DaypassDetailsBean;
import com.prilenor.app.http.json.bean.DokiSvcNoBean;
import com.prilenor.app.http.json.bean.EnquiryBean;
import com.prilenor.app.http.json.bean.LLStatusBean;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.bean.MyFileBean;
import com.prilenor.app.http.json.bean.MyQrCodeBean;
import com.prilenor.app.http.json.bean.PersonalBean;
import com.prilenor.app.http.json.bean.PlanBean;
import com.prilenor.app.http.json.bean.StatementBean;
import com.prilenor.app.http.json.bean.StatementDetailBean;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.bean.VBPTopupBean;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.UploadPictureDTO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the old layer: the waiting dialog while it runs (only when it has a screen), the
 * call on a pool thread, and the answer read into the bean its path answers with, handed to the
 * callback on the main thread.
 */
public class ApiRequestTask extends JsonRequestBase {
    /** Bean each path answers with; any other path answers with a bare ResponseDTO. */
    static final Map<String, Type> ANSWERS = new HashMap<>();

    static {
        ANSWERS.put("/nwhs/getUserByUser", LoginBean.class);
        ANSWERS.put("/nwhs/login", LoginBean.class);
        ANSWERS.put("/nwhs/getPersonalDetails", PersonalBean.class);
        ANSWERS.put("/nwhs/getPersonalInfo", PersonalBean.class);
        ANSWERS.put("/nwhs/getServicePlan", PlanBean.class);
        ANSWERS.put("/nwhs/dayPass", DaypassDetailsBean.class);
        ANSWERS.put("/nwhs/vbpTopup", VBPTopupBean.class);
        ANSWERS.put("/nwhs/chinaRoaming", VBPTopupBean.class);
        ANSWERS.put("/nwhs/getDokiMemberSvcNo", DokiSvcNoBean.class);
        ANSWERS.put("/nwhs/getDetailsCurrent", UsageDetailsBean.class);
        ANSWERS.put("/nwhs/getDetails", UsageDetailsBean.class);
        ANSWERS.put("/nwhs/getDetailsShort", UsageDetailsBean.class);
        ANSWERS.put("/nwhs/getDetailsLong", UsageDetailsBean.class);
        ANSWERS.put("/nwhs/getStatementSummary", StatementBean.class);
        ANSWERS.put("/nwhs/getStatementDetails", StatementDetailBean.class);
        ANSWERS.put("/nwhs/getAllEcontract", MyFileBean.class);
        ANSWERS.put("/nwhs/getFrontendId", MyQrCodeBean.class);
        ANSWERS.put("/nwhs/getCreditCardInfo", CreditCardBean.class);
        ANSWERS.put("/86Easy/getStatus", LLStatusBean.class);
        ANSWERS.put("/86Easy/getDocUploadOrderStatus", UploadPictureDTO.class);
        // the drawer UI's eSIM and credit card screens
        ANSWERS.put("/nwhs/enquiry", EnquiryBean.class);
        ANSWERS.put("/nwhs/getEsimActCode", ActCodeBean.class);
        ANSWERS.put("/nwhs/createProfile", CreateProfileBean.class);
        ANSWERS.put("/nwhs/changeSim", ChangeSIMBean.class);
    }

    public ApiRequestTask(Context context) {
        super(context);
    }

    /** The type the answer of url is read into. */
    public static Type answerType(String url) {
        Type type = ANSWERS.get(Uri.parse(url).getPath());
        return type == null ? ResponseDTO.class : type;
    }

    /** Runs on the calling thread before the request is queued. */
    public final void onPreExecute() {
        showWaitingDialog();
    }

    /** Sends the request (POST of params, or GET of url) on the calling thread; the answer goes to callback on the main thread. */
    public final void execute(ApiCallbacks.ResponseCallback callback, String url, String params, boolean isPost) {
        HttpResponse2 response = isPost ? JsonRequest2.post(url, params) : JsonRequest2.get(url);
        handleResponse(new ApiResultCallback(answerType(url), callback), response);
    }
}
