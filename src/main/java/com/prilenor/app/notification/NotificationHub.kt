package com.prilenor.app.notification

import android.content.Context
import com.prilenor.app.notification.fcm.TDFCMMessagingService

/** Posts the push messages of the HMS service as the FCM service posts its own. */
object NotificationHub {
    @JvmStatic
    fun instance() = this

    fun send(context: Context, message: MessageDTO) = TDFCMMessagingService.postNotification(context, message)
}
