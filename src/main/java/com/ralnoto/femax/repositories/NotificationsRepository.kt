/*
 * Declares fetching the notification list for a given token.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Notifica
import io.reactivex.Single

interface NotificationsRepository : Repository {

    fun getNotifications(token: Token): Single<List<Notifica>>
}
