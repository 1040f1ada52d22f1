/*
 * Contract for removal that takes a token and a request and reports only completion or error.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable

interface RemoveImpiantoRepository : Repository {
    fun removeImpianto(token: Token, request: RemoveImpianto): Completable
}
