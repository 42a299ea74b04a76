/*
 * Sends HTTP POSTs to paths resolved by ServerSetting and returns an HttpResponse2 whose input
 * stream is left open on success or 304. postMultipart writes two text fields through
 * appendFormField and then one part per file, all split by the class-wide boundary; postJson
 * writes a single JSON body. Both follow a 300–303 Location header: 303 becomes a GET through
 * JsonRequest2.get, and the others repeat the same POST at the new address. An IOException in
 * either becomes the error response built from code 4. send queues work on a lazily created pool,
 * and shouldRetry decides after a failed attempt whether to try again.
 */
package com.prilenor.app.http.json;

import android.content.Context;
import android.text.TextUtils;

import com.prilenor.app.activity.RequestRunnable;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.ServerSetting;
import com.prilenor.app.http.json.bean.UploadPicBean;

import logging.AppLogger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class JsonRequest extends JsonRequestBase {
    public static final String crlf = "\r\n";
    public static final String twoHyphens = "--";
    /**
     * Generated once when the class loads, so every multipart request in the process shares this
     * delimiter; the value announced in the Content-Type header must match every delimiter line
     * written to the body.
     */
    public static final String boundary = UUID.randomUUID().toString();
    public static final String multipartContentType = "multipart/form-data";

    /**
     * Body layout: the sid86 and docType text parts, then for each file a header block, its raw
     * bytes and a CRLF, then the closing delimiter ending in two hyphens. Each file's field name
     * comes from its own name, so files must be named like prefix_rest.ext.
     */
    public static HttpResponse2 postMultipart(String url, ArrayList<File> files, UploadPicBean bean) {
        String twoHyphens = JsonRequest.twoHyphens;
        String boundary = JsonRequest.boundary;
        String crlf = JsonRequest.crlf;
        HttpResponse2 result;
        HttpURLConnection connection=null;
        try {
            java.net.URL connectURL = new URL(ServerSetting.resolve(url));
            connection = (HttpURLConnection) connectURL.openConnection();
            connection.setReadTimeout(30*1000);
            connection.setConnectTimeout(30*1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Type", multipartContentType + ";boundary=" + boundary);
            connection.connect();

            OutputStream os = connection.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);

            StringBuffer sb = new StringBuffer();
            appendFormField(sb, "sid86", bean.getSid86());
            appendFormField(sb, "docType", bean.getDocType());
            AppLogger.debug("H_JsonRequest", "sid86="+bean.getSid86()+", docType="+bean.getDocType());

            // getBytes() encodes the text parts with the platform default charset, and the file
            // part headers below are encoded the same way.
            dos.write(sb.toString().getBytes());

            // Write each file part
            for(File file : files){
                StringBuilder sb1 = new StringBuilder();
                // Each part opens with its delimiter line, two hyphens then the boundary then
                // CRLF.
                sb1.append(twoHyphens + boundary + crlf);
                try {
                    // A name without '_' makes indexOf return -1 and substring throw, which the
                    // catch below wraps; e.g. front_123.jpg yields the field name front.
                    String name = file.getName();
                    // The part of the file name before the first '_' is the form field name
                    String namePrefix = name.substring(0, name.indexOf("_"));

                    AppLogger.debug("DEBUG", "namePrefix="+namePrefix+", file.getName()="+file.getName()+", file.Path()="+file.getPath());

                    sb1.append("Content-Disposition: form-data; " + "name=" + "\"" + namePrefix + "\"" + "; " + "filename=" + "\"" + file.getName() + "\"" + crlf);
                    // Only .png, .jpg, .jpeg and .mp4 get a Content-Type line, matched
                    // case-sensitively, so PHOTO.JPG is sent with just its Content-Disposition
                    // header.
                    if(name.endsWith(".png"))
                        sb1.append("Content-Type: "+ "image/png; charset=utf-8" + crlf);
                    else if(name.endsWith(".jpg")||name.endsWith(".jpeg"))
                        sb1.append("Content-Type: "+ "image/jpeg; charset=utf-8" + crlf);
                    else if(name.endsWith(".mp4"))
                        sb1.append("Content-Type: "+ "video/mp4; charset=utf-8" + crlf);
                    sb1.append(crlf);
                    dos.write(sb1.toString().getBytes());
                    // Streams the file in 1024-byte chunks instead of loading it whole; the
                    // finally closes the file even when a write to the connection fails.
                    InputStream is = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            dos.write(buffer, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                }catch (Exception e){
                    // Wrapping any exception as IOException lets the outer catch turn it into the
                    // code 4 error response, abandoning the parts already written.
                    AppLogger.error("H_JsonRequest", "file: "+e.getMessage(), e);
                    // A file that can't be named or read fails the whole upload
                    throw new IOException("file: " + e.getMessage(), e);
                }
                // Ends the part's content before the next delimiter.
                dos.write(crlf.getBytes());
                AppLogger.debug("H_JsonRequest", "WRITE: " + sb1.toString());
            }
            dos.write((twoHyphens + boundary + twoHyphens + crlf).getBytes());
            // Finish upload
            dos.flush();

            AppLogger.debug("H_JsonRequest", "write done, flush.");
            // Reading the status waits for the server's reply to the full body written above.
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            AppLogger.debug("H_JsonRequest", "Response status: " + responseCode + "," + responseMessage);

            result = new HttpResponse2(responseCode, responseMessage);
            boolean isSuccess = result.isSuccessful();
            // A 304 is treated like success below, so its stream is still handed to the caller.
            boolean isUnmodified = result.code == java.net.HttpURLConnection.HTTP_NOT_MODIFIED;

            boolean isRedirect = false;
            // Only 300, 301, 302 and 303 count as redirects; any other 3xx code is not followed
            // here.
            switch (responseCode) {
                case java.net.HttpURLConnection.HTTP_MULT_CHOICE:
                case java.net.HttpURLConnection.HTTP_MOVED_PERM:
                case java.net.HttpURLConnection.HTTP_MOVED_TEMP:
                case java.net.HttpURLConnection.HTTP_SEE_OTHER:
                    isRedirect = true;
                    break;
            }

            if (isRedirect == true) {
                String newUrl = connection.getHeaderField("Location");
                AppLogger.info("H_JsonRequest", "isRedirect->newUrl: "+newUrl);
                // A redirect with a missing or blank Location is not followed and goes on to the
                // status check below.
                if(newUrl!=null && newUrl.trim().length()>0){
                    connection.getInputStream().close();
                    // 303 means fetch the new location with GET, so the files are not sent again;
                    // 300 to 302 resend the same fields and files to the new URL.
                    if (responseCode == java.net.HttpURLConnection.HTTP_SEE_OTHER) {
                        return JsonRequest2.get(newUrl);
                    }
                    return (postMultipart(newUrl, files, bean));
                }
            }
            if (isSuccess == true || isUnmodified == true) {
                // The stream stays open and the connection is not disconnected here, so whoever
                // reads result.inputStream must close it.
                result.inputStream = connection.getInputStream();
            } else {
                // On any other status the connection is released and result carries only the code
                // and message, with no stream.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Replaces any partial result with the error response for code 4.
            result = createErrorResponse(4);
            AppLogger.error("H_JsonRequest","SendDataSub=>IOException: " + e.getMessage(), e);
        }

        return (result);
    }

    /**
     * Same flow as postMultipart: resolve the URL, write the body, follow redirects and hand back
     * the open stream on success or 304; only the body differs.
     */
    public static HttpResponse2 postJson(String url, String json) {
        HttpResponse2 result;
        java.net.HttpURLConnection connection = null;
        try {
            java.net.URL connectURL = new URL(ServerSetting.resolve(url));
            connection = (java.net.HttpURLConnection) connectURL.openConnection();
            connection.setReadTimeout(30*1000);
            connection.setConnectTimeout(30*1000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            AppLogger.debug("H_JsonRequest", "call: " + url + " \n" + json);
            // With a null or empty json no body or Content-Length is written, and getResponseCode
            // below still sends the POST.
            if (json != null && !TextUtils.isEmpty(json)) {
                // Content-Length counts the bytes from getBytes(), the same array written next, so
                // a non-ASCII payload is measured in bytes, not characters.
                connection.setRequestProperty("Content-Length", String.valueOf(json.getBytes().length));
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(json.getBytes());
                outputStream.flush();
                outputStream.close();
            }

            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            AppLogger.debug("H_JsonRequest", "Response status: " + responseCode + "," + responseMessage);

            result = new HttpResponse2(responseCode, responseMessage);
            boolean isSuccess = result.isSuccessful();
            boolean isUnmodified = result.code == java.net.HttpURLConnection.HTTP_NOT_MODIFIED;

            boolean isRedirect = false;
            switch (responseCode) {
                case java.net.HttpURLConnection.HTTP_MULT_CHOICE:
                case java.net.HttpURLConnection.HTTP_MOVED_PERM:
                case java.net.HttpURLConnection.HTTP_MOVED_TEMP:
                case java.net.HttpURLConnection.HTTP_SEE_OTHER:
                    isRedirect = true;
                    break;
            }

            if (isRedirect == true) {
                String newUrl = connection.getHeaderField("Location");
                AppLogger.info("H_JsonRequest", "isRedirect->newUrl: "+newUrl);
                if(newUrl!=null && newUrl.trim().length()>0){
                    connection.getInputStream().close();
                    if (responseCode == java.net.HttpURLConnection.HTTP_SEE_OTHER) {
                        return JsonRequest2.get(newUrl);
                    }
                    // 300 to 302 repeat the same JSON body at the new address.
                    return (postJson(newUrl, json));
                }
            }
            if (isSuccess == true || isUnmodified == true) {
                result.inputStream = connection.getInputStream();
            } else {
                connection.disconnect();
            }
        } catch (IOException e) {
            result = createErrorResponse(4);
            AppLogger.error("H_JsonRequest","SendDataSub=>IOException: "
                    + e.getMessage(), e);
        }

        return (result);
    }


    /**
     * Appends one text part: delimiter line, Content-Disposition with the field name, Content-Type
     * and Content-Transfer-Encoding headers, a blank line, the value and a CRLF. A null value
     * appends the text null, as StringBuffer.append does for a null String.
     */
    public static void appendFormField(StringBuffer sb, String name, String value) {
        sb.append(twoHyphens + boundary);
        sb.append(crlf);
        sb.append("Content-Disposition: form-data; name=\"" + name + "\"" + crlf);
        sb.append("Content-Type: text/plain; charset=utf-8" + crlf);
        sb.append("Content-Transfer-Encoding: 8bit" + crlf);
        sb.append(crlf);
        sb.append(value);
        sb.append(crlf);
    }

    public JsonRequest(Context context) {
        super(context);
    }

    /** Posts params to url on the shared pool, with the waiting dialog up until the answer. */
    public final void send(String url, String params, H_JsonTemplate.ResultCallback callback) {
        showWaitingDialog();
        // executor is created with five threads on first use and reused by later calls.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
        // The network call runs on a pool thread through RequestRunnable, which gets this request,
        // the callback, the URL and the params.
        executor.execute(new RequestRunnable(this, callback, url, params, 1));
    }

    /**
     * Returns true when another attempt should be made: the status must differ from
     * ErrorMessages.getCode(1) and pass isErrorCode. E.g. a retryable error with retries 0 and a
     * successful ping returns true after 200 ms, while the same error with retries 4 returns
     * false.
     */
    public final boolean shouldRetry(HttpResponse2 response, int retries) {
        String responseCodeString = String.valueOf(response.code);

        boolean retried = false;

        if (!ErrorMessages.getCode(1).equals(responseCodeString) && isErrorCode(responseCodeString)) {
            // Only on the first failure with a retryable code is the internet checked by ping;
            // later failures go straight to the count check.
            if (retries == 0 && isRetryableError(responseCodeString)) {
                AppLogger.debug("H_JsonRequest", "To Ping owner server, comfirm can access internet.");

                if (CommunicTools.ping()) {
                    // Internet is reachable, so go on retrying.
                    AppLogger.debug("H_JsonRequest", "Can Access Internet, Start retry...");
                    retried = true;
                } else {
                    // Internet is unreachable: report that error and stop retrying.
                    HttpResponse2 httpResponse = createErrorResponse(13);
                    // The caller's response is overwritten in place with code 13's code and
                    // message, so the failure it sees names the connectivity problem.
                    response.code = httpResponse.code;
                    response.message = httpResponse.message;
                    AppLogger.warn("H_JsonRequest", response.message);
                    // Setting the local retries to 4 makes the check below return false for this
                    // call only; the caller's count is unchanged.
                    retries = 4;
                }
            }

            // At most 4 attempts
            if (retries < 4) {
                // The 200 ms pause blocks the calling thread before it retries.
                AppLogger.debug("H_JsonRequest", "SendRequest: Retry performed: " + retries);
                try {
                    Thread.sleep(200);
                } catch (Exception ex) {
                    AppLogger.error("H_JsonRequest", "SendRequest: Ex=" + ex.toString());
                }
                return (true);
            } else {
                if (retried == true) {
                    AppLogger.warn("H_JsonRequest", "Should send failure: "
                            + response.toString());
                }
            }
        }
        // Successes, the status equal to ErrorMessages.getCode(1), and codes that isErrorCode
        // rejects never trigger a retry.
        return (false);
    }

}
