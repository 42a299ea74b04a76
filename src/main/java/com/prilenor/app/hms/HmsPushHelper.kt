package com.prilenor.app.hms

import android.content.Context
import app.image.ImageUtils
import com.huawei.hms.push.HmsMessaging
import com.prilenor.app.notification.fcm.TDFCMMessagingService

/** The HMS service's push registration, done as the FCM path does it. */
class HmsPushHelper {
    /** Sends the new token to the server for the logged-in line unless pushes are off (as the FCM service's onNewToken). */
    fun setToken(token: String) {
        if (!TDFCMMessagingService.PushManager.loggedOut) ImageUtils.refreshFcmToken(token)
    }

    /** Subscribes this device's HMS push messaging to topic. */
    fun subscribeTopic(context: Context, topic: String) = HmsMessaging.getInstance(context).subscribe(topic)

    companion object {
        @JvmStatic
        val pushHelper = HmsPushHelper()
    }
}
