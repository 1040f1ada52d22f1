/*
 * Fetches the app version without a token, with the request subscribed on the IO scheduler.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AppVersionRepositoryImpl(private val backend: Backend) : AppVersionRepository {
  override fun getAppVersion(): Single<AppVersion> {
    return backend.service.appVersion().subscribeOn(Schedulers.io())
  }
}
