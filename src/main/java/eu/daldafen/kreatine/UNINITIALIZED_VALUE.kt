package eu.daldafen.kreatine

/**
 * A private sentinel, distinct by identity from any real value, including null.
 */
private object UNINITIALIZED_VALUE
