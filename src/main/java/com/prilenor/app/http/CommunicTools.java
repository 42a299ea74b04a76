/*
 * Sends HTTP requests to the app's server and supplies helpers around them: reading a response
 * body as text, checking connectivity, testing for ASCII text, and turning a DTO's getters into a
 * form-encoded body. Every request goes through openConnection, which sets the method, timeouts
 * and headers. postRequest then writes the body, and callers such as ping read the status and the
 * body themselves. reportClientInfo gathers device details into a ClientInfoDTO and encodes them
 * with buildPostParams. It hands the result to JsonRequest2 and keeps a per-phone flag in the
 * shared preferences, so the report is sent once per phone number.
 */
package com.prilenor.app.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.dto.ClientInfoDTO;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import app.webjs.AppPreferences;

import logging.AppLogger;

import display.ScreenUtils;

/**
 * Holds only static helpers and is abstract, so it is not instantiated itself.
 */
public abstract class CommunicTools {

    /**
     * inputstream to string
     * @param is
     * @return string
     */
    public static String readStreamToString(InputStream is) throws IOException {
        // Every line, including the last, gets a trailing "\n", so "\r\n" endings come back as
        // "\n" and a body with no final newline gains one. If reading throws an IOException, the
        // error is logged and rethrown.
        StringBuffer buffer = new StringBuffer("");
        InputStreamReader reader = null;
        BufferedReader bufReader = null;
        String line = null;
        try {
            // No charset is passed, so bytes are decoded with the platform default charset.
            reader = new InputStreamReader(is);
            bufReader = new BufferedReader(reader);
            while((line = bufReader.readLine()) != null) {
                buffer.append(line).append("\n");
            }

        } catch (IllegalStateException illEx) {
            // An IllegalStateException is logged but not rethrown, so the caller gets whatever
            // lines were read before it.
            illEx.printStackTrace();
            AppLogger.error("CommunicTools", "InputStreamToStringBuffer=>Open Fail: "
                    + illEx.toString());
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            AppLogger.error("CommunicTools", "InputStreamToStringBuffer=>Open Fail: "
                    + ioEx.toString());
            throw ioEx;
        } finally {
            // Closing the BufferedReader already closes the wrapped reader and the caller's
            // stream, so the second close has no further effect.
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException closeEx) {
                closeEx.printStackTrace();
                AppLogger.error("CommunicTools", "GetWebResponseInStringBuffer=>Close Fail: "
                        + closeEx.toString());
            }
        }

