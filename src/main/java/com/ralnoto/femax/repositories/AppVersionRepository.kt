/*
 * Contract for fetching the server's app version; it also declares AppObsoleteException for
 * callers.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single

interface AppVersionRepository : Repository {
  class AppObsoleteException : Exception()

  fun getAppVersion(): Single<AppVersion>
}
