/*
 * Builds each repository from the Dependencies held by RepositoriesImpl, handing each
 * implementation only the pieces it needs. Every accessor is an expression body that calls a
 * constructor, so each call returns a fresh instance and nothing is cached between calls. Most
 * repositories get only the backend. Token and logout also get the object store, with token adding
 * the encryption key and IV and logout the cookie jar. Rating works from the object store and
 * Moshi without the backend, and credits takes no arguments.
 */
package com.ralnoto.femax.di

import com.ralnoto.femax.repositories.AddImpiantoRepository
import com.ralnoto.femax.repositories.AddImpiantoRepositoryImpl
import com.ralnoto.femax.repositories.AppVersionRepository
import com.ralnoto.femax.repositories.AppVersionRepositoryImpl
import com.ralnoto.femax.repositories.AvatarsRepository
import com.ralnoto.femax.repositories.AvatarsRepositoryImpl
import com.ralnoto.femax.repositories.CreditsRepository
import com.ralnoto.femax.repositories.CreditsRepositoryImpl
import com.ralnoto.femax.repositories.GroupsRepository
import com.ralnoto.femax.repositories.GroupsRepositoryImpl
import com.ralnoto.femax.repositories.InvoicesRepository
import com.ralnoto.femax.repositories.InvoicesRepositoryImpl
import com.ralnoto.femax.repositories.LoadsRepository
import com.ralnoto.femax.repositories.LoadsRepositoryImpl
import com.ralnoto.femax.repositories.LogoutRepository
import com.ralnoto.femax.repositories.LogoutRepositoryImpl
import com.ralnoto.femax.repositories.LogsRepository
import com.ralnoto.femax.repositories.LogsRepositoryImpl
import com.ralnoto.femax.repositories.NotificationsRepository
import com.ralnoto.femax.repositories.NotificationsRepositoryImpl
import com.ralnoto.femax.repositories.PaymentTokenRepository
import com.ralnoto.femax.repositories.PaymentTokenRepositoryImpl
import com.ralnoto.femax.repositories.ProductsRepository
import com.ralnoto.femax.repositories.ProductsRepositoryImpl
import com.ralnoto.femax.repositories.PushRegistrationRepository
import com.ralnoto.femax.repositories.PushRegistrationRepositoryImpl
import com.ralnoto.femax.repositories.RatingRepository
import com.ralnoto.femax.repositories.RatingRepositoryImpl
import com.ralnoto.femax.repositories.RegisterRepository
import com.ralnoto.femax.repositories.RegisterRepositoryImpl
import com.ralnoto.femax.repositories.RemoveImpiantoRepository
import com.ralnoto.femax.repositories.RemoveImpiantoRepositoryImpl
import com.ralnoto.femax.repositories.TokenRepository
import com.ralnoto.femax.repositories.TokenRepositoryImpl
import com.ralnoto.femax.repositories.UserGroupRepository
import com.ralnoto.femax.repositories.UserGroupRepositoryImpl
import com.ralnoto.femax.repositories.ZonesRepository
import com.ralnoto.femax.repositories.ZonesRepositoryImpl

/**
 * Callers that want to share state through one repository must keep the instance they got, since
 * calling the same accessor again yields a new object.
 */
class RepositoriesImpl(
    private val d: Dependencies,
) : Repositories {
    /**
     * Only this repository receives the encryption key and IV, together with the backend and the
     * object store.
     */
    override fun token(): TokenRepository =
        TokenRepositoryImpl(d.backend, d.objectStore, d.encryptionKey, d.encryptionIv)

    override fun register(): RegisterRepository = RegisterRepositoryImpl(d.backend)

    /**
     * Logout is handed the object store and the cookie jar as well as the backend, and it is the
     * only repository given the cookie jar.
     */
    override fun logout(): LogoutRepository = LogoutRepositoryImpl(d.backend, d.objectStore, d.cookieJar)

    override fun products(): ProductsRepository = ProductsRepositoryImpl(d.backend)

    override fun groups(): GroupsRepository = GroupsRepositoryImpl(d.backend)

    override fun zones(): ZonesRepository = ZonesRepositoryImpl(d.backend)

    override fun loads(): LoadsRepository = LoadsRepositoryImpl(d.backend)

    override fun logs(): LogsRepository = LogsRepositoryImpl(d.backend)

    override fun notifications(): NotificationsRepository =
        NotificationsRepositoryImpl(d.backend)

    override fun addImpianto(): AddImpiantoRepository = AddImpiantoRepositoryImpl(d.backend)

    override fun removeImpianto(): RemoveImpiantoRepository = RemoveImpiantoRepositoryImpl(d.backend)

    override fun avatars(): AvatarsRepository = AvatarsRepositoryImpl(d.backend)

    override fun pushRegistration(): PushRegistrationRepository = PushRegistrationRepositoryImpl(d.backend)

    override fun userGroup(): UserGroupRepository = UserGroupRepositoryImpl(d.backend)

    override fun invoices(): InvoicesRepository = InvoicesRepositoryImpl(d.backend)

    /**
     * Credits is built with no dependencies at all, so it cannot reach the backend through this
     * factory.
     */
    override fun credits(): CreditsRepository = CreditsRepositoryImpl()

    override fun paymentToken(): PaymentTokenRepository = PaymentTokenRepositoryImpl(d.backend)

    /**
     * Rating is the one repository given Moshi and the only one here without the backend; it
     * depends on the object store instead.
     */
    override fun rating(): RatingRepository =
        RatingRepositoryImpl(d.objectStore, d.moshi)

    override fun appVersion(): AppVersionRepository = AppVersionRepositoryImpl(d.backend)
}
