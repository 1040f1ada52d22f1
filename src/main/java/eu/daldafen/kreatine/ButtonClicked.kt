package eu.daldafen.kreatine

/** Used to notify the button click (OK, cancel, ...) on a dialog. */
data class ButtonClicked(val button: Int) : DialogEvent()
