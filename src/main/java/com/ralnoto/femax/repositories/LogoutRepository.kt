/*
 * Declares a logout call alongside the storage operations of StorageRepository for Token.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable

interface LogoutRepository : Repository, StorageRepository<Token> {

    fun logout(token: Token): Completable
}
