/*
 * Runtime-retained qualifier that makes Moshi pick the string-to-GruppoStatus conversion.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@JsonQualifier
@Retention(RUNTIME)
annotation class GruppoStatusJson
