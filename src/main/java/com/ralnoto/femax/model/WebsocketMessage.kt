package com.ralnoto.femax.model

/**
 * The concrete class of content is the one websocketMessageContentMapping lists for type.
 */
data class WebsocketMessage(val type:String, val content: WebsocketMessageContent)

const val WS_ERROR = "error"
const val WS_PRODUCT = "product"
const val WS_PRODUCT_STATE = "product_state"
const val WS_INSERTED_GROUP = "inserted_group"
const val WS_GROUP = "group"
const val WS_ZONE = "zone"
const val WS_LOAD = "load"
const val WS_DRIVE_FORCE = "drive_force"
const val WS_LOG_LIST = "log_list"

/**
 * Lookups are exact and case-sensitive, so a type not listed gets null from get. A WS_LOG_LIST
 * message comes without content, hence NoContent.
 */
val websocketMessageContentMapping: Map<String, Class<out WebsocketMessageContent>> = mapOf(
        WS_PRODUCT to ProductMessage::class.java,
        WS_PRODUCT_STATE to ProductStateMessage::class.java,
        WS_GROUP to Gruppo::class.java,
        WS_INSERTED_GROUP to InsertedGroupMessage::class.java,
        WS_LOAD to CaricoMessage::class.java,
        WS_DRIVE_FORCE to DriveForceMessage::class.java,
        WS_ERROR to ErrorMessage::class.java,
        WS_ZONE to ZonaMessage::class.java,
        WS_LOG_LIST to NoContent::class.java
)