        return buffer.toString();
    }

    /**
     * @return false if no network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context skips the check entirely and reports the network as available.
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only type 1 leads to false, and types 2, 3 and 4 all count as available, so a mobile
            // network detached for data still returns true. A null ConnectivityManager or a null
            // network list keeps type 1 and returns false.
            int type = 1; // 1:disconnected; 2:wifi; 3:mobile; 4:mobile data detached
            if (connMgr != null) {
                NetworkInfo info[] = connMgr.getAllNetworkInfo();
                if (info != null) {
                    // network disconnected
                    type = 1;
                    // Connected wifi ends the scan at once. A connected mobile entry sets 3 but
                    // the loop goes on, so a later connected wifi entry still wins with 2. Type 4
                    // is set only while nothing better has been seen; for example, [mobile not
                    // connected with reason gprsDetached, wifi connected] goes 1 → 4 → 2.
                    for (NetworkInfo ni : info) {
                        if (ni.getType() == ConnectivityManager.TYPE_WIFI
                                && ni.isConnected()) {
                            type = 2;
                            break;
                        } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (ni.isConnected()) {
                                type = 3;
                            } else if (type == 1
                                    && ni.getReason() != null
                                    && ni.getReason().equals(
                                    "gprsDetached")) {
                                type = 4;
                            }
                        }
                    }
                }
            }
            if (type == 1) {
                return false;// network disconnected
            }
        }
        return true;
    }

    /**
     * @return true if pure ascii character string
     */
    public static boolean isAsciiString(final String str) {
        // Null and empty strings both count as not ASCII.
        if (str == null || str.length() == 0) {
            return false;
        }
        // Encodes with the platform default charset, then decodes strictly as US-ASCII. A fresh
        // decoder reports malformed input, so any byte of 0x80 or above throws. For example, "abc"
        // gives three bytes below 0x80 and returns true, while "é" under UTF-8 becomes two bytes
        // above 0x7F and returns false.
        byte[] utf8Bytes = str.getBytes();
        CharsetDecoder asciiDecoder = Charset.forName("US-ASCII").newDecoder();
        try {
            asciiDecoder.decode(ByteBuffer.wrap(utf8Bytes)).toString();
        } catch (CharacterCodingException ex) {
            return false;
        }
        return true;
    }

    /**
     * server testing
     * @return true if successful response
     */
    public static boolean ping() {
        try {
            String url = "https://m.carrier.example/app/ping/";
            AppLogger.debug("CommunicTools", "Ping-Start: " + url);

            // With an empty body postRequest writes nothing, and getResponseCode on the next line
            // is what sends the request.
            HttpURLConnection con = CommunicTools.postRequest(url, "");
            int statusCode = con.getResponseCode();
            AppLogger.debug("CommunicTools", "Ping-StatusCode: " + statusCode);

            // Any status other than 200, including other 2xx codes, counts as failure without the
            // body being read.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return false;
            }

            String json = CommunicTools.readStreamToString(con.getInputStream());
            AppLogger.debug("CommunicTools", "Ping-Response: " + json);

            // "ping okay" matches in any case; otherwise both "ping" and "datetime" must appear,
            // case-sensitive. For example, "PING OKAY" passes and {"ping":1,"datetime":"x"}
            // passes, but "Ping" with "datetime" fails because "ping" is matched only in lower
            // case.
            if (!json.toLowerCase().contains("ping okay")) {
                if (!json.contains("ping")) {
                    return false;
                }

                if (!json.contains("datetime")) {
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            // Any exception, including timeouts and I/O errors from opening the connection, turns
            // into false.
            AppLogger.error("CommunicTools", "Ping-Exception: " + ex.toString());
            ex.printStackTrace();
            return false;
        }
    }

    public static HttpURLConnection postRequest(String urlpath, String postParams)
            throws IOException {

        // The connection already has doOutput set, so the getOutputStream call below is allowed.
        HttpURLConnection conn = openConnection(urlpath, "POST");

        // Null or empty params send no body at all.
        if (postParams != null && postParams.length() > 0) {

            AppLogger.info("CommunicTools", "Post params: " + postParams);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so the body has to be ASCII.
            // The URL-encoded values from buildPostParams are ASCII.
            out.writeBytes(postParams);
            out.flush();
            // Closing the wrapper closes the connection's output stream and ends the body; the
            // response is left for the caller to read.
            out.close();
        }
        return conn;
    }

    /**
     * @param params object whose getters are read
     * @return POST method data
     */
    public static String buildPostParams(ClientInfoDTO params) {

        StringBuffer parastr = new StringBuffer();
        try {
            // getDeclaredFields lists only fields declared on the DTO's own class, not inherited
            // ones, and in no order the language guarantees, so the order of the pairs may differ
            // from the field order in the source.
            Class<?> class_type = params.getClass();
            Field[] fields = class_type.getDeclaredFields();
            for(Field field : fields){
                String fd = field.getName();
                if ("serialVersionUID".equals(fd)) {
                    continue;
                }
                try {
                    // Capitalises the first letter to form a public getter name, for example osVer
                    // becomes getOsVer. A field without such a getter, or one whose getter returns
                    // null so that toString throws, is logged and left out of the result.
                    fd = fd.substring(0, 1).toUpperCase() + fd.substring(1);
                    Method getMethod = class_type.getMethod("get" + fd);
                    Object obj = getMethod.invoke(params);
                    String fv = obj.toString();
                    AppLogger.verbose("CommunicTools", "invoke getMethod: " + getMethod + "=" + fv);

                    // Pairs are joined with "&", and each value is URL-encoded as UTF-8 while
                    // field names are written as they are. For example, a value "a b&c" becomes
                    // "a+b%26c".
                    if (parastr.length() > 0) {
                        parastr.append("&");
                    }
                    parastr.append(field.getName()).append("=")
                            .append(URLEncoder.encode(fv, "UTF-8"));
                } catch(Exception ex) {
                    AppLogger.error("CommunicTools", "Field " + ex.toString());
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // A null params object fails at getClass and yields an empty string.
            AppLogger.error("CommunicTools", "postParamsConvert " + ex.toString());
            ex.printStackTrace();
        }

        return parastr.toString();
    }

    /**
     * report client info to server, once per phone number
     */
    public static void reportClientInfo(User user) {
        // The flag key ends with the phone number, so each number is reported separately; a null
        // phone gives a key ending in "null".
        final String phone = user.getPhone();
        SharedPreferences prefs = (SharedPreferences) AppPreferences.getInstance().preferences;
        // Without the preferences object nothing is remembered, so every call sends the report
        // again.
        boolean logged = prefs != null
                ? prefs.getBoolean("PREFS_ITEM_LOG_CLIENTINFO_PHONE_" + phone, false) : false;
        if (logged) {
            AppLogger.debug("DeviceClientInfoReport", "Has logged.");
            return;
        }

        try {
            String account = user.getAccount();
            String brand = Build.BRAND;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String deviceName = Build.DEVICE;
            String product = Build.PRODUCT;
            String buildVer = Build.VERSION.INCREMENTAL;
            String osVer = Build.VERSION.RELEASE;
            int intApiLvl = Build.VERSION.SDK_INT;
            int screenheight = ScreenUtils.screenHeight();
            int screenwidth = ScreenUtils.screenWidth();
            ClientInfoDTO dto = new ClientInfoDTO();
            dto.setPhone(phone);
            dto.setAccount(account);
            dto.setBrand(brand);
            dto.setManufacturer(manufacturer);
            dto.setModel(model);
            dto.setDeviceName(deviceName);
            dto.setProduct(product);
            dto.setBuildVer(buildVer);
            dto.setOsVer(osVer);
            // The API level is sent as text. The screen sizes stay ints and become text through
            // toString in buildPostParams.
            dto.setApiLvl(String.valueOf(intApiLvl));
            dto.setScreenheight(screenheight);
            dto.setScreenwidth(screenwidth);
            Date now = new Date();
            // The record time uses the device's default time zone and is formatted with Locale.US,
            // so its digits stay ASCII.
            String dateNowStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
            dto.setRecordDate(dateNowStr);
            AppLogger.info("DeviceClientInfoReport", dto.toString());
            String params = CommunicTools.buildPostParams(dto);
            JsonRequest2 httpRequest = new JsonRequest2(null);
            String url = "https://m.carrier.example/nwhs/logClientInfo";
            httpRequest.send(url, params, new H_JsonTemplate.ResultCallback<ResponseDTO>() {
                @Override
                public void onResponse(Object data) {
                    ResponseDTO logResp = (ResponseDTO) data;
                    // A null result is only logged, and the flag stays set, so no retry follows.
                    if (logResp == null) {
                        AppLogger.error("DeviceClientInfoReport", "reportClientInfo error");
                        return;
                    }

                    AppLogger.info("DeviceClientInfoReport", "onResponse: " + logResp.toString());
                }

                @Override
                public void onError(HttpResponse2 response, Exception ex) {
                    // Reads the preferences again rather than using the outer prefs, and removes
                    // the key with a synchronous commit.
                    AppLogger.error("DeviceClientInfoReport", "onError " + response.toString());
                    SharedPreferences storePrefs = (SharedPreferences) AppPreferences.getInstance().preferences;
                    if (storePrefs != null) {
                        storePrefs.edit().remove("PREFS_ITEM_LOG_CLIENTINFO_PHONE_" + phone).commit();
                    }
                }

            });

            // The flag is set as soon as send returns, so a second call before the answer does not
            // report again. A failed request clears it in onError, and an exception thrown before
            // this point leaves it unset, so a later call retries.
            SharedPreferences storePrefs = (SharedPreferences) AppPreferences.getInstance().preferences;
            if (storePrefs != null) {
                storePrefs.edit().putBoolean("PREFS_ITEM_LOG_CLIENTINFO_PHONE_" + phone, true).commit();
            }
        }catch (Exception ex) {
            // Exceptions here are only logged, never passed to the caller.
            AppLogger.error("DeviceClientInfoReport", "reportClientInfo " + ex.toString());
        }
    }

    /**
     * open connection
     */
    public static HttpURLConnection openConnection(String pURL, String pMethod)
            throws IOException {

        // The path goes through ServerSetting.resolve before parsing. A malformed result throws
        // MalformedURLException, which is an IOException.
        URL url = new URL(ServerSetting.resolve(pURL));
        HttpURLConnection conn = null;
        // Both branches yield the same object; the https branch only adds a cast check.
        if (url.getProtocol().toLowerCase().equals("https")) {
            conn = (HttpsURLConnection) url.openConnection();
        } else
            conn = (HttpURLConnection) url.openConnection();
        AppLogger.info("CommunicTools", "call: " + pURL);
        // Connect and read each time out after 30000 ms (30 seconds), which callers see as a
        // SocketTimeoutException.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        // The method must be set before the connection is used; an unknown method throws
        // ProtocolException.
        conn.setRequestMethod(pMethod);
        // Sends a fixed desktop browser User-Agent string instead of the platform default.
        conn.setRequestProperty("User-Agent",
                "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.1.2) Gecko/20090729 Firefox/3.5.2");
        // doOutput is set for every method, so postRequest can write a body.
        conn.setDoOutput(true);
        return conn;
    }
}
