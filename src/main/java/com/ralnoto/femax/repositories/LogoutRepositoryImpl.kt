/*
 * Logs out through the backend service on the IO scheduler. When that call ends, with either
 * success or error, it deletes the stored token file and clears all cookies. Reading the token is
 * unsupported, and writing does nothing.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.repositories.utils.ObjectStore
import eu.daldafen.kreatine.cookie.KreatineCookieJar
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LogoutRepositoryImpl(private val backend: Backend, private val objectStore: ObjectStore, private val cookieJar: KreatineCookieJar) : LogoutRepository {
    override fun logout(token: Token): Completable 
		= backend.service
			.logout(token)
			.subscribeOn(Schedulers.io())
			.doOnTerminate { delete(); cookieJar.clearAllCookies() }

    override fun read(): Single<Token> = throw UnsupportedOperationException()

    override fun write(data: ByteArray) {
    }

    override fun delete() {
        objectStore.delete(TOKEN_FILE)
    }
}
