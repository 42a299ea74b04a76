// Stand-in for com.huawei.hms.push's HmsMessaging (Huawei Push Kit, not served): the app's topic
// subscriptions, with only the members the app calls. It keeps the topics subscribed on this device.
package com.huawei.hms.push;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();
    private final Set<String> topics = ConcurrentHashMap.newKeySet();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void subscribe(String topic) {
        topics.add(topic);
    }
}
