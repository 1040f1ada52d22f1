/*
 * Stateless singleton that stands for websocket message content with no payload.
 */
package com.ralnoto.femax.model

object NoContent : WebsocketMessageContent
