/*
 * Hosts the five-tab bottom navigation, with FragNavController building each tab's root fragment
 * and keeping that tab's push/pop stack. onCreate wires tab selection and hides the bar while the
 * soft keyboard is open. It picks the starting tab, which is notifications when
 * app.tappedNotificationData is set, and starts push registration, the rating prompt and billing
 * work, all tied to the activity through autodispose. onResume and onPause open and close the
 * websocket, run the version check and handle a notification tapped while this activity was
 * already alive.
 */
package com.ralnoto.femax.ui.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import co.kyash.rkd.KeyboardDetector
import co.kyash.rkd.KeyboardStatus
import com.ralnoto.femax.R
import com.ralnoto.femax.app
import com.ralnoto.femax.billing.RxBilling
import com.ralnoto.femax.controllers.AppVersionController
import com.ralnoto.femax.controllers.AppVersionControllerImpl
import com.ralnoto.femax.controllers.RatingController
import com.ralnoto.femax.controllers.RatingControllerImpl
import com.ralnoto.femax.controllers.UpdatePushRegistrationController
import com.ralnoto.femax.controllers.UpdatePushRegistrationControllerImpl
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.di.websocket
import com.ralnoto.femax.ui.fragments.ContoFragment
import com.ralnoto.femax.ui.fragments.ListaImpiantiFragment
import com.ralnoto.femax.ui.fragments.MenuFragment
import com.ralnoto.femax.ui.fragments.NotificheFragment
import com.ralnoto.femax.ui.fragments.ProfiloFragment
import com.ralnoto.femax.ui.fragments.util.LoadingManagerDelegate
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.ncapdevi.fragnav.FragNavController
import eu.daldafen.kreatine.FullscreenLoadingManager
import eu.daldafen.kreatine.MessageDialogFragment
import eu.daldafen.kreatine.autodispose
import eu.daldafen.kreatine.dump
import eu.daldafen.kreatine.setAlphaComponent
import eu.daldafen.log.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class MainActivity :
    AppCompatActivity(),
    FragNavController.RootFragmentListener,
    LoadingManagerDelegate,
    RatingController.Screen, AppVersionController.Screen {

    /**
     * Exposed through LoadingManagerDelegate so BaseScreen.loading in hosted screens can show this
     * fullscreen loading.
     */
    override val loadingManager = FullscreenLoadingManager(this)

    /**
     * Root and pushed fragments are swapped into the R.id.fragment_host container.
     */
    private val navController = FragNavController(supportFragmentManager, R.id.fragment_host)

    /**
     * This screen ignores loading and error callbacks; only a successful update is logged.
     */
    private val updatePushController =
        UpdatePushRegistrationControllerImpl(object : UpdatePushRegistrationController.Screen {
            override fun loading(visible: Boolean) {}
            override fun onError(t: Throwable) {}
            override fun onUpdatedPushRegistration(pushId: String) {
                Log.d("Successfully updated pushId $pushId", this)
            }
        })

    /**
     * Passes this activity as the Screen, so an obsolete version comes back through onAppObsolete.
     */
    private val appVersionController = AppVersionControllerImpl(versionCode(), this)

    val rxBilling: RxBilling = dependencies.rxBilling()

    /**
     * Must match the indices 0..4 handled by getRootFragment and used by switchTab.
     */
    override val numberOfRootFragments = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.TRANSPARENT

        // A recreated instance is discarded and restarted from SplashActivity; passing null to
        // super.onCreate keeps the fragment manager from restoring the old fragments.
        if (savedInstanceState != null) {
            super.onCreate(null)
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        } else
            super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        val bottomNavigation: BottomNavigationView = findViewById(R.id.bottom_navigation)

        bottomNavigation.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED

        val color = ContextCompat.getColor(this, R.color.coolGrey)

        // ColorStateList takes the first matching spec: checked items get the full grey, and the
        // empty spec matches every other item, which gets the grey at 0.3 alpha.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )

        val colors = intArrayOf(
            color,
            color.setAlphaComponent(0.3f)
        )

        val colorStateList = ColorStateList(states, colors)

        bottomNavigation.itemIconTintList = colorStateList

        // Menu order and tab index differ, e.g. menu_conto maps to tab 2, which getRootFragment
        // builds as ContoFragment; returning true marks the item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.menu_conto     -> navController.switchTab(2)
                R.id.menu_impianti  -> navController.switchTab(0)
                R.id.menu_menu      -> navController.switchTab(4)
                R.id.menu_notifiche -> navController.switchTab(1)
                R.id.menu_profilo   -> navController.switchTab(3)
            }

            true
        }

        // Tapping the current tab again pops its stack back to the root fragment.
        bottomNavigation.setOnNavigationItemReselectedListener {
            navController.clearStack()
        }

        // OPENED hides the bar at once, while CLOSED is delayed 16 ms on the main thread before
        // the bar is shown again.
        KeyboardDetector(this)
            .observe()
            .flatMap {
                if (it == KeyboardStatus.CLOSED)
                    Observable
                        .just(it)
                        .delay(16, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                else
                    Observable.just(it)
            }
            .subscribe {
                when (it) {
                    KeyboardStatus.OPENED -> findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                        View.GONE
                    else                  -> findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                        View.VISIBLE
                }
            }
            .autodispose(this)

        // Set before initialize, which asks getRootFragment for the starting tab's root.
        navController.setRootFragmentListener(this)

        // if this activity was started by a notification click, navigate to the notifications tab
        if (app.tappedNotificationData != null) {
            Log.d("Handling push in onCreate: ${app.tappedNotificationData.dump()}", this)

            // savedInstanceState is always null here, because restored instances returned earlier;
            // tab 1 is NotificheFragment.
            navController.initialize(1, savedInstanceState)

            // Keeps the bottom bar's highlighted item in step with the tab just opened.
            findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
                R.id.menu_notifiche

            // Cleared so the onResume that follows onCreate does not handle the same notification
            // again.
            app.tappedNotificationData = null
        } else
            navController.initialize(0, savedInstanceState)

        updatePushController
            .updatePushRegistration()
            .autodispose(this)

        RatingControllerImpl(versionCode(), this)
            .checkAndShowRatingRequest()
            .autodispose(this)

        // Registering as a lifecycle observer lets rxBilling follow this activity's lifecycle
        // before the connection is opened.
        lifecycle.addObserver(rxBilling)
        rxBilling.connect()

        rxBilling.queryPurchaseHistory()
            .subscribe(
                { Log.e("queryPurchaseHistory: $it", this) },
                { it.printStackTrace() }
            )
            .autodispose(this)
    }

    override fun onResume() {
        // Requires a current profile, or the !! throws; the socket is opened with the profile id
        // on every resume and closed again in onPause.
        websocket().init(dependencies.profileComponent.currentProfile!!.id).connect()
        super.onResume()

        // Runs on every resume, so an obsolete version is reported even after returning from the
        // background.
        appVersionController
            .execute()
            .autodispose(this)

        // a notification may have been tapped while this activity already existed
        if (app.tappedNotificationData != null) {
            Log.d("Handling push in onResume: ${app.tappedNotificationData.dump()}", this)

            // Setting selectedItemId fires the selection listener, which switches to tab 1.
            findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
                R.id.menu_notifiche

            app.tappedNotificationData = null
        }
    }

    override fun onPause() {
        super.onPause()

        websocket().disconnect()
    }

    /**
     * Builds each tab's root on demand; any index outside 0..4 throws.
     */
    override fun getRootFragment(index: Int): Fragment =
        when (index) {
            0    -> ListaImpiantiFragment()
            1    -> NotificheFragment()
            2    -> ContoFragment()
            3    -> ProfiloFragment()
            4    -> MenuFragment()
            else -> throw IllegalArgumentException()
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Navigation state is saved after super, though onCreate discards any restored instance.
        navController.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // At a tab root, or when nothing could be popped, falls back to the default back handling.
        if (navController.isRootFragment || !navController.popFragment())
            super.onBackPressed()
    }

    /**
     * Pushes onto the stack of the currently selected tab.
     */
    fun goto(fragment: Fragment) {
        navController.pushFragment(fragment)
    }

    /**
     * Pops the top fragment of the current tab without the root check done in onBackPressed.
     */
    fun popFragment() {
        navController.popFragment()
    }

    override fun onShowRatingRequest() {
        val title = getString(R.string.rating_title, getString(R.string.app_name))
        val body = getString(R.string.rating_message)
        val buttonOk = getString(R.string.rating_btn_ok)
        val buttonNegative = getString(R.string.rating_btn_close)

        MessageDialogFragment
            .newInstance(resources, title, body, false, buttonOk, true, buttonNegative)
            .showWithResult(this, supportFragmentManager)
            .observe(this, Observer {
                if (it.isPositiveButton) {
                    val uri = Uri.parse(
                        "market://details?id=com.ralnoto.femax"
                    )

                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            })
    }

    override fun onAppObsolete() {
        showAppObsoletePopup()
    }
}
