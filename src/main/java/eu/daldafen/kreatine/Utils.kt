/*
 * Small helpers for debug text, rounding up to Int, and a remainder that is never negative for a
 * positive divisor.
 */
package eu.daldafen.kreatine

fun Any?.identityHashCode(): String = this?.let { Integer.toHexString(System.identityHashCode(it)) } ?: "null"

fun threadName() = Thread.currentThread().name

fun Float.intCeil() = Math.ceil(this.toDouble()).toInt()
fun Double.intCeil() = Math.ceil(this).toInt()


infix fun Int.modulus(other: Int): Int {
    // For -7 modulus 3, % gives -1 and adding 3 yields 2.
    val r = this % other
    return if      (r < 0) r +      other
    else                    r
}

infix fun Long.modulus(other: Long): Long {
    val r = this % other
    return if      (r < 0) r +      other
    else                    r
}
