/*
 * Memberless marker type for the payload classes in websocketMessageContentMapping.
 */
package com.ralnoto.femax.model

interface WebsocketMessageContent
