package eu.daldafen.kreatine

/** Used to notify the cancellation of a dialog's chooser e.g. the user dismissed the modal dialog. */
object Canceled : DialogEvent()
