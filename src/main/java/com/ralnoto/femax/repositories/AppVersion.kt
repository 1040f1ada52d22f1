/*
 * JSON model of the app's version code, which defaults to 0 when the key is absent.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersion(@Json(name = "android_version_code") val versionCode: Long = 0L)
