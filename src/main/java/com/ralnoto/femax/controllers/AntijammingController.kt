/*
 * Contract for loading and updating a user group by id; the screen receives either the loaded
 * group or an update confirmation.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.UserGroup
import com.ralnoto.femax.ui.BaseScreen

import io.reactivex.disposables.Disposable

interface AntijammingController : Controller {

    fun getUserGroup(groupId: Int): Disposable

    fun updateUserGroup(groupId: Int, time: Int, phone: String): Disposable

    interface Screen : BaseScreen {

        fun onUserGroupResponse(userGroup: UserGroup)
        fun onUserGroupUpdated()
    }
}
