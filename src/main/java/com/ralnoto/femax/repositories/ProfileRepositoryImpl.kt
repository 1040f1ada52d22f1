/*
 * Stores the current user's profile as JSON bytes under one fixed key in an object store, and
 * fetches or updates it through the backend. Backend calls subscribe on the IO scheduler. Each
 * successful response is written to the store before it is mapped to a Profile, so
 * getCurrentProfile later reads whatever the last call returned. getCurrentProfile blocks on the
 * stored read and turns any failure into null.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.renewComponents
import com.ralnoto.femax.repositories.utils.ObjectStore
import com.squareup.moshi.Moshi
import eu.daldafen.kreatine.text
import eu.daldafen.log.Log
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException

private const val PREF_KEY = "5n6smsEZ"

class ProfileRepositoryImpl(
    private val backend: Backend,
    private val objectStore: ObjectStore,
    private val moshi: Moshi
) : ProfileRepository {

    override fun write(data: ByteArray) = objectStore.save(PREF_KEY, data)

    override fun read(): Single<ProfileResponse> =
        objectStore.read(PREF_KEY).map {
            // The !! throws if the stored JSON decodes to null, which errors the Single instead of
            // emitting null.
            moshi.adapter(ProfileResponse::class.java).fromJson(it.text())!!
        }

    override fun delete() = objectStore.delete(PREF_KEY)

    override fun getCurrentProfile(): Profile? {
        Log.d("Loading current profile", this)
        return try {
            with(read().blockingGet()) {
                Profile(
                    user.id,
                    user.username,
                    user.email,
                    firstName,
                    lastName,
                    avatar
                )
            }
        } catch (e: Exception) {
            // blockingGet can wrap the real exception in a RuntimeException, so its cause is
            // unwrapped first. A FileNotFoundException is treated as no saved profile and logged
            // at info level rather than as an error.
            when (val cause = (if (e is RuntimeException && e.cause != null) e.cause!! else e)) {
                is FileNotFoundException -> Log.i("No current profile found", this)
                else -> Log.e("Error getting current profile", cause, this)
            }
            null
        }
    }

    override fun getProfile(token: Token): Single<Profile> {
        return backend.service.profile(token)
            .subscribeOn(Schedulers.io())
            .manageProfileResponse()
    }

    override fun updateProfile(token: Token, request:UpdateProfile): Single<Profile> {
        return backend.service.updateProfile(token, request)
            .subscribeOn(Schedulers.io())
            .manageProfileResponse()
    }

    /**
     * renewComponents runs at subscription, before any response arrives. The response is saved in
     * doOnSuccess before map converts it.
     */
    private fun Single<ProfileResponse>.manageProfileResponse(): Single<Profile> {
        return doOnSuccess {
            write(moshi.adapter(ProfileResponse::class.java).toJson(it).toByteArray())
        }.map {
            Profile(it.user.id, it.user.username, it.user.email,it.firstName, it.lastName, it.avatar )
        }.doOnSubscribe {
            renewComponents()
        }
    }

}
