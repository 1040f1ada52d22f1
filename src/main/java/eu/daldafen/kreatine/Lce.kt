/*
 * Models a value that is loading, present, failed or empty as four subclasses, and the flags and
 * callbacks branch on the runtime subclass.
 */
package eu.daldafen.kreatine

sealed class Lce<out T> {
    val isLoading: Boolean
        get() = this is Loading
    val isError: Boolean
        get() = this is Error
    val isContent: Boolean
        get() = this is Content

    /**
     * Runs block with the content only for a Content instance and otherwise returns Unit, so
     * onValue, onError and onEmpty can all be called on one value.
     */
    fun onValue(block: (T) -> Unit) =
        if (this is Content) block(content) else Unit

    fun onError(block: (Throwable) -> Unit) =
        if (this is Error) block(throwable) else Unit

    fun onEmpty(block: () -> Unit) =
        if (this is Empty) block() else Unit

    class Loading<T>: Lce<T>()

    data class Content<T>(val content: T) : Lce<T>()

    data class Error<T>(val throwable: Throwable): Lce<T>()

    class Empty<T> : Lce<T>()
}
