/*
 * Calls the app's HTTP entry points directly under Robolectric against a fresh CarrierServer for
 * each test, started from the unedited accounts file and published through ServerSetting.PROPERTY.
 * Each test then checks what the server received and what came back. Callback-based requests put
 * their outcome in an AtomicReference that await polls while idling the main looper; the
 * coroutine-based ApiService is driven through runBlocking instead. The language is set to English
 * before every test, and the message assertions rely on that.
 */
package com.prilenor.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ApiClient;
import app.api.ApiService;
import app.webjs.AppPreferences;

import com.prilenor.app.LanguageType;
import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.bean.UploadPicBean;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.model.UsageBean;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CarrierServer;

/** The app's HTTP layer against the carrier-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private CarrierServer server;

    @Before
    public void startServer() throws Exception {
        server = CarrierServer.start(0, Path.of("stubs/server/accounts.json"));
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        // English makes ErrorMessages.getMessage return the English texts the tests compare with.
        NWApplication.currentLanguage = LanguageType.ENGLISH;
    }

    @After
    public void stopServer() {
        // Clearing the property undoes startServer for the tests that run afterwards in the same
        // JVM.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the callback has been called. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Up to 500 rounds of an idle followed by a 10 ms sleep. The idle runs callbacks posted to
        // the main looper, and the sleep gives the request time on its own thread; still null
        // after that fails with "no answer".
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    /**
     * Both outcomes land in the same reference, the HttpResponse2 on error and the parsed data on
     * success. A test casts to the type it expects, so the wrong outcome fails with a
     * ClassCastException.
     */
    private static H_JsonTemplate.ResultCallback<LoginBean> loginCallback(AtomicReference<Object> result) {
        return new H_JsonTemplate.ResultCallback<LoginBean>() {
            @Override
            public void onError(HttpResponse2 response, Exception e) {
                result.set(response);
            }

            @Override
            public void onResponse(Object data) {
                result.set(data);
            }
        };
    }

    @Test
    public void clientInfoIsReportedOncePerPhone() throws Exception {
        User user = new User();
        user.setPhone("91234567");
        user.setAccount("A1000001");
        // Two calls with the same phone; only one logClientInfo request may reach the server.
        CommunicTools.reportClientInfo(user);
        CommunicTools.reportClientInfo(user);
        // Waits at most 200 rounds of idle and a 10 ms sleep for the first request to arrive.
        for (int i = 0; i < 200 && server.received("/nwhs/logClientInfo").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, server.received("/nwhs/logClientInfo").size());
        CarrierServer.Request request = server.received("/nwhs/logClientInfo").get(0);
        assertEquals("91234567", request.param("phone"));
        assertEquals("A1000001", request.param("account"));
        // The once-per-phone mark is a boolean preference whose key ends in the phone number.
        assertTrue(((android.content.SharedPreferences) AppPreferences.getInstance().preferences)
                .getBoolean("PREFS_ITEM_LOG_CLIENTINFO_PHONE_91234567", false));
    }

    @Test
    public void refusedLoginComesBackWithTheCodeErrorMessagesMaps() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The server refuses a login with the numbers 00, and the refusal comes back through
        // onResponse as a LoginBean, not through onError.
        new JsonRequest2(null).send("https://m.carrier.example/login", "mobile=00&pwd=00&lang=1&devicetype=2",
                loginCallback(result));
        LoginBean bean = (LoginBean) await(result);
        // ErrorMessages.getCode maps an index to a code string; the bean's numeric response code
        // is turned into a String for the comparison.
        assertEquals(ErrorMessages.getCode(10), String.valueOf(bean.getResponseDTO().getResponseCode()));
        assertEquals("Invalid phone number", ErrorMessages.getMessage(10));
    }

    @Test
    public void unreachableServerGivesTheNetworkError() throws Exception {
        // With the server stopped before the send, the connection fails, and onError must carry
        // the code and message at ErrorMessages index 4.
        server.stop();
        AtomicReference<Object> result = new AtomicReference<>();
        new JsonRequest2(null).send("https://m.carrier.example/login", "mobile=00", loginCallback(result));
        HttpResponse2 response = (HttpResponse2) await(result);
        assertEquals(ErrorMessages.getCode(4), String.valueOf(response.code));
        assertEquals(ErrorMessages.getMessage(4), response.message);
    }

    @Test
    public void anUploadWithAFileThatCantBeReadFailsWhole() throws Exception {
        // Only front_id.png is written; back_id.png is in the list but never created, so it cannot
        // be read.
        java.io.File dir = java.nio.file.Files.createTempDirectory("upload").toFile();
        java.io.File front = new java.io.File(dir, "front_id.png");
        java.nio.file.Files.write(front.toPath(), new byte[]{1, 2, 3});
        UploadPicBean bean = new UploadPicBean();
        bean.setSid86("session-1");
        bean.setDocType("HKID");
        java.util.ArrayList<java.io.File> files = new java.util.ArrayList<>(java.util.List.of(front, new java.io.File(dir, "back_id.png")));
        // postMultipart answers synchronously. One unreadable file must give the index 4 error
        // with nothing sent to the server, not a partial upload.
        HttpResponse2 response = JsonRequest.postMultipart("https://m.carrier.example/86Easy/uploadDoc", files, bean);
        assertEquals(ErrorMessages.getCode(4), String.valueOf(response.code));
        assertTrue(server.received("/86Easy/uploadDoc").isEmpty());
    }

    @Test
    public void apiServiceCallWithoutSessionIsAnsweredSessionExpired() throws Exception {
        // A Retrofit service from ApiClient. runBlocking lets Java call the suspend function by
        // handing it the coroutine's continuation.
        ApiService api = ApiClient.createRetrofit().create(ApiService.class);
        RequestBody body = RequestBody.create("phone=91234567&account=A1000001&sid=none&lang=1&devicetype=2",
                MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"));
        UsageBean bean = (UsageBean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.getMyService(body, continuation));
        // A request with sid=none must get the index 9 code, the session-expired code, and the
        // request must have reached /nwhs/myServiceV4.
        assertEquals(ErrorMessages.getCode(9), String.valueOf(bean.getResponseDTO().getResponseCode()));
        assertEquals("/nwhs/myServiceV4", server.received("/nwhs/myServiceV4").get(0).path);
    }
}
