/*
 * Contract for reaching the profile repository and the current profile, with reset clearing both.
 */
package com.ralnoto.femax.di

import com.ralnoto.femax.repositories.Profile
import com.ralnoto.femax.repositories.ProfileRepository

interface ProfileComponent {
  val profileRepository: ProfileRepository
  val currentProfile: Profile?

  fun reset()
}
