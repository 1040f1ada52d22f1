package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.AppVersionRepository
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SplashControllerImpl(
    private val screen: SplashController.Screen,
    private val appVersionController: AppVersionController
) : SplashController {

    /**
     * An obsolete app stops here; other version errors are ignored. Then the stored token loads the
     * profile, which is cached for the home screen. A missing or unreadable token, or any other
     * error, leads to login; a 401 goes through manageError.
     */
    override fun execute(): Disposable = appVersionController.getAppVersion()
        .map { false }
        .onErrorReturn { it is AppVersionRepository.AppObsoleteException }
        .observeOn(AndroidSchedulers.mainThread())
        .flatMapMaybe { obsolete ->
            if (obsolete) {
                appVersionController.screen.onAppObsolete()
                Maybe.empty()
            } else {
                dependencies.repositories.token().read()
                    .flatMap { dependencies.profileComponent.profileRepository.getProfile(it) }
                    .toMaybe()
            }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ screen.gotoHome(it) }, { manageError(screen, it) { screen.gotoLogin() } })
}
