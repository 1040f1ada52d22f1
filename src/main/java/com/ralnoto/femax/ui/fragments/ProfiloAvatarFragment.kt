/*
 * Lets the user pick an avatar from a grid with three columns. onCreateView binds the layout,
 * installs an empty adapter and starts loading the avatar URLs. The URLs arrive in
 * onAvatarsResponse and become AvatarHolder items. A tap stores the chosen URL in a
 * ClickedAvatarViewModel scoped to the activity, then pops this fragment. The lateinit binding is
 * set only in onCreateView, so reading it earlier throws.
 */
package com.ralnoto.femax.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.AvatarsController
import com.ralnoto.femax.controllers.AvatarsControllerImpl
import com.ralnoto.femax.databinding.FragmentProfiloAvatarBinding
import com.ralnoto.femax.ui.activities.MainActivity
import eu.daldafen.kreatine.autodispose
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ProfiloAvatarFragment : Fragment(), AvatarsController.Screen {
    private val controller = AvatarsControllerImpl(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentProfiloAvatarBinding>(inflater, R.layout.fragment_profilo_avatar, container, false)
        binding.toolbar.setNavigationOnClickListener { activity!!.onBackPressed() }

        val recyclerview = binding.recyclerview
        recyclerview.setHasFixedSize(true)
        recyclerview.itemAnimator = null //disable insert & update animations

        // The grid has three columns.
        recyclerview.layoutManager = GridLayoutManager(inflater.context, 3)
        val adapter = FlexibleAdapter<IFlexible<*>>(ArrayList(), null, true)
        adapter.addListener(FlexibleAdapter.OnItemClickListener { view, position ->
            val url = (adapter.getItem(position) as AvatarHolder).url
            // Scoping the view model to the activity keeps the chosen URL after this fragment is
            // popped, so other fragments of the same activity can read it.
            ViewModelProviders.of(activity!!).get(ClickedAvatarViewModel::class.java).setAvatarUrl(url)
            (activity as MainActivity).popFragment()
            // Returning false tells FlexibleAdapter not to activate or toggle the clicked item.
            false
        })
        recyclerview.adapter = adapter

        // Loading starts in onCreateView, so it runs again each time the view is recreated.
        controller.getAvatars().autodispose(this)
        return binding.root
    }

    override fun onAvatarsResponse(urls: List<String>) {
        Log.e("onAvatarsResponse $urls", this)
        val newHolders = urls.map{ AvatarHolder(it) }
        val recyclerview = binding.recyclerview
        // The adapter is created with IFlexible as its item type but is cast here to AvatarHolder
        // to match the list passed in.
        val adapter = recyclerview.adapter as FlexibleAdapter<AvatarHolder>
        adapter.updateDataSet(newHolders)
    }

    private lateinit var binding: FragmentProfiloAvatarBinding
}
