/*
 * Runs one of two background jobs, chosen by which constructor built the thread. Type 0 checks an
 * ad URL with a single GET away from the UI thread. It then posts the resolved URL, or null, back
 * to the ad's WebView. Type 1 is a daemon loop that drains a ReferenceQueue and passes each
 * enqueued reference to a Handler as message 3 until the thread is interrupted. Each constructor
 * sets the final fields once, and run() casts target and payload to match the type.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.view.DebitNoteAdWebView;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;

import logging.AppLogger;

import results.ResultMessage;

import tasks.DelayedTask;

public final class BackgroundTaskThread extends Thread
{
    /**
     * 0 selects the URL check and 1 the reference-queue loop; run() treats every value other than
     * 0 as the loop.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public BackgroundTaskThread(DebitNoteAdWebView debitnoteadwebview, String s)
    {
        super();
        type = 0;
        target = debitnoteadwebview;
        payload = s;
    }

    public BackgroundTaskThread(ReferenceQueue referencequeue, Handler handler)
    {
        super();
        type = 1;
        payload = referencequeue;
        target = handler;
        setDaemon(true);
        setName("Picasso-refQueue");
    }

    @Override
    public final void run()
    {
        switch (type)
        {
        case 0: // '\0'
        {
            WebContentLayout webcontentlayout = (DebitNoteAdWebView)target;
            String s = (String)payload;
            if (s != null && !"".equals(s))
            {
                String s1 = webcontentlayout.logTag;
                // Follows a single 301/302 redirect; any other non-OK status or failure clears the URL
                resolve:
                {
                    HttpURLConnection connection = null;
                    try
                    {
                        connection = CommunicTools.openConnection(s, "GET");
                        int j = connection.getResponseCode();
                        AppLogger.debug(s1, (new StringBuilder("Response status: ")).append(j).append(",").append(connection.getResponseMessage()).toString());
                        if (j == 301 || j == 302)
                        {
                            String location = connection.getHeaderField("Location");
                            AppLogger.debug(s1, (new StringBuilder("301/302->newUrl: ")).append(location).toString());
                            if (location != null && location.trim().length() > 0)
                            {
                                // Closing the body releases the connection before the Location
                                // value replaces the URL; the redirect target itself is never
                                // requested.
                                connection.getInputStream().close();
                                s = location;
                                break resolve;
                            }
                        }
                        // A redirect without a usable Location falls through to here and counts as
                        // a failure, while 304 keeps the original URL. For 4xx and 5xx statuses
                        // getInputStream throws, so the catch block nulls the URL instead.
                        if (j != 200 && j != 304)
                        {
                            connection.getInputStream().close();
                            s = null;
                        }
                    }
                    catch (Exception exception)
                    {
                        AppLogger.error(s1, (new StringBuilder("SendDataSub=>Exception: ")).append(exception.toString()).toString(), exception);
                        s = null;
                    }
                    finally
                    {
                        if (connection != null)
                        {
                            connection.disconnect();
                        }
                    }
                }
                // The ResultMessage goes to the UI thread, and a null URL in it marks a failed
                // check. Example: a 302 whose Location names another page delivers that page's
                // address.
                webcontentlayout.webView.post(new ResultMessage(8, this, s, false));
            } else
            {
                // A null or empty URL skips the network and posts DelayedTask code 15 instead of a
                // result.
                webcontentlayout.webView.post(new DelayedTask(this, 15));
            }
            return;
        }

        default:
        {
            Handler handler = (Handler)target;
            // Priority 10 is the background level, so this loop yields to UI work.
            Process.setThreadPriority(10);
            try
            {
                while (true)
                {
                    // Waits up to one second. A timeout returns null, and the Message already
                    // obtained is recycled back to the pool rather than sent.
                    Reference reference = ((ReferenceQueue)payload).remove(1000L);
                    Message message = handler.obtainMessage();
                    if (reference != null)
                    {
                        message.what = 3;
                        // The handler gets the cleared reference itself.
                        message.obj = reference;
                        handler.sendMessage(message);
                    } else
                    {
                        message.recycle();
                    }
                }
            }
            catch (InterruptedException interruptedexception)
            {
                // Interrupted: the thread simply ends
            }
            catch (Exception exception)
            {
                // Any failure other than an interrupt ends the loop and is posted to the handler's
                // thread as DelayedTask code 18.
                handler.post(new DelayedTask(exception, 18));
            }
            return;
        }
        }
    }
}
