/*
 * Guides the user through the pages of a view switcher: enter a serial, pick a user slot, type a
 * code twice, review, then submit through the controller. The page handlers fill the fields
 * seriale, utenzaSelezionata and codice in order. The review page and the final button only read
 * those fields. When a serial comes in through the arguments, the first page is skipped. The
 * controller reports success through onAddImpiantoCompleted, which shows a toast and pops this
 * fragment.
 */
package com.ralnoto.femax.ui.fragments.impianto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.AddImpiantoController
import com.ralnoto.femax.controllers.AddImpiantoControllerImpl
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.util.popup
import com.commit451.teleprinter.Teleprinter
import eu.daldafen.kreatine.afterTextChanged
import eu.daldafen.kreatine.autodispose
import eu.daldafen.kreatine.textString
import eu.daldafen.kreatine.toast
import kotlinx.android.synthetic.main.fragment_aggiungi_impianto.*
import kotlinx.android.synthetic.main.fragment_aggiungi_impianto.view.*

/**
 * Fragment contenente il workflow per l'aggiunta di un impianto esistente.
 */
class AggiungiImpiantoFragment : Fragment(), AddImpiantoController.Screen {
    private lateinit var teleprinter: Teleprinter
    // The controller gets this fragment as its Screen, so its success callback lands in
    // onAddImpiantoCompleted below.
    private val controller = AddImpiantoControllerImpl(this)
    private var seriale = ""
    // -1 is only the value before setupPage2 runs, because that method overwrites it with 1 during
    // onCreateView.
    private var utenzaSelezionata = -1
    private var codice = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        teleprinter = Teleprinter(activity as AppCompatActivity)

        // A missing bundle or key falls back to an empty serial, which keeps the user on the
        // serial-entry page.
        seriale = arguments?.getString(ARG_SERIALE) ?: ""

        val view = inflater.inflate(R.layout.fragment_aggiungi_impianto, container, false)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            teleprinter.hideKeyboard()
            // The keyboard is hidden in both cases. On the first page the press leaves the
            // fragment; on any later page it steps back one page.
            if (viewswitcher.isFirstPageShown) {
                activity!!.onBackPressed()
            } else {
                viewswitcher.moveBy(-1)
            }
        }

        setupPage1(view)
        setupPage2(view)
        setupPage3(view)

        view.findViewById<Button>(R.id.btn_addimpianto4_next).setOnClickListener {
            // Submits whatever the earlier pages stored; by this point all three values have
            // passed their page checks.
            controller.addImpianto(seriale, utenzaSelezionata, codice).autodispose(this)
        }

        // With a preset serial the switcher starts on the user page, and the serial field is still
        // pre-filled by setupPage1.
        if (seriale.isNotEmpty()) {
            view.findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.toolbar_title_aggiungi_codice)
            view.viewswitcher.moveBy(1)
        }

        return view
    }

    private fun setupPage1(v: View) {
        v.txt_seriale.setText(seriale)

        v.txt_seriale.afterTextChanged {
            til_seriale.error = null
        }

        v.btn_addimpianto1_next.setOnClickListener {
            til_seriale.error = null

            val serialeText = v.txt_seriale.textString()

            // The checks run in order: empty, then prefix, then exact length. Only the first
            // failing check reports, and seriale is stored only when all three pass.
            if (serialeText.isEmpty()) {
                til_seriale.error = getString(R.string.err_empty_field)
            } else if (!serialeText.startsWith(getString(R.string.add_impianto_1_seriale_prefix))) {
                popup(getString(R.string.add_impianto_1_err_wrong_format,
                        getString(R.string.add_impianto_1_seriale_prefix)))
            } else if (serialeText.length != resources.getInteger(R.integer.add_impianto_1_seriale_length)) {
                popup(getString(R.string.add_impianto_1_err_wrong_len,
                        resources.getInteger(R.integer.add_impianto_1_seriale_length)))
            } else {
                seriale = serialeText
                teleprinter.hideKeyboard()
                v.viewswitcher.moveBy(1)
            }
        }
    }

    private fun setupPage2(v: View) {
        v.radiogroup_utenza.setOnButtonClicked { btn, _ ->
            utenzaSelezionata = if (btn.id == R.id.btn_utenza_amministratore) {
                0
            } else {
                Integer.parseInt((btn as TextView).text.toString())
            }
        }

        // Imposta manualmente la prima voce
        utenzaSelezionata = 1
        // The value 1 is set by hand rather than through the click listener, so it assumes that
        // child 0 is the button labelled 1.
        v.radiogroup_utenza.setCheckedChildIndex(0)

        v.btn_addimpianto2_next.setOnClickListener {
            teleprinter.hideKeyboard()
            v.viewswitcher.moveBy(1)
        }
    }

    private fun setupPage3(v: View) {
        // Editing either field clears the errors on both, since the empty and mismatch checks
        // judge the two fields together.
        v.txt_codice1.afterTextChanged {
            v.til_codice1.error = null
            v.til_codice2.error = null
        }

        v.txt_codice2.afterTextChanged {
            v.til_codice1.error = null
            v.til_codice2.error = null
        }

        v.btn_addimpianto3_next.setOnClickListener {
            val codice1 = txt_codice1.textString()
            val codice2 = txt_codice2.textString()

            // Both empty fields are flagged in one pass. A mismatch shows a popup instead, and
            // only matching codes are stored.
            if (codice1.isEmpty() || codice2.isEmpty()) {
                if (codice1.isEmpty()) {
                    til_codice1.error = getString(R.string.err_empty_field)
                }
                if (codice2.isEmpty()) {
                    til_codice2.error = getString(R.string.err_empty_field)
                }
            } else if (codice1 != codice2) {
                popup(R.string.add_impianto_3_err_code_mismatch)
            } else {
                codice = codice1

                // The review texts are built from the stored fields, so they must be refreshed
                // before the switcher shows page 4.
                refreshPage4()

                teleprinter.hideKeyboard()
                v.viewswitcher.moveBy(1)
            }
        }
    }

    private fun refreshPage4() {
        txt_impianto_review_seriale.text =
                getString(R.string.add_impianto_4_review_seriale, seriale)
        // Slot 0 shows the administrator label, while any other slot shows its number; for
        // example, 3 shows "3".
        val utenzaString =
                if (utenzaSelezionata == 0) getString(R.string.add_impianto_2_utenza_amministratore)
                else utenzaSelezionata.toString()
        txt_impianto_review_utenza.text =
                getString(R.string.add_impianto_4_review_utenza, utenzaString)
        txt_impianto_review_codice.text =
                getString(R.string.add_impianto_4_review_codice, "*".repeat(codice.length))
    }

    // Runs when the controller reports a finished addition; the fragment shows a long toast and
    // removes itself.
    override fun onAddImpiantoCompleted() {
        context!!.toast(R.string.add_impianto_success, Toast.LENGTH_LONG)
        (activity as MainActivity).popFragment()
    }

    companion object {
        private const val ARG_SERIALE = "seriale"

        @JvmStatic
        fun newInstance(seriale: String = ""): AggiungiImpiantoFragment {
            val fragment = AggiungiImpiantoFragment()
            fragment.arguments = Bundle()
            fragment.arguments!!.putString(ARG_SERIALE, seriale)
            return fragment
        }
    }
}
