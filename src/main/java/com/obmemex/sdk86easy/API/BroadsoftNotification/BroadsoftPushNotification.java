/*
 * Registers, unregisters and cancels push-related state with the BroadSoft Xsi-Actions service for
 * the signed-in SIP user. Each call builds a path under the user's Xsi profile or calls and a
 * Basic credential from the user id and the manager's auth password, then hands both to
 * HttpXSPUtil. Registration POSTs an XML body built from the app variant, the app version and the
 * OS version, while unregistration and call decline send DELETE requests. Results are folded into
 * Constants.XSPStatusEnum: TRUE on success, E401 on an authorization failure and FALSE otherwise.
 * Unregistration retries once after re-registering when the server answers 401.
 */
package com.obmemex.sdk86easy.API.BroadsoftNotification;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.Constants;
import com.obmemex.sdk86easy.Smartline86EasyManager;

import org.apache.http.HttpResponse;

import java.net.HttpURLConnection;

public class BroadsoftPushNotification {

    /**
     * Reads the SIP auth user and the app variant from the "86EasyPreferences" store and posts a
     * new registration for the given device token, subscribed to the NEW_CALL and CALL_UPD events.
     * The POST result is then mapped: 201 gives TRUE, 401 gives E401, and anything else gives
     * FALSE. Because runPost reports both a 200 and a 201 reply as 201, either server answer
     * counts as success here, while its fallback code for other statuses and exceptions lands in
     * FALSE.
     */
    public static Constants.XSPStatusEnum pushNotificationRegister(Context appContex, String deviceToken) {

        Constants.XSPStatusEnum result = Constants.XSPStatusEnum.FALSE;

        // Read the sharedPreferences
        SharedPreferences sharedPreferences = appContex.getSharedPreferences("86EasyPreferences", 0);

        // Read the user id string from shared preference
        String user = sharedPreferences.getString("sipAuthenUser", "");
        String endpointDomain = Smartline86EasyManager.getInstance().getPushEndPoint();
        // The registration id pairs the user with a fixed app suffix. setupUnreg builds the same
        // string, and that string is how the later DELETE finds this registration, so the two
        // constructions must stay in step.
        String regID = user + "@sip.example_app86easy";


        PrintLog.printToServer("Reg push domain", endpointDomain);
        String endpointPath = "/com.broadsoft.xsi-actions/v2.0/user/" + user + "@sip.example/profile/pushnotificationregistrations/new";
        PrintLog.printToServer("Reg push path", endpointPath);
        String authenticationEncode = getEncodeAuth(user);
        String appID = "";
        // An unknown or missing variant matches no case and leaves appID empty, and the
        // registration is still posted with an empty applicationId element.
        switch (sharedPreferences.getString("appVariant", "")) {
            case "sun":
                appID = "com.example.app2";
                break;
            case "csl":
                appID = "com.example.app1";
                break;
            case "clubsim":
                appID = "com.example.app5";
                break;
            case "cspp":
                appID = "com.example.app4";
                break;
            case "1010":
                appID = "com.example.app3";
                break;
        }

        // Falls back to "1.0" when the package lookup fails.
        String appVersion = getAppVersion(appContex);
        String deviceOSVersion = Build.VERSION.RELEASE;

        PrintLog.printToServer("Reg push regID", regID);
        PrintLog.printToServer("Reg push appID", appID);
        String xmlStr = HttpXSPUtil.setupHttpPushNotificationRegistrationsXML(appID, appVersion, regID, deviceOSVersion, deviceToken,
                "NEW_CALL", "CALL_UPD");

        PrintLog.print(xmlStr);

        // Send http request and get result
        HttpXSPUtil http = new HttpXSPUtil(
                endpointDomain,
                endpointPath,
                authenticationEncode,
                xmlStr);
        // Performs the network I/O synchronously, with 15-second connect and read timeouts, so on
        // Android this method belongs off the main thread.
        int resultCode = http.runPost();
        PrintLog.printToServer("Reg push post result", String.valueOf(resultCode));
        if (resultCode == HttpURLConnection.HTTP_CREATED) {
            result = Constants.XSPStatusEnum.TRUE;
            PrintLog.printToServer("Reg push post result", "succeeded");

        } else if (resultCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            result = Constants.XSPStatusEnum.E401;
            PrintLog.printToServer("Reg push post result", "failed;E401");
        } else {
            result = Constants.XSPStatusEnum.FALSE;
            PrintLog.printToServer("Reg push post result", "failed");
        }

        return result;
    }


