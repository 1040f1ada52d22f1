package com.ralnoto.femax

import com.ralnoto.femax.di.Dependencies
import eu.daldafen.log.Log

/**
 * These are set in App.onCreate; reading them earlier throws.
 */
lateinit var app: App

lateinit var dependencies: Dependencies

/** Resets the profile and impianti components */
fun renewComponents() {
    dependencies.profileComponent.reset()
    dependencies.impiantiComponent.reset()
    Log.v("Renewed components", App::class)
}
