/*
 * Marker object set as the tag of the websocket request.
 */
package com.ralnoto.femax.repositories

object WebsocketRequestTag
