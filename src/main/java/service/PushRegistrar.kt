package service

import android.app.Activity
import app.image.ImageUtils
import com.google.firebase.messaging.FirebaseMessaging
import logging.AppLogger

/** After a login: the device's push token goes to the server for the customer (ImageUtils.refreshFcmToken). */
object PushRegistrar {
    @JvmStatic
    fun register(activity: Activity) {
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> ImageUtils.refreshFcmToken(token) }
        } catch (e: RuntimeException) {
            AppLogger.warn("PushRegistrar", "register: $e")
        }
    }
}
