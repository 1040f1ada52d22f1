/*
 * Pairs a position with the old value recorded for it.
 */
package eu.daldafen.kreatine

data class SetLastResult<T>(val position: Int, val oldValue: T)
