/*
 * Hex encoding and decoding of byte arrays, uppercase hex of Int and Long, a null-or-empty branch
 * for character sequences, and a random lowercase text generator.
 */
package eu.daldafen.kreatine

import java.util.Locale
import java.util.Random

val hexChars = "0123456789abcdef".toCharArray()

fun ByteArray.toHex(): String {
    val sb = StringBuilder(this.size * 2)
    for (b in this) {
        // Masking after toInt drops the sign extension: byte -89 becomes 0xA7, giving 'a' from the
        // high nibble and '7' from the low.
        sb.append(hexChars[(b.toInt() and 0xf0) ushr 4])
        sb.append(hexChars[(b.toInt() and 0x0f)])
    }

    return sb.toString()
}

fun String.fromHex(): ByteArray {
    val chars = this.lowercase(Locale.US).toCharArray()
    val result = ByteArray(this.length / 2)
    for (index in 0 until chars.size step 2) {
        val high = hexChars.indexOf(chars[index  ])
        val low = hexChars.indexOf(chars[index+1])

        // For "A7", lowercasing gives high 10 and low 7, so (10 shl 4) or 7 is 167, stored as byte
        // -89.
        result[index shr 1] = ((high shl 4) or low).toByte()
    }
    return result
}

// Signed, uppercase hexadecimal representation
fun Int.uhex() = this.toString(16).uppercase(Locale.US)
fun Long.uhex() = this.toString(16).uppercase(Locale.US)

inline fun CharSequence?.whenNonEmptyAsString(action: (String) -> Unit, orElse: () -> Unit = {}) {
    if (this.isNullOrEmpty()) orElse() else action(this.toString())
}

inline fun generateRandomWords(
        rnd: Random,
        maxWords: Int = 15,
        minWords: Int = 1,
        maxWordLength: Int = 15
) = buildString {
    // Counts run from minWords to minWords + maxWords - 1, so the defaults give 1 to 15 words of 1
    // to maxWordLength letters; nextInt needs both bounds positive.
    val wordsCount = minWords + rnd.nextInt(maxWords)
    for (i in 0 until wordsCount) {
        val wordLength = rnd.nextInt(maxWordLength) + 1

        for (j in 0 until wordLength) {
            val char: Char = ('a' + rnd.nextInt(26))
            append(char)
        }
        append(" ")
    }
}.trim().capitalize()
