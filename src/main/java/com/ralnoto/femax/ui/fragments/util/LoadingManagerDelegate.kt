/*
 * Gives implementers one read-only FullscreenLoadingManager to expose.
 */
package com.ralnoto.femax.ui.fragments.util

import eu.daldafen.kreatine.FullscreenLoadingManager

interface LoadingManagerDelegate {
    val loadingManager: FullscreenLoadingManager
}
