package com.ralnoto.femax.repositories.utils

import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converts response bodies to [JSONObject]. Every other type is declined, so the converter
 * factories added after this one take it.
 */
class JsonObjectConverterFactory private constructor() : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create() = JsonObjectConverterFactory()
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == JSONObject::class.java) Converter<ResponseBody, JSONObject> { body -> body.use { JSONObject(it.string()) } }
        else null
}
