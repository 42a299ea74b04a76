package com.prilenor.app.hms

import com.prilenor.app.notification.MessageDTO

/** A push message as the HMS service reads it: the FCM service's MessageDTO (title, message, contenturl, ...). */
typealias PushMessage = MessageDTO

/** A payload that is no JSON object is passed on as the message's text. */
fun PushMessage.setRawData(data: String?) {
    message = data
}
