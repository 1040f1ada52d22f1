/*
 * Shows an alert dialog with a title, a message, a positive button and an optional negative
 * button, with its settings held in properties delegated to FragmentArgumentDelegate and filled in
 * by newInstance. showWithResult raises a flag, shows the fragment and returns an EventLiveData
 * over the activity-scoped DialogEventModel. onCreateDialog then fetches that same model and
 * clears the flag. Button clicks and cancels post ButtonClicked or Canceled events into the model
 * and dismiss the fragment, so the caller observes the outcome through the returned live data.
 */
package eu.daldafen.kreatine

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders

@Suppress("UNUSED")
class MessageDialogFragment : AppCompatDialogFragment() {

    companion object {
        /**
         * The button labels default to the platform OK and Cancel strings from the given
         * resources. The negative button is only added when showNegativeButton is true, whatever
         * its label.
         */
        @JvmStatic
        fun newInstance(
            resources: Resources,
            title: String,
            message: String,
            cancelable: Boolean = true,
            positiveButton: String = resources.getString(android.R.string.ok),
            showNegativeButton: Boolean = false,
            negativeButton: String = resources.getString(android.R.string.cancel)
        ) = MessageDialogFragment().apply {
            this.title = title
            this.message = message
            this.canBeCanceled = cancelable
            this.positiveButton = positiveButton
            this.showNegativeButton = showNegativeButton
            this.negativeButton = negativeButton
        }
    }

    private var title: String by FragmentArgumentDelegate()
    private var message: String by FragmentArgumentDelegate()
    internal var canBeCanceled: Boolean by FragmentArgumentDelegate()
    private var positiveButton: String by FragmentArgumentDelegate()
    internal var showNegativeButton: Boolean by FragmentArgumentDelegate()
    private var negativeButton: String by FragmentArgumentDelegate()

    /**
     * Set by showWithResult before show, read once in onCreateDialog and then reset. Only that
     * creation hooks the dialog to the event model; otherwise clicks and cancels just dismiss
     * without posting.
     */
    private var resultRequested = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        checkIsNormalOrNestedClass(this)

        setCancelable(canBeCanceled)
        val dialogEventModel =
            if (resultRequested) {
                // Scoped to the activity, so this is the same DialogEventModel instance that
                // showWithResult wrapped for the caller.
                ViewModelProviders.of(activity!!).get(DialogEventModel::class.java).also {
                    resultRequested = false
                }
            }
            else {
                null
            }
        // Buttons get null listeners here so that real listeners can be attached after the dialog
        // is shown.
        val builder = AlertDialog.Builder(activity!!, R.style.KreatineAppAlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(canBeCanceled)
            .setPositiveButton(positiveButton, null)
        if (showNegativeButton) {
            builder.setNegativeButton(negativeButton, null)
        }
        return builder.create().apply {
            // AlertDialog buttons only exist once the dialog is shown, so getButton must run in
            // the show listener. Replacing the button click listener also drops the default
            // auto-dismiss, which is why the listeners call dismiss themselves.
            setOnShowListener {
                configureButtonListener(this, AlertDialog.BUTTON_POSITIVE, dialogEventModel)
                if (showNegativeButton) {
                    configureButtonListener(this, AlertDialog.BUTTON_NEGATIVE, dialogEventModel)
                }
                if (canBeCanceled) {
                    // Back presses or outside touches post Canceled before dismissing. This only
                    // happens when the dialog was built as cancelable.
                    setOnCancelListener {
                        dialogEventModel?.setDialogEvent(Canceled)
                        this@MessageDialogFragment.dismiss()
                    }
                }
            }
        }
    }

    internal fun configureButtonListener(
        dialog: AlertDialog,
        buttonType: Int,
        dialogEventModel: DialogEventModel?
    ) {
        // Posts the button type, for example AlertDialog.BUTTON_POSITIVE, so observers can tell
        // which button closed the dialog.
        dialog.getButton(buttonType).setOnClickListener {
            dialogEventModel?.setDialogEvent(ButtonClicked(buttonType))
            dismiss()
        }
    }

    fun showWithResult(
        activity: FragmentActivity,
        manager: FragmentManager = activity.supportFragmentManager
    ): EventLiveData<DialogEvent> {
        resultRequested = true
        show(manager, "popup")
        // Must be called with the same activity that hosts the dialog, or the returned data comes
        // from a different model than the one the buttons post to.
        return EventLiveData(ViewModelProviders.of(activity).get(DialogEventModel::class.java).dialogEvent)
    }
}
