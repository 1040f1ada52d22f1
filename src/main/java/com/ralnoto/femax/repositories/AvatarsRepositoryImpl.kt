/*
 * Loads the avatars for the given token from the backend, subscribing on the IO scheduler.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AvatarsRepositoryImpl(private val backend: Backend) : AvatarsRepository {
  override fun getAvatars(token: Token): Single<List<String>> {
    return backend.service.avatars(token).subscribeOn(Schedulers.io())
  }
}
