package com.ralnoto.femax.ui.impianto

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment

/** The steps the tests of a system's detail share: the list, the detail, its tabs, their rows, the popups. */
abstract class DettaglioJobTest : JobTest() {
    protected lateinit var main: MainActivity

    /**
     * Logs in, shows the list of systems and waits for Casa's row; the websocket is open. The user has rated this
     * version already: the rating request's answer would otherwise take the next popup's (one-shot, activity-wide).
     */
    protected fun showList(): RecyclerView {
        logIn()
        dependencies.repositories.rating().write("""{"last_versioncode":16}""".toByteArray())
        main = launch(MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.recyclerview_listaimpianti)
        waitUntil("the list of systems") { list.adapter!!.itemCount == 1 }
        check(backend.awaitSockets(1))
        return list
    }

    /** The detail of Casa, pushed directly once the list has loaded. */
    protected fun openDetail(): ImpiantoDettaglioFragment {
        showList()
        main.goto(ImpiantoDettaglioFragment.newInstance(1))
        return shownDetail()
    }

    protected fun shownDetail(): ImpiantoDettaglioFragment {
        var detail: ImpiantoDettaglioFragment? = null
        waitUntil("the detail") {
            detail = main.hostedFragment() as? ImpiantoDettaglioFragment
            detail?.isResumed == true
        }
        return detail!!
    }

    /** Selects a tab of the detail and waits until its list holds [count] rows. */
    protected fun tab(detail: ImpiantoDettaglioFragment, position: Int, count: Int): RecyclerView {
        detail.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.select()
        var list: RecyclerView? = null
        waitUntil("tab $position with $count rows") {
            list = tabFragment(detail)?.view?.findViewById(R.id.recyclerview)
            list?.adapter?.itemCount == count
        }
        return list!!
    }

    protected fun tabFragment(detail: ImpiantoDettaglioFragment): Fragment? =
        detail.childFragmentManager.findFragmentById(R.id.tab_host)?.takeIf { it.isResumed }

    /** The row view at [position], laid out as on a phone screen. */
    protected fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    protected fun text(list: RecyclerView, position: Int, id: Int): String =
        row(list, position).findViewById<TextView>(id).text.toString()
}
