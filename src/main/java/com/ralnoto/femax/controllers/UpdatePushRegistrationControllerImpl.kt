/*
 * Registers the device for push messages by chaining Rx calls: read the stored token, fetch the
 * Firebase instance ID token, send both to the push-registration repository, then hand the
 * instance token to the screen.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.PushRegistration
import com.google.firebase.iid.FirebaseInstanceId
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.disposables.Disposable

class UpdatePushRegistrationControllerImpl(private val screen: UpdatePushRegistrationController.Screen)
  : UpdatePushRegistrationController {

  override fun updatePushRegistration(): Disposable {
    // Each step runs only after the previous one succeeds, and any failure goes straight to
    // manageError; toSingleDefault turns the completed update back into the instance token the
    // screen receives.
    return dependencies.repositories.token().read()
      .flatMap { token ->
        FirebaseInstanceId.getInstance().instanceId.toSingle()
            .map { Pair(token, it.token) }
      }
      .flatMap { toReg ->
        dependencies.repositories.pushRegistration()
            .updatePushRegistration(toReg.first, PushRegistration(toReg.second))
            .toSingleDefault(toReg.second)
      }
      .withLoadingOn(screen)
      .subscribe(
            { screen.onUpdatedPushRegistration(it) },
            { e -> manageError(screen, e) }
      )
  }
}
