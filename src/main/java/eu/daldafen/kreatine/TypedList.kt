package eu.daldafen.kreatine

/** A read-only list that also knows the class of its elements. */
class TypedList<T>(list: List<T>, val type: Class<T>) : List<T> by list

/** A mutable list that also knows the class of its elements. */
class MutableTypedList<T>(list: MutableList<T>, val type: Class<T>) : MutableList<T> by list

/**
 * The reified T records the element class at the call site.
 */
inline fun <reified T : Any> List<T>.toTypedList() = TypedList(this, T::class.java)
inline fun <reified T : Any> MutableList<T>.toTypedList() = MutableTypedList(this, T::class.java)
