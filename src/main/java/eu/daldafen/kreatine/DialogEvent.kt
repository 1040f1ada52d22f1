package eu.daldafen.kreatine

import android.content.DialogInterface

/** What happened to a dialog: a button was clicked ([ButtonClicked]) or it was [Canceled]. */
sealed class DialogEvent {
    /** True only for a click on the positive button. */
    val isPositiveButton: Boolean
        get() = this is ButtonClicked && button == DialogInterface.BUTTON_POSITIVE
}
