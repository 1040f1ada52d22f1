package eu.daldafen.kreatine

/**
 * One-shot wrapper for a value published through LiveData: [consumeAndGet] gives the content
 * once, then null.
 */
class Event<out T>(private val content: T) {

    private var consumed = false

    fun consumeAndGet(): T? {
        if (consumed) return null
        consumed = true
        return content
    }
}
