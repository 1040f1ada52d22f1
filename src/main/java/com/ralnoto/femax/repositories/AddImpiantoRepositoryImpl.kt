/*
 * Forwards product registration to the backend service, subscribing on the IO scheduler so the
 * HTTP call runs off the caller's thread.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class AddImpiantoRepositoryImpl(private val backend: Backend) : AddImpiantoRepository {
  override fun addImpianto(token: Token, request: AddImpianto): Completable {
    return backend.service.addImpianto(token, request).subscribeOn(Schedulers.io())
  }
}
