/*
 * Sends the Xsi HTTP requests for push registration and call control. An instance holds a domain,
 * a path, a Basic credential and an optional XML body, and before each request the domain and path
 * are joined and passed through ServerSetting.resolve. runPost sends the XML over
 * HttpURLConnection, and for HTTPS it uses a TLS socket factory built around MyTrustManager; it
 * returns a status-like int. runDeleteResponse and runGet use the Apache HttpClient with the same
 * timeouts. Static helpers build the registration XML and the TLS and hostname-checking objects.
 */
package com.obmemex.sdk86easy.API.BroadsoftNotification;

import com.obmemex.sdk86easy.API.PrintLog;
import com.prilenor.app.http.ServerSetting;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpXSPUtil {

    /**
     * Both 15-second values apply to every request type: as connect and read timeouts in runPost,
     * and as connection timeout and SO_TIMEOUT in the HttpClient calls.
     */
    private final int TIMEOUT_CONNECTION = 15000;//connection in milliseconds
    private final int TIMEOUT_SOCKET = 15000;//socket in milliseconds


    private String endpointDomain;
    private String endpointPath;
    private String authenticate;
    private String xmlStr;

    /**
     * Builds a TLS context with an empty key-manager array, so no client certificate is offered,
     * and with MyTrustManager as its only trust manager. A fresh context is created on each call.
     */
    public static SSLSocketFactory getSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        TrustManager[] trustManagers = new TrustManager[]{new MyTrustManager()};

        sslContext.init(new KeyManager[0], trustManagers, new SecureRandom());

        return sslContext.getSocketFactory();
    }

    /**
     * Accepts a peer only when the hostname exactly equals one of two fixed names; any other host,
     * including a subdomain of either, fails verification.
     */
    public static HostnameVerifier getHostnameVerifier() {

        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {

                return s.equals("voip.example") || s.equals("voipuat.example");
            }
        };
    }

    /**
     * Used for requests that carry no body. xmlStr stays null, so calling runPost on such an
     * instance ends in its exception path and returns 1104.
     */
    public HttpXSPUtil(String endpointDomain, String endpointPath, String authenticate) {
        this.endpointDomain = endpointDomain;
        this.endpointPath = endpointPath;
        this.authenticate = authenticate;

    }

    public HttpXSPUtil(String endpointDomain, String endpointPath, String authenticate, String xmlStr) {
        this.endpointDomain = endpointDomain;
        this.endpointPath = endpointPath;
        this.authenticate = authenticate;
        this.xmlStr = xmlStr;
    }

    /**
     * Builds the PushNotificationRegistration document by string concatenation under the Xsi
     * namespace. Argument values are inserted as given, so they must already be valid XML element
     * text. Both events go into a single deviceToken entry, and the OS type is fixed to Android.
     */
    public static String setupHttpPushNotificationRegistrationsXML(
            String appId, String appVersion, String regID, String osVersion, String token, String event1, String event2) {


        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<PushNotificationRegistration xmlns=\"http://schema.broadsoft.com/xsi\">" +
                "<applicationId>" + appId + "</applicationId>" +
                "<applicationVersion>" + appVersion + "</applicationVersion>" +
                "<registrationId>" + regID + "</registrationId>" +
                "<deviceOSType>Android</deviceOSType>" +
                "<deviceOSVersion>" + osVersion + "</deviceOSVersion>" +
                "<deviceTokenList>" +
                "<deviceToken>" +
                "<token>" + token + "</token>" +
                "<pushNotificationEvents>" +
                "<event>" + event1 + "</event>" +
                "<event>" + event2 + "</event>" +
                "</pushNotificationEvents> " +
                "</deviceToken>" +
                "</deviceTokenList>" +
                "</PushNotificationRegistration>";
    }

    /**
     * Sends an authenticated DELETE and returns the response with its body buffered in memory, or
     * null if anything throws. Status codes are not checked here; callers inspect them. The
     * connection manager is shut down in the finally block on every path, which is why the body
     * has to be buffered before returning.
     */
    public HttpResponse runDeleteResponse() {

        HttpResponse httpResponse = null;


        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);

        HttpClient httpClient = new DefaultHttpClient(httpParameters);

        try {
            HttpDelete httpDelete = new HttpDelete(
                    ServerSetting.resolve(endpointDomain + endpointPath));
            httpDelete.addHeader("Authorization", "Basic " + authenticate);

            httpResponse = httpClient.execute(httpDelete);
            // Buffer the body so it stays readable after the client is shut down
            if (httpResponse.getEntity() != null) {
                httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
            }

        } catch (Exception e) {
            PrintLog.print("Call Fail, with exception: " + e.getLocalizedMessage());
            e.printStackTrace();
            httpResponse = null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return httpResponse;

    }

    /**
     * Sends an authenticated GET and returns the live body stream only on a 200 reply; any other
     * status or an exception returns null. On success the connection manager is left open, so the
     * caller owns the stream and must close it to release the connection.
     */
    public InputStream runGet() {
        InputStream response = null;

        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);

        HttpClient httpClient = new DefaultHttpClient(httpParameters);

        // Set once the response body is handed to the caller, so the connection is left open
        boolean flag = false;

        try {
            HttpGet httpGet = new HttpGet(
                    ServerSetting.resolve(endpointDomain + endpointPath));

            httpGet.addHeader("Authorization", "Basic " + authenticate);

            HttpResponse httpResponse = httpClient.execute(httpGet);

            if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                PrintLog.print("Call OK, with 200 responseCode, " + httpResponse.getStatusLine().getReasonPhrase());
                flag = true;
                response = httpResponse.getEntity().getContent();
            } else {

                PrintLog.print("Call Fail, with code " +
                        httpResponse.getStatusLine().getStatusCode() + " " +
                        "Reason: " + httpResponse.getStatusLine().getReasonPhrase() + " " +
                        "Entity: " + httpResponse.getEntity());
            }


        } catch (Exception e) {
            PrintLog.print("Call Fail, with exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {

            if (!flag) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return response;
    }

    /**
     * POSTs xmlStr and collapses the outcome to three values. A 200 or 201 reply returns 201, a
     * 401 reply returns 401, and any other status or any exception returns 1104, so callers see
     * success as 201 alone.
     */
    public int runPost() {
        int iResult = 1104;

        try {

            URL url = new URL(ServerSetting.resolve(endpointDomain + endpointPath));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(TIMEOUT_CONNECTION);
            conn.setReadTimeout(TIMEOUT_SOCKET);

            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=ISO-8859-1");
            conn.setRequestProperty("Authorization", "Basic " + authenticate);

            // Only HTTPS connections get the custom socket factory. No hostname verifier is set on
            // the connection, so the connection's default verifier still applies.
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(getSocketFactory());
            }

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // writeBytes keeps only the low byte of each char, which matches the ISO-8859-1
            // charset declared in the Content-Type header. Characters above U+00FF are therefore
            // not sent intact.
            dos.writeBytes(xmlStr);
            dos.flush();
            dos.close();

            // This call sends the request if needed and reads the status line; 4xx and 5xx
            // statuses are returned here rather than thrown.
            int responseCode = conn.getResponseCode();

            String responseStr = String.valueOf(responseCode);

            PrintLog.print("HTTPXSPUtil_response", responseStr);

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {

                PrintLog.print("Call OK, with Response Code: " + responseStr + ";Response Message: " + conn.getResponseMessage());

                iResult = HttpURLConnection.HTTP_CREATED; //201

            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                PrintLog.print("Call Fail, with Response Code: " + responseStr + "Response Message: " + conn.getResponseMessage());
                iResult = HttpURLConnection.HTTP_UNAUTHORIZED; //returns 401

            } else {
                PrintLog.print("Call Fail, with Response Code: " + responseStr + "Response Message: " + conn.getResponseMessage());
                // getErrorStream can return null when there is no error body. The reader then
                // throws, and the catch below yields the same 1104.
                InputStream errorStream = conn.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));

                String line;

                // Drain the error body
                while ((line = reader.readLine()) != null) {
                }
                PrintLog.print("Fail Response ");

                iResult = 1104;
            }


        } catch (Exception e) {
            PrintLog.print("Call Fail, with exception: " + e.getMessage());
            e.printStackTrace();
            iResult = 1104;

        }

        return iResult;
    }



}