    /**
     * Deletes the registration, and on a 401 tries to recover once: it re-registers with the same
     * device token and, if that returns TRUE, sends the DELETE again. For example, DELETE→401,
     * then register→201 (TRUE), then DELETE→200 gives TRUE; DELETE→401 followed by register→401
     * gives E401. A null response from the first or the retried DELETE leaves the initial FALSE. A
     * first-attempt status other than 200, 201 or 401 ends in FALSE without any retry.
     */
    public static Constants.XSPStatusEnum pushNotificationUnregister(Context appContex, String deviceToken) {
        Constants.XSPStatusEnum result = Constants.XSPStatusEnum.FALSE;
        // A null here means the request threw; an error status still arrives as a non-null
        // response.
        HttpResponse httpResponse = setupUnreg();

        if (httpResponse != null) {
            if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK || httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_CREATED) {
                //success
                result = Constants.XSPStatusEnum.TRUE;
                PrintLog.printToServer("Unreg Push", "200OK," + httpResponse.getStatusLine().getReasonPhrase());
                PrintLog.printToServer("Unreg Push", "ResponseEntity:" + httpResponse.getEntity());
                PrintLog.printToServer("Unreg Push", "succeeded");
            } else if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {

                PrintLog.printToServer("Unreg Push", "Fail with code " + httpResponse.getStatusLine().getStatusCode() + ";Reason:" + httpResponse.getStatusLine().getReasonPhrase() + ";Entity:" + httpResponse.getEntity());
                PrintLog.printToServer("Unreg Push", "failed for the first time");
                PrintLog.printToServer("Unreg Push", "Reg again now.");

                // This calls the register method rather than this method itself, so at most one
                // retry of the DELETE happens.
                Constants.XSPStatusEnum regResult = pushNotificationRegister(appContex, deviceToken);
                if (regResult == Constants.XSPStatusEnum.TRUE) {
                    PrintLog.printToServer("Unreg Push", "Reg again successful, unreg again.");
                    HttpResponse httpResponseAgain = setupUnreg();
                    if (httpResponseAgain != null) {
                        if (httpResponseAgain.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK || httpResponseAgain.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_CREATED) {

                            result = Constants.XSPStatusEnum.TRUE;
                            PrintLog.printToServer("Unreg Push", "200OK," + httpResponseAgain.getStatusLine().getReasonPhrase());
                            PrintLog.printToServer("Unreg Push", "Response Entity:" + httpResponseAgain.getEntity());
                            PrintLog.printToServer("Unreg Push", "succeeded");
                        } else if (httpResponseAgain.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            result = Constants.XSPStatusEnum.E401;
                            PrintLog.printToServer("Unreg Push", "Fail with code " + httpResponseAgain.getStatusLine().getStatusCode() + ";Reason:" + httpResponseAgain.getStatusLine().getReasonPhrase() + ";Entity:" + httpResponseAgain.getEntity());
                            PrintLog.printToServer("Unreg Push", "Push Notification Unregister failed.");
                        } else {
                            result = Constants.XSPStatusEnum.FALSE;
                            PrintLog.printToServer("Unreg Push", "Fail with " +
                                    httpResponseAgain.getStatusLine().getStatusCode() +
                                    httpResponseAgain.getStatusLine().getReasonPhrase());
                            PrintLog.printToServer("Unreg Push", "failed");
                        }
                    } else {
                        PrintLog.printToServer("Unreg Push", "HttpResponse is  NULL");
                        PrintLog.printToServer("Unreg Push", "Push Notification Unregister failed.");
                    }

                } else if (regResult == Constants.XSPStatusEnum.E401) {
                    result = Constants.XSPStatusEnum.E401;
                    PrintLog.printToServer("Unreg Push", "Reg again failed with 401.");

                } else {
                    PrintLog.printToServer("Unreg Push", "Reg again failed with others.");
                    result = Constants.XSPStatusEnum.FALSE;
                }
            } else {
                result = Constants.XSPStatusEnum.FALSE;
                PrintLog.printToServer("Unreg Push", "Fail with " +
                        httpResponse.getStatusLine().getStatusCode() +
                        httpResponse.getStatusLine().getReasonPhrase());
                PrintLog.printToServer("Unreg Push", "failed");
            }

        } else {
            PrintLog.printToServer("Unreg Push", "HttpResponse is  NULL");
            PrintLog.printToServer("Unreg Push", "Push Notification Unregister failed.");
        }

