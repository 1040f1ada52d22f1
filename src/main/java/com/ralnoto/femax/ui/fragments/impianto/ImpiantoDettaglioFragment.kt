/*
 * Shows the details of one plant: it looks up the Impianto in the shared impianti store by the id
 * argument, chooses a user group and hosts one of four tab fragments in a child container. Each
 * tab fragment is built for the current impiantoId and userGroup.id, so changing the tab or the
 * user group replaces it. While resumed, it subscribes to websocket UI messages. These update the
 * shared store, show or hide the busy overlay, close the screen, or refresh the Gruppi tab.
 * Popovers let the user switch user group or move to the antijamming or add-code screens through
 * MainActivity.
 */
package com.ralnoto.femax.ui.fragments.impianto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.ImpiantoDettaglioControllerImpl
import com.ralnoto.femax.databinding.FragmentImpiantoDettaglioBinding
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.di.websocketSubjectUi
import com.ralnoto.femax.model.ErrorMessage
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.InsertedGroupMessage
import com.ralnoto.femax.model.ProductMessage
import com.ralnoto.femax.model.ProductStateMessage
import com.ralnoto.femax.model.StatoImpianto
import com.ralnoto.femax.model.UserGroup
import com.ralnoto.femax.model.WS_ERROR
import com.ralnoto.femax.model.WS_INSERTED_GROUP
import com.ralnoto.femax.model.WS_PRODUCT
import com.ralnoto.femax.model.WS_PRODUCT_STATE
import com.ralnoto.femax.model.WebsocketMessage
import com.ralnoto.femax.repositories.utils.UnauthorizedException
import com.ralnoto.femax.ui.BaseScreen
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.impianto.dettaglio.CarichiFragment
import com.ralnoto.femax.ui.fragments.impianto.dettaglio.GruppiFragment
import com.ralnoto.femax.ui.fragments.impianto.dettaglio.LogsFragment
import com.ralnoto.femax.ui.fragments.impianto.dettaglio.ZoneFragment
import com.ralnoto.femax.ui.fragments.util.popup
import com.google.android.material.tabs.TabLayout
import eu.daldafen.kreatine.FragmentArgumentDelegate
import eu.daldafen.kreatine.PopoverFragment
import eu.daldafen.kreatine.autodispose

/**
 * Acts as the BaseScreen that ImpiantoDettaglioControllerImpl reports to, though loading and
 * onError do nothing here.
 */
class ImpiantoDettaglioFragment: Fragment(), BaseScreen {
    companion object {
        /**
         * Sets impiantoId through its delegate before the fragment is shown, because onCreateView
         * reads it at once to find the plant.
         */
        @JvmStatic fun newInstance(impiantoId: Int): ImpiantoDettaglioFragment {
            val fragment = ImpiantoDettaglioFragment()
            fragment.impiantoId = impiantoId
            return fragment
        }
    }

    private lateinit var binding: FragmentImpiantoDettaglioBinding
    private var impiantoId: Int by FragmentArgumentDelegate()
    /**
     * Built when the field initialises, with this screen as its target; here it is used only for
     * 401 websocket errors.
     */
    private val controller = ImpiantoDettaglioControllerImpl(this)
    private lateinit var impianto: Impianto
    /**
     * Its id goes to every tab fragment; onBtnUtenzaClick replaces it and rebuilds the current
     * tab.
     */
    private lateinit var userGroup: UserGroup

    /**
     * Calls the BaseScreen default implementation explicitly rather than adding its own handling.
     */
    override fun onUnauthorized() {
        super<BaseScreen>.onUnauthorized()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImpiantoDettaglioBinding.inflate(inflater, container, false)
        binding.setFragment(this)

        // The !! throws if the store has no plant under impiantoId.
        impianto = dependencies.impiantiComponent.impianti[impiantoId]!!

        // First user group by name other than "0", otherwise the first one
        val displayedUserGroup = impianto.userGroups.sortedBy { it.name }.firstOrNull { it.name != "0" }
            ?: impianto.userGroups.first()

        // For groups named B, 0 and A, the sort gives 0, A, B and A is chosen; with only a group
        // named 0, the fallback picks it; an empty list makes first() throw.
        this.userGroup = displayedUserGroup

        binding.toolbar.title = impianto.name
        binding.toolbarUtenza.text = displayedUserGroup.idOrAdmin()

        binding.tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // After recreation the child fragment manager restores the previous tab fragment, so tab 0
        // is added only on first creation.
        if (savedInstanceState == null) {
            showTab(0)
        }

        return binding.root
    }

    /**
     * Positions 0, 1 and 2 map to Gruppi, Zone and Carichi; any other position, such as 3, shows
     * Logs.
     */
    private fun showTab(position: Int) {
        when (position) {
            0 -> show(GruppiFragment.newInstance(this.impiantoId, this.userGroup.id))
            1 -> show(ZoneFragment.newInstance(this.impiantoId, this.userGroup.id))
            2 -> show(CarichiFragment.newInstance(this.impiantoId, this.userGroup.id))
            else -> show(LogsFragment.newInstance(this.impiantoId, this.userGroup.id))
        }
    }

