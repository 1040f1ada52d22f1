/*
 * Builds the app's shared services once each, on first access, from the owning app object: the
 * JSON mapper, the object store, the HTTP client with its cookie jar and disk cache, the backend
 * client and the image loader. Reading backend pulls in okHttpClient, which pulls in cookieJar, so
 * one client and one cookie jar serve both the backend and Picasso. The four lateinit components
 * stay unset until inject() runs, and reading any of them earlier throws
 * UninitializedPropertyAccessException. The top-level websocket helpers reach the manager through
 * the global dependencies instance, so they also need inject() to have run.
 */
package com.ralnoto.femax.di

import android.content.Context
import com.ralnoto.femax.BaseApp
import com.ralnoto.femax.BuildConfig
import com.ralnoto.femax.billing.BillingClientFactory
import com.ralnoto.femax.billing.BillingClientFactoryReal
import com.ralnoto.femax.billing.RxBilling
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.model.GruppoStatusJsonAdapter
import com.ralnoto.femax.model.TipoLog
import com.ralnoto.femax.model.WebsocketMessage
import com.ralnoto.femax.model.websocketMessageContentMapping
import com.ralnoto.femax.repositories.Backend
import com.ralnoto.femax.repositories.WebsocketManager
import com.ralnoto.femax.repositories.createAppOkHttpClient
import com.ralnoto.femax.repositories.utils.BigDecimalAdapter
import com.ralnoto.femax.repositories.utils.DefaultObjectStore
import com.ralnoto.femax.repositories.utils.WebsocketMessageAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import eu.daldafen.kreatine.cookie.KreatineCookieJar
import eu.daldafen.kreatine.cookie.persistence.CookieStorageImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.OkHttpClient
import java.io.File
import java.util.Date

class Dependencies(val app: BaseApp) {
  val encryptionKey = BuildConfig.ENC_KEY
  val encryptionIv = BuildConfig.ENC_IV

  /**
   * Assigned only by inject(); calling inject() again replaces every component with a fresh
   * instance.
   */
  lateinit var repositories: Repositories
  lateinit var profileComponent: ProfileComponent
  lateinit var impiantiComponent: ImpiantiComponent
  lateinit var websocketManagerComponent: WebsocketManagerComponent

  /**
   * Dates decode as RFC 3339 strings. An unrecognised TipoLog value decodes to TipoLog.NonDefinito
   * instead of failing the whole message.
   */
  val moshi: Moshi by lazy {
    Moshi.Builder()
        .add(BigDecimalAdapter)
        .add(GruppoStatusJsonAdapter())
        .add(Date::class.java, Rfc3339DateJsonAdapter())
        .add(WebsocketMessageAdapterFactory(websocketMessageContentMapping))
        .add(TipoLog::class.java, EnumJsonAdapter.create(TipoLog::class.java).withUnknownFallback(TipoLog.NonDefinito))
        .build()
  }

  val objectStore: DefaultObjectStore by lazy {
    DefaultObjectStore(app, "wIHkfn8M")
  }

  /**
   * The URL comes from the femax.backend.url system property and falls back to the built-in
   * default when that property is unset. The first read also creates okHttpClient and moshi.
   */
  val backend by lazy {
    Backend(System.getProperty("femax.backend.url", "https://backend.example/"), okHttpClient, moshi)
  }

  /**
   * The response cache lives under the app cache directory, so the system may clear it. Cookies go
   * through cookieJar, which is stored in a file under filesDir.
   */
  val okHttpClient: OkHttpClient by lazy {
    createAppOkHttpClient("com.ralnoto.femax/1.0.6 (16)", okhttpCacheDirectory(), cookieJar)
  }

  val cookieJar by lazy {
    KreatineCookieJar(CookieStorageImpl(okhttpCookieFile()))
  }

  private fun okhttpCookieFile() =
      File(app.filesDir, "0MkMDR0V")

  private fun okhttpCacheDirectory() =
      File(app.cacheDir, "netcache")

  /**
   * Downloads images through the shared okHttpClient, so image requests carry the same cookies and
   * use the same cache as backend calls.
   */
  val picasso: Picasso by lazy {
    Picasso.Builder(app)
        .downloader(OkHttp3Downloader(okHttpClient))
        .build()
  }

  /**
   * Not cached: each call builds a new RxBilling around a new billing client factory.
   */
  fun rxBilling() =
      RxBilling(billingClientFactory(app))
}

/**
 * ProfileComponentImpl receives a lambda rather than a built repository, so creating it here does
 * not yet build the backend. ImpiantiComponent takes no dependencies.
 */
fun Dependencies.inject() {
  repositories = RepositoriesImpl(this)
  profileComponent = ProfileComponentImpl(this)
  impiantiComponent = ImpiantiComponent()
  websocketManagerComponent = WebsocketManagerComponent(this)
}

fun billingClientFactory(context: Context): BillingClientFactory =
    BillingClientFactoryReal(context)

fun websocket(): WebsocketManager =
    dependencies.websocketManagerComponent.websocket

/**
 * Moves message delivery to the Android main thread, so subscribers can update views directly.
 */
fun websocketSubjectUi(): Observable<WebsocketMessage> =
    dependencies.websocketManagerComponent.websocket.subject.observeOn(AndroidSchedulers.mainThread())
