/*
 * Shows the current profile in a data-bound form and lets the user edit the first and last name
 * and pick a new avatar, then saves through UpdateProfileControllerImpl. The avatar arrives as an
 * event from ClickedAvatarViewModel after the avatar image sends the user to
 * ProfiloAvatarFragment, and it is kept until save. A toolbar menu entry logs out through
 * LogoutControllerImpl. When logout ends, the app goes to PreLoginActivity. Both the controllers
 * and the click handlers use this fragment as their screen.
 */
package com.ralnoto.femax.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.LogoutController
import com.ralnoto.femax.controllers.LogoutControllerImpl
import com.ralnoto.femax.controllers.UpdateProfileController
import com.ralnoto.femax.controllers.UpdateProfileControllerImpl
import com.ralnoto.femax.databinding.FragmentProfiloBinding
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.Profile
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.activities.PreLoginActivity
import com.ralnoto.femax.ui.fragments.util.loadImage
import eu.daldafen.kreatine.autodispose
import eu.daldafen.kreatine.observeActivityEventLiveData
import eu.daldafen.kreatine.textString
import eu.daldafen.kreatine.toast
import eu.daldafen.log.Log

class ProfiloFragment : Fragment(), UpdateProfileController.Screen {

	private lateinit var binding: FragmentProfiloBinding
	/**
	 * Avatar picked in this session. It stays null until an avatar event arrives, and save then
	 * falls back to the profile's stored avatar.
	 */
	private var newAvatar: String? = null
	private val controller = UpdateProfileControllerImpl(this)
	/**
	 * Success and failure both end in onLogoutCompleted. So a failed logout is logged and still
	 * opens PreLoginActivity and finishes the host activity.
	 */
	private val logoutController = LogoutControllerImpl(object : LogoutController.Screen {
		override fun onLogoutCompleted() {
			val intent = Intent(activity, PreLoginActivity::class.java)
			startActivity(intent)
			activity!!.finish()
		}

		override fun loading(visible: Boolean) {
			this@ProfiloFragment.loading(visible)
		}

		override fun onError(t: Throwable) {
			Log.w("Error during logout", t, this)
			onLogoutCompleted()
		}
	})

	override fun onUpdatedProfileResponse(profile: Profile) {
		toast(R.string.profile_save_ok, Toast.LENGTH_LONG)
	}

	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profilo, container, false)
		// A current profile must exist when the view is created, or the non-null assertion throws.
		binding.profile = dependencies.profileComponent.currentProfile!!
		binding.fragment = this

		binding.toolbar.menu
				.add(R.string.menu_entry_logout)
				.setOnMenuItemClickListener {
					// Returning true marks the menu click as handled.
					logoutController.logout().autodispose(this)
					true
				}.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)


		// Pending bindings are flushed before the picked avatar is loaded into the image view.
		observeActivityEventLiveData(ClickedAvatarViewModel::class.java) { avatar ->
			binding.executePendingBindings()
			newAvatar = avatar
			binding.imgAvatar.loadImage(avatar)
		}

		return binding.root
	}

	fun onAvatarImageClick(view: View) {
		(activity as MainActivity).goto(ProfiloAvatarFragment())
	}

	/**
	 * Both fields are checked before returning, so two empty fields show two errors at once. A
	 * field that is filled again has its error cleared. For example, an empty first name with a
	 * filled last name marks only tilFirstName and skips the update.
	 */
	fun onBtnSaveClick(view: View) {
		val firstName = binding.txtFirstName.textString()
		var valid = true
		if (firstName.isEmpty()) {
			binding.tilFirstName.error = getString(R.string.err_empty_field)
			valid = false
		} else {
			binding.tilFirstName.error = null
		}
		val lastName = binding.txtLastName.textString()
		if (lastName.isEmpty()) {
			binding.tilLastName.error = getString(R.string.err_empty_field)
			valid = false
		} else {
			binding.tilLastName.error = null
		}

		if (valid) {
			// With no avatar picked in this session, the stored avatar is sent again.
			val newAvatarUrl = newAvatar ?: dependencies.profileComponent.currentProfile!!.avatar
			controller.updateProfile(firstName, lastName, newAvatarUrl).autodispose(this)
		}
	}
}
