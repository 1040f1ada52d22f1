package com.ralnoto.femax

import android.content.Context

/**
 * Assigned in BaseApp.onCreate; reading it earlier throws.
 */
lateinit var appContext: Context

lateinit var baseApp: BaseApp
