/*
 * Stores the login token in the object store, encrypted with a fixed key and IV; reading decrypts
 * the bytes and wraps them in Token.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.repositories.utils.ObjectStore
import eu.daldafen.kreatine.decryptSingle
import eu.daldafen.kreatine.encrypt
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

const val TOKEN_FILE = "MoqRn6Kw"

class TokenRepositoryImpl(
    private val backend: Backend,
    private val objectStore: ObjectStore,
    private val encryptionKey: ByteArray,
    private val encryptionIv: ByteArray
): TokenRepository {
    override fun write(data: ByteArray) {
        objectStore.save(TOKEN_FILE, data.encrypt(encryptionKey, encryptionIv))
    }

    override fun read(): Single<Token> = objectStore.read(TOKEN_FILE)
        .flatMap { it.decryptSingle(encryptionKey, encryptionIv) }
        .map { Token(it) }

    override fun delete() = objectStore.delete(TOKEN_FILE)

    /**
     * Blocks the calling thread; any read or decryption failure is swallowed and returns null.
     */
    override fun syncRead(): Token? = try { read().blockingGet() } catch (e: Exception) { null }

    /**
     * On each subscription the stored token is deleted first, and the new key is written as bytes
     * only on success, so a failed login leaves no old token stored.
     */
    override fun login(username: String, password: String): Single<Token> {
        return backend.service.login(LoginRequest(username, password))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { delete() }
            .doOnSuccess { write(it.key.toByteArray()) }
    }

    override fun resetPassword(email: String): Completable {
        return backend.service.resetPassword(ResetPasswordRequest(email))
            .subscribeOn(Schedulers.io())
    }
}
