// Stand-in for com.huawei.hms.push's HmsMessageService (Huawei Push Kit, not served): the base of
// the app's HMS push service, with only the members the app calls. The host (or a test) hands each
// message to onMessageReceived and each new push token to onNewToken; here they do nothing more.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
