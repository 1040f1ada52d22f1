/*
 * Builds the HTTP stack for talking to the backend: an OkHttp client, and a Retrofit instance that
 * runs on top of it. Each request first passes the header interceptor, then the error interceptor,
 * and finally the body logger on the network side. Both interceptors and the client share the
 * cookie jar, which also supplies the CSRF token. Build the client first and pass it into
 * createAppRetrofit.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.repositories.utils.JsonObjectConverterFactory
import com.ralnoto.femax.repositories.utils.ResponseException
import com.ralnoto.femax.repositories.utils.UnauthorizedException
import com.squareup.moshi.Moshi
import eu.daldafen.kreatine.bodyLogger
import eu.daldafen.kreatine.cookie.KreatineCookieJar
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

fun createAppRetrofit(endpoint: String, httpClient: OkHttpClient, moshi: Moshi): Retrofit {
    // base url needs to end with a /
    val baseUrl = if (!endpoint.endsWith("/")) "$endpoint/" else endpoint

    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(JsonObjectConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}

fun createAppOkHttpClient(userAgent: String, cacheDir: File, cookieJar: KreatineCookieJar): OkHttpClient =
    OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .cache(Cache(cacheDir, 8L * 1024 * 1024))
        .followSslRedirects(false)
        .cookieJar(cookieJar)
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val headerBuilder = chain.request().newBuilder()
                    .header("User-Agent", userAgent)

                // Add the csrf token header
                val csrfToken = cookieJar.find { it.name.equals("csrftoken", ignoreCase = true) }?.value
                if (csrfToken != null)
                    headerBuilder.header("X-CSRFToken", csrfToken)

                return chain.proceed(headerBuilder.build())
            }
        })
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val response = chain.proceed(request)

                if (!response.isSuccessful) {
                    // Requests tagged WebsocketRequestTag get their failed responses back
                    // unchanged instead of an exception.
                    if (request.tag() != WebsocketRequestTag) {
                        // On a 401 the body is closed before throwing, because
                        // UnauthorizedException does not carry the response. Any other failure
                        // passes the still-open response to ResponseException.
                        if (response.code == 401) {
                            response.close()
                            throw UnauthorizedException()
                        } else {
                            throw ResponseException(response)
                        }
                    }
                }

                return response
            }
        })
        .addNetworkInterceptor(bodyLogger())
        .build()
