/*
 * Declares a payment call that reports only completion or an error.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable

interface PaymentTokenRepository : Repository {
    fun pay(token: Token, request: PaymentRequest): Completable
}
