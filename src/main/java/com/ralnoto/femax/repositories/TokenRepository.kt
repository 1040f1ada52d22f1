/*
 * Declares token storage plus login, password reset, and a blocking read that yields null instead
 * of failing.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Token repository
 */

interface TokenRepository:
    Repository,
    StorageRepository<Token> {
    fun login(username: String, password: String): Single<Token>
    fun resetPassword(email: String): Completable
    fun syncRead(): Token?
}
