package eu.daldafen.kreatine

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Blend [foreground] desired color (this) with [background] one. */
fun Int.compositeOverColor(@ColorInt background: Int)
		= ColorUtils.compositeColors(this, background)

/** [ColorUtils.setAlphaComponent] with float 0..1-based alpha. */
fun Int.setAlphaComponent(alpha: Float) = ColorUtils.setAlphaComponent(this, (alpha * 255).toInt())

/**
 * Convert any color to its gray equivalent, keeping its alpha.
 * The gray level is the color's relative luminance as returned by [ColorUtils.calculateLuminance].
 */
fun Int.toGrayscaleColor(): Int {
	val alpha = Color.alpha(this)
	// Luminance in 0..1 is scaled to 0..255 and truncated, so 0.5 gives 127 and white gives 255.
	// The alpha channel is not part of the gray level.
	val lightness = (255 * ColorUtils.calculateLuminance(this)).toInt()
	return Color.argb(alpha, lightness, lightness, lightness)
}

/** Convert [this color][Int] to a lowercase hex string in the #rrggbbaa form. */
fun Int.toHtmlColor() = "#%02x%02x%02x%02x".format(Color.red(this), Color.green(this), Color.blue(this), Color.alpha(this))
