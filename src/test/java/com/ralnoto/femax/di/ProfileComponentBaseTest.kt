/*
 * Checks that ProfileComponentBase gets its repository from the given factory, reads the current
 * profile from it once and reuses that value, and after reset() builds a fresh repository and
 * reads again. Cached counts its getCurrentProfile calls, and every other member throws, so any
 * use of those fails the test.
 */
package com.ralnoto.femax.di

import com.ralnoto.femax.repositories.Profile
import com.ralnoto.femax.repositories.ProfileRepository
import com.ralnoto.femax.repositories.ProfileResponse
import com.ralnoto.femax.repositories.Token
import com.ralnoto.femax.repositories.UpdateProfile
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class ProfileComponentBaseTest {

    /** A repository whose cached profile is the given one. */
    private class Cached(val profile: Profile) : ProfileRepository {
        var reads = 0
        override fun getCurrentProfile(): Profile { reads++; return profile }
        override fun getProfile(token: Token): Single<Profile> = throw UnsupportedOperationException()
        override fun updateProfile(token: Token, request: UpdateProfile): Single<Profile> = throw UnsupportedOperationException()
        override fun read(): Single<ProfileResponse> = throw UnsupportedOperationException()
        override fun write(data: ByteArray) = throw UnsupportedOperationException()
        override fun delete() = throw UnsupportedOperationException()
    }

    @Test
    fun theProfileIsReadOnceAndFromANewRepositoryAfterReset() {
        // Each build takes the next profile off the front, and a third build would throw
        // IndexOutOfBoundsException. The two profiles differ only in first name, which is what the
        // assertions tell apart.
        val stored = mutableListOf(Profile(1, "m", "m", "Mario", "Rossi", "a1"), Profile(1, "m", "m", "Luigi", "Rossi", "a1"))
        val built = mutableListOf<Cached>()
        val component = ProfileComponentBase { Cached(stored.removeAt(0)).also { built += it } }

        assertEquals("Mario", component.currentProfile!!.firstName)
        assertEquals("Mario", component.currentProfile!!.firstName)
        component.reset()
        assertEquals("Luigi", component.currentProfile!!.firstName)
        // Two repositories were built and each was read once; a second read of the first would
        // make this [2, 1].
        assertEquals(listOf(1, 1), built.map { it.reads })
    }
}
