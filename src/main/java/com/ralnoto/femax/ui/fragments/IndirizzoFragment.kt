/*
 * Shows a form for creating or editing an Invoice record with name, codiceFiscale, address, phone,
 * email and codiceDestinatario fields. The fragment argument holds zero or one Invoice. One means
 * edit mode, with prefilled fields and a delete toolbar action; none means create mode. Save runs
 * the form validator, builds an Invoice from the fields and hands it to IndirizziControllerImpl,
 * which reports back through the Screen callbacks. Each callback shows a confirmation popup and
 * navigates back once that popup yields a result.
 */
package com.ralnoto.femax.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import br.com.ilhasoft.support.validation.Validator

import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.IndirizziController
import com.ralnoto.femax.controllers.IndirizziControllerImpl
import com.ralnoto.femax.databinding.FragmentIndirizzoBinding
import com.ralnoto.femax.model.Invoice
import com.ralnoto.femax.ui.fragments.util.popupWithResult

import eu.daldafen.kreatine.DialogEvent
import eu.daldafen.kreatine.FragmentArgumentDelegate
import eu.daldafen.kreatine.autodispose
import eu.daldafen.kreatine.forceAlphanumericUppercase
import eu.daldafen.kreatine.textString

class IndirizzoFragment : Fragment(), IndirizziController.Screen {

    companion object {
        @JvmStatic
        fun newInstance(indirizzo: Invoice?) = IndirizzoFragment().also {
            // A null argument is stored as an empty array, so firstOrNull in onCreateView yields
            // null and selects create mode.
            it.indirizzoContainer = if (indirizzo != null) arrayOf(indirizzo) else emptyArray()
        }
    }


    private var indirizzoContainer by FragmentArgumentDelegate<Array<Invoice>>()
    /**
     * Set in onCreateView. Null means create mode, and both saveData and onDeleteInvoiceClick
     * branch on it.
     */
    private var currentIndirizzo: Invoice? = null

    /**
     * Constructed with this fragment as its Screen, so the onInvoice callbacks below are its way
     * of reporting results.
     */
    private val controller = IndirizziControllerImpl(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentIndirizzoBinding.inflate(inflater, container, false)

        currentIndirizzo = indirizzoContainer.firstOrNull()

        if (currentIndirizzo != null) {
            binding.toolbar.title = getString(R.string.indirizzo_toolbar_modifica)
            // The delete action is added only when editing an existing record.
            binding.toolbar.menu.add(R.string.indirizzo_toolbar_btn_delete).setIcon(R.drawable.toolbar_icon_delete).setOnMenuItemClickListener {
                onDeleteInvoiceClick()
                true
            }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

            binding.btnSave.text = getString(R.string.indirizzo_btn_save_address)
        } else {
            binding.toolbar.title = getString(R.string.indirizzo_toolbar_nuovo)
            binding.btnSave.text = getString(R.string.indirizzo_btn_add_address)
        }

        binding.toolbar.setNavigationOnClickListener {
            activity!!.onBackPressed()
        }

        // The validator is built from the binding. When validate() returns false, nothing is sent
        // to the controller.
        val validator = Validator(binding)
        validator.enableFormValidationMode()

        binding.btnSave.setOnClickListener {
            if (validator.validate()) {
                saveData(binding)
            }
        }

        binding.txtCodiceFiscale.forceAlphanumericUppercase()
        binding.txtCodiceDestinatario.forceAlphanumericUppercase()

        currentIndirizzo?.let {
            binding.txtFirstName.setText(it.nome)
            binding.txtLastName.setText(it.cognome)
            binding.txtCodiceFiscale.setText(it.codiceFiscale)
            binding.txtIndirizzo.setText(it.indirizzo)
            binding.txtCap.setText(it.cap)
            binding.txtCitta.setText(it.citta)
            binding.txtPhone.setText(it.telefono)
            binding.txtEmail.setText(it.email)
            binding.txtCodiceDestinatario.setText(it.codiceDestinatario)
        }

        return binding.root
    }

    private fun saveData(binding: FragmentIndirizzoBinding) {
        if (currentIndirizzo != null) {
            // copy keeps the existing id and any fields not listed, so editInvoice receives the
            // same record with the updated form values.
            val indirizzo = currentIndirizzo!!.copy(nome = binding.txtFirstName.textString(),
                    cognome = binding.txtLastName.textString(),
                    codiceFiscale = binding.txtCodiceFiscale.textString(),
                    citta = binding.txtCitta.textString(),
                    indirizzo = binding.txtIndirizzo.textString(),
                    telefono = binding.txtPhone.textString(),
                    cap = binding.txtCap.textString(),
                    email = binding.txtEmail.textString(),
                    codiceDestinatario = binding.txtCodiceDestinatario.textString()
            )

            controller.editInvoice(indirizzo).autodispose(this)
        } else {
            // Arguments are positional, so their order must match the Invoice constructor: id,
            // then nome, cognome, codiceFiscale, citta, indirizzo, telefono, cap, email,
            // codiceDestinatario.
            val indirizzo = Invoice(0, binding.txtFirstName.textString(),
                    binding.txtLastName.textString(),
                    binding.txtCodiceFiscale.textString(),
                    binding.txtCitta.textString(),
                    binding.txtIndirizzo.textString(),
                    binding.txtPhone.textString(),
                    binding.txtCap.textString(),
                    binding.txtEmail.textString(),
                    binding.txtCodiceDestinatario.textString())

            controller.newInvoice(indirizzo).autodispose(this)
        }
    }

    private fun onDeleteInvoiceClick() {
        currentIndirizzo?.let {
            // Only the id goes to the controller. With no current record this does nothing.
            controller.deleteInvoice(it.id).autodispose(this)
        }
    }

    override fun onInvoiceCreated() {
        // Navigating back waits for the popup's result event, not for the save itself. activity!!
        // throws if the fragment is detached by then.
        popupWithResult(R.string.indirizzo_popup_add_text_success).observe(this, Observer<DialogEvent> {
            activity!!.onBackPressed()
        })
    }

    override fun onInvoiceModified() {
        popupWithResult(R.string.indirizzo_popup_edit_text_success).observe(this, Observer<DialogEvent> {
            activity!!.onBackPressed()
        })
    }

    override fun onInvoiceDeleted() {
        popupWithResult(R.string.indirizzo_popup_delete_text_success).observe(this, Observer<DialogEvent> {
            activity!!.onBackPressed()
        })
    }
}
