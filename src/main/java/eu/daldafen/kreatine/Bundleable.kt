package eu.daldafen.kreatine

import android.os.Bundle

/**
 * State that can be saved to and restored from a [Bundle].
 */
interface Bundleable {
    fun toBundle(): Bundle

    fun fromBundle(b: Bundle)
}
