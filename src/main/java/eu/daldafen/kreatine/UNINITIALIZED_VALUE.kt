package eu.daldafen.kreatine

/**
 * A module-internal sentinel, distinct by identity from any real value, including null.
 */
internal object UNINITIALIZED_VALUE
