package com.ralnoto.femax.controllers

import com.ralnoto.femax.ui.BaseScreen
import eu.daldafen.kreatine.Lce
import io.reactivex.Observable

fun <T> Observable<Lce<T>>.withLoadingOnInternal(screen: BaseScreen): Observable<T> =
        flatMap {
            if (it is Lce.Loading) {
                screen.loading(true)
                // Loading only switches the spinner on and emits nothing; the spinner is switched
                // off when the stream errors or completes.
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
