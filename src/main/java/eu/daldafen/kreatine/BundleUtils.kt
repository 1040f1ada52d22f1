package eu.daldafen.kreatine

import android.os.Bundle

/**
 * Dump a bundle for logging: "null", or its key=value pairs one per line between { } braces,
 * nested bundles dumped the same way.
 */
@Suppress("DEPRECATION")
fun Bundle?.dump(): String =
    if (this == null) "null"
    else keySet().map { key -> "$key=${get(key).let { if (it is Bundle) it.dump() else it.toString() }}" }.dump(null)
