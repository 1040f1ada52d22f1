/*
 * Shared error routing and loading-state handling for the controllers. manageError sends
 * UnauthorizedException to the app and to the screen's unauthorized path, and any other error to
 * an error callback. The withLoadingOn extensions move delivery to the Android main thread and
 * turn the screen's loading indicator on and off around Single and Lce-based Observable streams.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.baseApp
import com.ralnoto.femax.repositories.utils.UnauthorizedException
import com.ralnoto.femax.ui.BaseScreen

import eu.daldafen.kreatine.Lce
import eu.daldafen.log.Log

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

interface Controller {
    fun manageError(screen: BaseScreen, t: Throwable) {
        when (t) {
            is UnauthorizedException -> {
                Log.w("Detected Unauthorized exception, wiping token", this)
                baseApp.onUnauthorized()
                screen.onUnauthorized()
            }
            else -> {
                Log.e("$this onError", t, this)
                screen.onError(t)
            }
        }
    }

    /**
     * Works like the overload above, but an error that is not an UnauthorizedException goes to
     * onError instead of screen.onError. The unauthorized case still goes to the screen.
     */
    fun manageError(screen: BaseScreen, t: Throwable, onError: (Throwable) -> Unit) {
        when (t) {
            is UnauthorizedException -> {
                Log.w("Detected Unauthorized exception, wiping token", this)
                baseApp.onUnauthorized()
                screen.onUnauthorized()
            }
            else -> {
                Log.e("$this onError", t, this)
                onError.invoke(t)
            }
        }
    }

    fun <T> Observable<Lce<T>>.withLoadingOn(screen: BaseScreen): Observable<T> {
        return observeOn(AndroidSchedulers.mainThread())
            .withLoadingOnInternal(screen)
    }

    /**
     * Loading turns on when the Single is subscribed and turns off on success or on error.
     */
    fun <T> Single<T>.withLoadingOn(screen: BaseScreen): Single<T> {
        return observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { screen.loading(true) }
                .doOnSuccess { screen.loading(false) }
                .doOnError { screen.loading(false) }
    }
}

/**
 * Unwraps Lce events. Loading shows the indicator and emits nothing, Error becomes a stream error,
 * and Content emits its value. The indicator turns off only on completion or error, not when
 * content arrives.
 */
fun <T> Observable<Lce<T>>.withLoadingOnInternal(screen: BaseScreen): Observable<T> =
        flatMap {
            if (it is Lce.Loading) {
                screen.loading(true)
                Observable.empty()
            } else if (it is Lce.Error)
                Observable.error(it.throwable)
            else
                Observable.just((it as Lce.Content).content)
        }
                .doOnError {
                    screen.loading(false)
                }
                .doOnComplete {
                    screen.loading(false)
                }
