/*
 * Declares fetching log entries for a product serial and an optional user group id, with the
 * entries delivered to the Screen.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.LogEntry
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface LogsController : Controller {
    fun getLogs(productSerial: String, idUserGroup: Int?): Disposable

    interface Screen : BaseScreen {
        fun onLogsResponse(logs: List<LogEntry>)
    }
}
