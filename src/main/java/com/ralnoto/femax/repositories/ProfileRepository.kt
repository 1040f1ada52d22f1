/*
 * Gives profile access: a current profile that may be null, plus fetch and update calls that each
 * emit one Profile.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single

interface ProfileRepository : Repository, StorageRepository<ProfileResponse> {
    fun getCurrentProfile(): Profile?
    fun getProfile(token: Token): Single<Profile>
    fun updateProfile(token: Token, request: UpdateProfile): Single<Profile>

}
