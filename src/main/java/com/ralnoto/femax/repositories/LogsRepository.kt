/*
 * Declares fetching log entries for a token, a product serial and an optional user group id.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.LogEntry
import io.reactivex.Single

interface LogsRepository : Repository {

    fun getLogs(token: Token, productSerial: String, idUserGroup: Int?): Single<List<LogEntry>>
}
