/*
 * Shows a bottom sheet with a title, an optional subtitle and a list of choices, and reports the
 * picked choice through a view model scoped to the host activity. newInstance sets the four
 * delegated properties; onCreateDialog builds the sheet with the chosen theme, and onCreateView
 * binds the title, subtitle and rows. A row tap, the cancel button and a dialog cancel all go
 * through onChoiceClick, which stores the choice in the activity's PopoverChoiceViewModel and then
 * dismisses. showWithResult shows the sheet and gives the caller an EventLiveData over that same
 * view model's choice.
 */
package eu.daldafen.kreatine

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PopoverFragment : BottomSheetDialogFragment() {

    /**
     * These four are set only in newInstance and are read later in onCreateView and
     * onCreateDialog.
     */
    private var choices by FragmentArgumentDelegate<Array<PopoverChoice>>()
    private var title by FragmentArgumentDelegate<String>()
    private var subtitle by FragmentArgumentDelegate<String>()
    private var popoverTheme by FragmentArgumentDelegate<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.kreatine_fragment_popover, container, false)

        val ctx = rootView.context

        ViewCompat.setBackgroundTintList(rootView, singleColorTintList(resolveThemeColor(ctx, R.attr.kreatine_popoverTint)))

        val txtTitle = rootView.findViewById<TextView>(R.id.txt_title)
        val txtSubtitle = rootView.findViewById<TextView>(R.id.txt_subtitle)
        val rv = rootView.findViewById<RecyclerView>(R.id.recyclerview)
        val btnCancel = rootView.findViewById<Button>(R.id.btn_cancel)

        txtTitle.text = title
        txtSubtitle.text = subtitle
        // An empty subtitle, which is newInstance's default, hides the view instead of leaving a
        // blank line.
        txtSubtitle.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        rv.adapter = ChoicesAdapter(rootView.context, choices)
        // The cancel button reports the same NoPopoverChoice as onCancel does.
        btnCancel.setOnClickListener { onChoiceClick(NoPopoverChoice) }

        return rootView

    }

    fun showWithResult(
        activity: FragmentActivity,
        manager: FragmentManager = activity.supportFragmentManager
    ): EventLiveData<PopoverChoice> {

        show(manager, "popover")

        // The view model is taken from the activity, not the fragment, so this call and
        // onChoiceClick get the same instance.
        val popoverViewModel = ViewModelProviders.of(activity).get(PopoverChoiceViewModel::class.java)
        return EventLiveData(popoverViewModel.getChoice())

    }

    private fun onChoiceClick(choice: PopoverChoice) {
        // This throws if the fragment has no activity when the click or cancel arrives.
        val act = activity!!
        val popoverViewModel = ViewModelProviders.of(act).get(PopoverChoiceViewModel::class.java)
        popoverViewModel.setChoice(choice)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context!!, popoverTheme)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press or an outside tap still delivers a result, NoPopoverChoice, so observers are
        // not left waiting.
        onChoiceClick(NoPopoverChoice)
    }

    inner class ChoicesAdapter(context: Context, private val rows: Array<PopoverChoice>) :
        RecyclerView.Adapter<ChoicesAdapter.ChoiceViewHolder>() {

        private val layoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
            val itemView = layoutInflater.inflate(R.layout.kreatine_row_popover, parent, false)
            return ChoiceViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
            val row = rows[position]
            holder.bindData(row.text())
        }

        override fun getItemCount() = rows.size

        inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

            override fun onClick(v: View?) {
                // A row tap takes the same route as the cancel button, with the choice at the
                // holder's current adapter position.
                onChoiceClick(rows[adapterPosition])
            }

            fun bindData(choice: String) {
                (itemView as TextView).text = choice
            }

            init {
                itemView.setOnClickListener(this)
            }

        }

    }

    companion object {

        /**
         * Subtitle defaults to empty, which hides it, and theme defaults to
         * R.style.KreatinePopover, which onCreateDialog passes to BottomSheetDialog.
         */
        @JvmStatic
        fun newInstance(
            title: String, subtitle: String = "", choices:
            Array<PopoverChoice>, theme: Int = R.style.KreatinePopover
        ) = PopoverFragment().apply {
            this.choices = choices
            this.title = title
            this.subtitle = subtitle
            this.popoverTheme = theme
        }

    }

}
