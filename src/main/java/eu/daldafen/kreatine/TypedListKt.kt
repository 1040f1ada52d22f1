@file:JvmName("TypedListKt")

package eu.daldafen.kreatine

/**
 * The reified T records the element class at the call site.
 */
inline fun <reified T : Any> List<T>.toTypedList() = TypedList(this, T::class.java)
inline fun <reified T : Any> MutableList<T>.toTypedList() = MutableTypedList(this, T::class.java)
