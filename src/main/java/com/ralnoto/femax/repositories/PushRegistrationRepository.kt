/*
 * Sends a push registration with a token and yields only completion or an error.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable

interface PushRegistrationRepository : Repository {
    fun updatePushRegistration(token: Token, request: PushRegistration): Completable
}
