/*
 * Creates one WebsocketManager per component from the dependencies' OkHttp client and Moshi.
 */
package com.ralnoto.femax.di

import com.ralnoto.femax.repositories.WebsocketManager

class WebsocketManagerComponent(d: Dependencies) {
    val websocket = WebsocketManager(d.okHttpClient, d.moshi)
}
