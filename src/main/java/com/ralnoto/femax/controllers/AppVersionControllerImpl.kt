/*
 * Checks whether the running app is older than the version the repository reports. getAppVersion
 * turns a newer reported version into an AppObsoleteException error. execute observes that result
 * on the main thread and forwards only that error to the screen.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.AppVersion
import com.ralnoto.femax.repositories.AppVersionRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AppVersionControllerImpl(private val currentVersionCode: Long, override val screen: AppVersionController.Screen) :
    AppVersionController {

    // Only an obsolete app is reported; other errors are ignored
    override fun execute(): Disposable = getAppVersion()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({}, {
            if (it is AppVersionRepository.AppObsoleteException) {
                screen.onAppObsolete()
            }
        })

    override fun getAppVersion(): Single<AppVersion> = dependencies.repositories.appVersion().getAppVersion()
        .flatMap { appVersion ->
            when {
                // For example, current code 12 against reported 13 fails as obsolete, while 13
                // against 13 or 14 against 13 passes the AppVersion through.
                currentVersionCode < appVersion.versionCode -> Single.error(AppVersionRepository.AppObsoleteException())
                else -> Single.just(appVersion)
            }
        }
}
