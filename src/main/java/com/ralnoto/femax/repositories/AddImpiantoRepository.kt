/*
 * Contract for registering a product for an authenticated user; it completes without a payload.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable

interface AddImpiantoRepository : Repository {
  fun addImpianto(token: Token, request: AddImpianto): Completable
}
