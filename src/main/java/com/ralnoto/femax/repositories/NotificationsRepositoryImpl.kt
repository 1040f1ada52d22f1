/*
 * Forwards the notification request to the backend service and subscribes it on the IO scheduler.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Notifica
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class NotificationsRepositoryImpl(private val backend: Backend) : NotificationsRepository {

    override fun getNotifications(token: Token): Single<List<Notifica>> = backend.service.notifications(token).subscribeOn(Schedulers.io())


}
