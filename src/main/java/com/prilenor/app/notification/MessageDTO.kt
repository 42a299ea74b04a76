/*
 * Holds the fields of one notification message as nullable strings and builds an instance from a
 * string map, using the key constants in the companion object.
 */
package com.prilenor.app.notification

data class MessageDTO(
        var id: String? = null,
        var title: String? = null,
        var message: String? = null,
        var messageid: String? = null,
        var messagetypeid: String? = null,
        var type: String? = null,
        var image: String? = null,
        var contenturl: String? = null,
        var clickurl: String? = null,
        var drawerid: String? = null,
) {
    companion object {
        const val PARAM_DATA_CLICK_URL = "clickurl"
        const val PARAM_DATA_CONTENT_URL = "contenturl"
        const val PARAM_DATA_DRAWER_ID = "drawerid"
        const val PARAM_DATA_KEY_ID = "id"
        const val PARAM_DATA_IMAGE = "image"
        const val PARAM_DATA_MESSAGE = "message"
        const val PARAM_DATA_MESSAGE_ID = "messageid"
        const val PARAM_DATA_MESSAGE_TYPE_ID = "messagetypeid"
        const val PARAM_DATA_TYPE = "type"
        const val PARAM_DATA_TITLE = "title"

        @JvmStatic
        fun toMessageDTO(data: Map<String, String>): MessageDTO {

            val id: String? = data[PARAM_DATA_KEY_ID]
            val title: String? = data[PARAM_DATA_TITLE]
            val message: String? = data[PARAM_DATA_MESSAGE]
            val messageid: String? = data[PARAM_DATA_MESSAGE_ID]
            val messagetypeid: String? = data[PARAM_DATA_MESSAGE_TYPE_ID]
            val drawerid = data[PARAM_DATA_DRAWER_ID]
            val type = data[PARAM_DATA_TYPE]
            val contenturl = data[PARAM_DATA_CONTENT_URL]
            val clickUrl = data[PARAM_DATA_CLICK_URL]
            val imageUrl = data[PARAM_DATA_IMAGE]

            // Arguments are positional, so their order must follow the constructor: imageUrl goes
            // into image, ahead of contenturl, clickurl and drawerid.
            return MessageDTO(id, title, message, messageid,
                    messagetypeid, type, imageUrl, contenturl, clickUrl, drawerid)
        }
    }
}
