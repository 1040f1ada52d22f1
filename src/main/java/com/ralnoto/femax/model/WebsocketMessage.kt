package com.ralnoto.femax.model

/**
 * The concrete class of content is the one websocketMessageContentMapping lists for type.
 */
data class WebsocketMessage(val type:String, val content: WebsocketMessageContent)
