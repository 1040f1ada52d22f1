/*
 * Creates the profile repository and the current profile lazily, on first read. The current
 * profile is read through profileRepository, so that read also creates the repository.
 */
package com.ralnoto.femax.di

import com.ralnoto.femax.repositories.Profile
import com.ralnoto.femax.repositories.ProfileRepository
import eu.daldafen.kreatine.ResettableLazy

open class ProfileComponentBase(initBlock: () -> ProfileRepository) : ProfileComponent {
  private val profileRepositoryLazy = ResettableLazy { initBlock() }
  override val profileRepository by profileRepositoryLazy

  private val currentProfileLazy = ResettableLazy { profileRepository.getCurrentProfile() }
  override val currentProfile by currentProfileLazy

  /**
   * Resets both, so the next reads call initBlock and getCurrentProfile again. Resetting only the
   * repository would keep a profile loaded through the discarded one.
   */
  override fun reset() {
    profileRepositoryLazy.reset()
    currentProfileLazy.reset()
  }
}
