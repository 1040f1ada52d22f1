/*
 * Holds the Retrofit-generated BackendService, built once at construction from the endpoint, the
 * HTTP client and Moshi.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Moshi

import okhttp3.OkHttpClient

const val HEADER_AUTHORIZATION = "Authorization"

class Backend(endpoint: String, httpClient: OkHttpClient, moshi: Moshi) {
  val service: BackendService = createAppRetrofit(endpoint, httpClient, moshi)
      .create(BackendService::class.java)
}
