/*
 * Handles HMS push callbacks: message data is parsed from JSON into a PushMessage and passed to
 * NotificationHub, or wrapped as raw data when parsing throws. A new token is stored on the shared
 * push helper, then a topic subscription is requested.
 */
package com.prilenor.app.hms

import com.google.gson.GsonBuilder
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.prilenor.app.util.AppLog
import com.prilenor.app.notification.NotificationHub

class TDHmsMessageService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        AppLog.info("HMS", "onMessageReceived: from " + remoteMessage.from + " to " + remoteMessage.to + ", " + remoteMessage.data)
        // Messages without a data payload are only logged and never forwarded.
        if (remoteMessage.data == null) {
            return
        }
        try {
            val gson = GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .setLenient()
                .create()
            // Lenient mode lets Gson accept loosely formed JSON, so fewer payloads end up on the
            // raw-data fallback.
            val message = gson.fromJson(remoteMessage.data, PushMessage::class.java)
            NotificationHub.instance().send(this, message)
        } catch (e: Exception) {
            AppLog.error("HMS", e.message, e)
            // Payload could not be parsed; pass it on as raw data instead
            val message = PushMessage()
            message.setRawData(remoteMessage.data)
            NotificationHub.instance().send(this, message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLog.info("HMS", "onNewToken: $token")
        val hmsPush = HmsPushHelper.pushHelper
        hmsPush.setToken(token)
        // This subscription is requested again on every token refresh.
        hmsPush.subscribeTopic(this, "hms_topic_test")
    }
}
