/*
 * Delegates payment to the backend service and moves subscription work onto RxJava's IO scheduler.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class PaymentTokenRepositoryImpl(
    private val backend: Backend
) : PaymentTokenRepository {

    override fun pay(token: Token, request: PaymentRequest): Completable {
        return backend.service.pay(token, request).subscribeOn(Schedulers.io())
    }

}
