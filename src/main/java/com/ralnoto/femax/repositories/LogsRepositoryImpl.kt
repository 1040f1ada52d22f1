/*
 * Forwards log requests unchanged to the backend service, subscribing on the IO scheduler so the
 * call runs off the caller's thread.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.LogEntry
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LogsRepositoryImpl(private val backend: Backend) : LogsRepository {

    override fun getLogs(token: Token, productSerial: String, idUserGroup: Int?): Single<List<LogEntry>> = backend.service.logs(token, productSerial, idUserGroup).subscribeOn(Schedulers.io())
}
