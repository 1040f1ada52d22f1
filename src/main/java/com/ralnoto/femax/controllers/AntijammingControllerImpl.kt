/*
 * Loads and saves a user group's antijamming settings. Each call reads the token, passes it to the
 * user-group repository, and shows loading on the screen while it runs. The result goes to a
 * screen callback, or the error goes to manageError.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.UpdateUserGroupAntijamming

class AntijammingControllerImpl(private val screen: AntijammingController.Screen) : AntijammingController {
    override fun getUserGroup(groupId: Int) = dependencies.repositories.token()
        .read()
        .flatMap { dependencies.repositories.userGroup().getUserGroup(it, groupId) }
        .withLoadingOn(screen)
        .subscribe({ screen.onUserGroupResponse(it) }, { manageError(screen, it) })

    override fun updateUserGroup(groupId: Int, time: Int, phone: String) = dependencies.repositories.token()
        .read()
        .flatMap {
            // The update is turned into a Single of Unit with toSingleDefault, so it chains after
            // the token read and success carries no data.
            dependencies.repositories.userGroup().updateUserGroupAntiJamming(
                it, groupId, UpdateUserGroupAntijamming(time, phone)
            )
                .toSingleDefault(Unit)
        }
        .withLoadingOn(screen)
        .subscribe({ screen.onUserGroupUpdated() }, { manageError(screen, it) })
}