        return result;
    }


    /**
     * Builds the DELETE for the registration id made in pushNotificationRegister. Unlike
     * registration, the user comes from the manager's getUserId(null) rather than from the shared
     * preference, so the DELETE only matches the registration when both sources yield the same id.
     */
    private static HttpResponse setupUnreg() {
        String user = Smartline86EasyManager.getInstance().getUserId(null);
        String endpointDomain = Smartline86EasyManager.getInstance().getPushEndPoint();
        String regID = user + "@sip.example_app86easy";

        String endpointPath = "/com.broadsoft.xsi-actions/v2.0/user/" + user + "@sip.example/profile/pushnotificationregistrations?registrationId=<regId>";
        // The placeholder is substituted with a plain replace and no URL-encoding, so the id
        // appears in the query string exactly as built.
        endpointPath = endpointPath.replace("<regId>", regID);

        String authenticationEncode = getEncodeAuth(user);

        HttpXSPUtil http = new HttpXSPUtil(
                endpointDomain,
                endpointPath,
                authenticationEncode);

        // Returns null when the request throws. Any body has already been buffered, so it can
        // still be read after the client has shut down.
        return http.runDeleteResponse();


    }


    /**
     * For push message, Cancel an incoming call for a user
     *
     * @return the HTTP response, or null if the request failed.
     */

    public static HttpResponse deleteCall(String callRef) {

        String user = Smartline86EasyManager.getInstance().getUserId(null);

        String endpointDomain = Smartline86EasyManager.getInstance().getPushEndPoint();
        // Declines the call with reason Busy rather than simply removing it. callRef replaces the
        // <callid> placeholder as-is, with no encoding.
        String endpointPath = "/com.broadsoft.xsi-actions/v2.0/user/" + user + "@sip.example" + "/calls/<callid>?decline=true&declineReason=Busy";
        endpointPath = endpointPath.replace("<callid>", callRef);
        PrintLog.printToServer("BroadSoft XSI Action delete", endpointDomain + endpointPath);
        String authenticationEncode = getEncodeAuth(user);
        // Send http request
        HttpXSPUtil http = new HttpXSPUtil(
                endpointDomain,
                endpointPath,
                authenticationEncode);

        // Returns the response with any body already buffered, or null when the request threw; the
        // status is left for the caller to check.
        return http.runDeleteResponse();

    }

    /**
     * Returns the versionName of the context's package; the ComponentName serves only to obtain
     * that package name. On NameNotFoundException it keeps the default "1.0".
     */
    private static String getAppVersion(Context appContex) {
        String versionName = "1.0";
        try {
            ComponentName comp = new ComponentName(appContex, appContex.getClass());
            PackageInfo pinfo = appContex.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    private static String getEncodeAuth(String sipAuthenUser) {
        String auth = "";

        String authPin = Smartline86EasyManager.getInstance().getAuthPassword();
        auth = sipAuthenUser + "@sip.example" + ":" + authPin;
        // Only the user part of the credential is logged; the pin is left out.
        PrintLog.printToServer("Push authen", sipAuthenUser + "@sip.example");

        String base64BasicAuth;

        // NO_WRAP keeps the output on a single line, since a line break inside the Authorization
        // header would corrupt it. getBytes uses the platform default charset.
        base64BasicAuth = android.util.Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);

        return base64BasicAuth;
    }

}
