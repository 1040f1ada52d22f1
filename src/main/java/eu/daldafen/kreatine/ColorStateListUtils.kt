package eu.daldafen.kreatine

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/** A tint list with [color] for every state. */
fun singleColorTintList(@ColorInt color: Int): ColorStateList = ColorStateList.valueOf(color)

/**
 * A tint list with this color for every state. Its JVM name differs from the plain form's, whose
 * signature would otherwise be the same.
 */
@JvmName("singleColorTintListOf")
fun Int.singleColorTintList(): ColorStateList = ColorStateList.valueOf(this)