    private fun show(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            // The tag is the class simple name, which handleInsertedGroupUpdates uses to find the
            // Gruppi tab.
            replace(R.id.tab_host, fragment, fragment::class.java.simpleName)
            commit()
        }
    }

    override fun onResume() {
        super.onResume()

        // The subscription starts on each resume, so websocket messages are handled only while the
        // screen is in the foreground.
        websocketSubjectUi()
            .subscribe(::onWebsocketMessage)
            .autodispose(this)
    }

    fun onBtnUtenzaClick(view: View) {
        // Sorted by name in the same way as the initial choice, so the popover lists groups in a
        // stable order.
        val userGroups = impianto.userGroups.sortedBy { it.name }

        val choices = userGroups
            .map { UtenzaPopoverChoice(it.idOrAdmin(), it) }
            .toTypedArray<eu.daldafen.kreatine.PopoverChoice>()
        val result = PopoverFragment
            .newInstance(impianto.name, "Seleziona l'utenza", choices, R.style.AppPopover)
            .showWithResult(activity!!, childFragmentManager)
        // The observer is tied to this fragment's lifecycle; results other than
        // UtenzaPopoverChoice are ignored.
        result.observe(this, Observer {
            if (it is UtenzaPopoverChoice) {
                binding.toolbarUtenza.text = it.text
                this@ImpiantoDettaglioFragment.userGroup = it.userGroup
                showTab(binding.tabs.selectedTabPosition)
            }
        })
    }

    fun onBtnSettingsClick(view: View) {
        val choices =  arrayOf(
            AntijammingPopoverChoice(),
            AggiungiCodiceUtentePopoverChoice()
        )
        val subtitle = getString(R.string.impianto_settings_popover_subtitle, impianto.name, userGroup.idOrAdmin())
        val result = PopoverFragment
            .newInstance(impianto.name, subtitle, choices, R.style.AppPopover)
            .showWithResult(activity!!, childFragmentManager)
        // The cast to MainActivity throws if the fragment is hosted by another activity.
        result.observe(this, Observer {
            if (it is AntijammingPopoverChoice) {
                (activity as MainActivity).goto(AntijammingFragment.newInstance(this.userGroup.id))
            } else if (it is AggiungiCodiceUtentePopoverChoice) {
                (activity as MainActivity).goto(AggiungiImpiantoFragment.newInstance(impianto.serialNumber))
            }
        })
    }

    /**
     * The content is cast to the class that matches message.type, so a mismatched payload throws
     * ClassCastException; unknown types are ignored.
     */
    private fun onWebsocketMessage(message: WebsocketMessage) {
        when (message.type) {
            WS_INSERTED_GROUP -> handleInsertedGroupUpdates(message.content as InsertedGroupMessage)
            WS_PRODUCT -> {
                    val product = message.content as ProductMessage
                    // The store is updated for every product, but the UI reacts only when the
                    // message is for this plant.
                    dependencies.impiantiComponent.impianti.update(product)
                    if (product.product == impiantoId) {
                        val statoImpianto = product.status
                        // Manutenzione or Disconnesso leaves the screen by a back press; Occupato
                        // shows the overlay; Connesso hides it with INVISIBLE, which keeps its
                        // layout space; other statuses leave it unchanged.
                        if (statoImpianto == StatoImpianto.Manutenzione.rawValue || statoImpianto == StatoImpianto.Disconnesso.rawValue) {
                                activity!!.onBackPressed()
                        } else if (statoImpianto == StatoImpianto.Occupato.rawValue) {
                            binding.layoutImpiantoOccupato.visibility = View.VISIBLE
                        } else if (statoImpianto == StatoImpianto.Connesso.rawValue) {
                            binding.layoutImpiantoOccupato.visibility = View.INVISIBLE
                        }
                    }
                }
            WS_ERROR -> {
                val errorMessage = message.content as ErrorMessage
                // A 401 goes through the controller as an UnauthorizedException; any other code
                // shows its msg in a popup.
                if (errorMessage.code == 401) {
                    controller.manageError(this, UnauthorizedException())
                } else {
                    popup(errorMessage.msg)
                }
            }
            // State messages update only the shared store, with no change to this screen's UI.
            WS_PRODUCT_STATE -> dependencies.impiantiComponent.impianti.update(message.content as ProductStateMessage)
            else -> Unit
        }
    }

    /**
     * If no group has the message's usergroupId, only the refresh runs, and the refresh is skipped
     * when the Gruppi tab is not shown.
     */
    private fun handleInsertedGroupUpdates(insertedGroupMessage: InsertedGroupMessage) {
        // The user group that the message names is updated, whether or not it is displayed. The
        // Gruppi list refresh runs for every message.
        impianto.userGroups
            .firstOrNull { it.id == insertedGroupMessage.usergroupId }
            ?.inserted_group = insertedGroupMessage.insertedGroup
        // Tabs are hosted by the child fragment manager (see show())
        (childFragmentManager.findFragmentByTag(GruppiFragment::class.java.simpleName) as GruppiFragment?)?.refreshList()
    }

    /**
     * Has no loading indicator; it shows nothing while the controller works.
     */
    override fun loading(visible: Boolean) {
    }

    override fun onError(t: Throwable) {
    }
}
