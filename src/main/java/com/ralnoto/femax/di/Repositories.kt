/*
 * Declares one accessor per feature repository, so callers reach all of them through the single
 * repositories field. That field is filled by Dependencies.inject with a RepositoriesImpl.
 */
package com.ralnoto.femax.di

import com.ralnoto.femax.repositories.AddImpiantoRepository
import com.ralnoto.femax.repositories.AppVersionRepository
import com.ralnoto.femax.repositories.AvatarsRepository
import com.ralnoto.femax.repositories.CreditsRepository
import com.ralnoto.femax.repositories.GroupsRepository
import com.ralnoto.femax.repositories.InvoicesRepository
import com.ralnoto.femax.repositories.LoadsRepository
import com.ralnoto.femax.repositories.LogoutRepository
import com.ralnoto.femax.repositories.LogsRepository
import com.ralnoto.femax.repositories.NotificationsRepository
import com.ralnoto.femax.repositories.PaymentTokenRepository
import com.ralnoto.femax.repositories.ProductsRepository
import com.ralnoto.femax.repositories.PushRegistrationRepository
import com.ralnoto.femax.repositories.RatingRepository
import com.ralnoto.femax.repositories.RegisterRepository
import com.ralnoto.femax.repositories.RemoveImpiantoRepository
import com.ralnoto.femax.repositories.TokenRepository
import com.ralnoto.femax.repositories.UserGroupRepository
import com.ralnoto.femax.repositories.ZonesRepository

/**
 * Adding a method here forces every implementation, RepositoriesImpl included, to provide it
 * before the code compiles. These are functions rather than properties, and nothing in this
 * interface promises that two calls return the same instance. Callers should not rely on identity
 * between calls or keep state on a returned repository expecting to see it again.
 */
interface Repositories {
  fun addImpianto(): AddImpiantoRepository

  fun appVersion(): AppVersionRepository

  fun avatars(): AvatarsRepository

  fun credits(): CreditsRepository

  fun groups(): GroupsRepository

  fun invoices(): InvoicesRepository

  fun loads(): LoadsRepository

  fun logout(): LogoutRepository

  fun logs(): LogsRepository

  fun notifications(): NotificationsRepository

  fun paymentToken(): PaymentTokenRepository

  fun products(): ProductsRepository

  fun pushRegistration(): PushRegistrationRepository

  fun rating(): RatingRepository

  fun register(): RegisterRepository

  /**
   * Paired with addImpianto; a list of loaded impianti elsewhere, such as ImpiantiComponent, is
   * not updated by this declaration itself.
   */
  fun removeImpianto(): RemoveImpiantoRepository

  fun token(): TokenRepository

  fun userGroup(): UserGroupRepository

  fun zones(): ZonesRepository
}
