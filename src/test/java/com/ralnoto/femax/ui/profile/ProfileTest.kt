/*
 * Tests the profile tab of the main screen: editing and saving the name, refusing empty fields,
 * choosing an avatar and logging out. openProfile logs in, selects the tab and returns the profile
 * fragment's view. Saves are confirmed by the profile_save_ok toast, then checked on the backend
 * and in the cached profile of dependencies.profileComponent. Avatar images come through Picasso,
 * so the tests advance the paused main looper with picassoTime while they wait.
 */
package com.ralnoto.femax.ui.profile

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.activities.PreLoginActivity
import com.ralnoto.femax.ui.fragments.ProfiloAvatarFragment
import com.ralnoto.femax.ui.fragments.ProfiloFragment
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ProfileTest : JobTest() {

    private lateinit var main: MainActivity

    /**
     * The first visible fragment of type F, or null; a hidden fragment of that type does not
     * count.
     */
    private inline fun <reified F : Fragment> shown(): F? =
        main.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isVisible }

    private fun openProfile(): View {
        logIn()
        main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_profilo
        waitUntil("the profile tab") { shown<ProfiloFragment>() != null }
        return shown<ProfiloFragment>()!!.view!!
    }

    /** Picasso's dispatcher delivers in batches 200 ms apart, on the paused clock. */
    private fun picassoTime() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** A pixel of the image Picasso loaded into this view, or null while it shows none. */
    private fun ImageView.loaded(): Int? =
        (drawable as? BitmapDrawable)?.takeIf { it.javaClass.simpleName == "PicassoDrawable" }?.bitmap?.getPixel(10, 10)

    private fun View.text(id: Int) = findViewById<EditText>(id).text.toString()

    /**
     * The TextInputLayout's error, null when none is shown.
     */
    private fun View.error(id: Int) = findViewById<TextInputLayout>(id).error

    @Test
    fun aNewNameReachesTheServerAndTheCachedProfile() {
        val profile = openProfile()
        assertEquals("Mario", profile.text(R.id.txt_first_name))
        profile.findViewById<EditText>(R.id.txt_first_name).setText("Luigi")
        profile.findViewById<EditText>(R.id.txt_last_name).setText("Verdi")
        // Both names change in one save.
        profile.findViewById<View>(R.id.btn_save).performClick()

        waitUntil("the saved toast") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.profile_save_ok) }
        backend.inspect { assertEquals("Luigi Verdi", it.account(1)!!.run { "$firstName $lastName" }) }
        // The screens read the cached profile through the ProfileComponent, reset after the change.
        assertEquals("Luigi Verdi", dependencies.profileComponent.currentProfile!!.run { "$firstName $lastName" })
    }

    @Test
    fun anEmptyNameIsRefusedOnItsField() {
        val profile = openProfile()
        profile.findViewById<EditText>(R.id.txt_last_name).setText("")
        profile.findViewById<View>(R.id.btn_save).performClick()
        // The check is local: the error shows at once, without waiting.
        assertEquals(main.getString(R.string.err_empty_field), profile.error(R.id.til_last_name))
        assertNull(profile.error(R.id.til_first_name))
        // Time for a request that should not have been sent.
        Thread.sleep(500)
        // Runs pending main-looper work, so a reply to a request, if one had been sent, would show
        // its toast now.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        // The backend still has the old last name.
        backend.inspect { assertEquals("Rossi", it.account(1)!!.lastName) }

        // Both fields are checked at once, and a filled field loses its old error.
        profile.findViewById<EditText>(R.id.txt_first_name).setText("")
        profile.findViewById<EditText>(R.id.txt_last_name).setText("Rossi")
        profile.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(main.getString(R.string.err_empty_field), profile.error(R.id.til_first_name))
        assertNull(profile.error(R.id.til_last_name))
    }

    @Test
    fun aChosenAvatarIsSavedAsTheProfilesAvatar() {
        openProfile().findViewById<View>(R.id.img_avatar).performClick()
        waitUntil("the avatar grid") {
            // The wait covers both the fragment appearing and its adapter holding three items.
            shown<ProfiloAvatarFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount == 3
        }
        val grid = shown<ProfiloAvatarFragment>()!!.view!!.findViewById<RecyclerView>(R.id.recyclerview)
        // Without a layout pass the grid binds no view holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // The item views are the ImageViews themselves; the first two cells are taken.
        val (first, cell) = (0..1).map { grid.findViewHolderForAdapterPosition(it)!!.itemView as ImageView }
        // Three columns: the second avatar sits beside the first.
        assertEquals(first.top, cell.top)
        // Calling picassoTime on each try moves the paused clock on, so Picasso can deliver its
        // batches.
        waitUntil("the avatar images from the server") { picassoTime(); first.loaded() != null && cell.loaded() != null }
        val chosen = cell.loaded()
        // The two cells show different images, so the pixel can tell which one the profile shows
        // later.
        assertNotEquals(first.loaded(), chosen)

        cell.performClick()
        waitUntil("the profile again") { shown<ProfiloFragment>() != null && shown<ProfiloAvatarFragment>() == null }
        val profile = shown<ProfiloFragment>()!!.view!!
        waitUntil("the chosen avatar shown") {
            picassoTime()
            // The profile's avatar must show the same pixel as the chosen second cell.
            profile.findViewById<ImageView>(R.id.img_avatar).loaded() == chosen
        }
        profile.findViewById<View>(R.id.btn_save).performClick()

        waitUntil("the saved toast") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.profile_save_ok) }
        backend.inspect { assertEquals("avatars/a2.png", it.account(1)!!.avatar) }
        // The backend keeps the relative path, while the cached profile holds a full URL built
        // from restUrl, then static/, then that path.
        assertEquals(backend.restUrl + "static/avatars/a2.png", dependencies.profileComponent.currentProfile!!.avatar)
    }

    @Test
    fun logoutLandsOnTheLoginScreenWithNoTokenLeft() {
        val toolbar = openProfile().findViewById<Toolbar>(R.id.toolbar)
        val site = backend.restUrl.toHttpUrl()
        // A session cookie is stored for the backend's site, so the test can check that logout
        // clears it.
        dependencies.cookieJar.saveFromResponse(site, listOf(Cookie.parse(site, "sessionid=abc; Path=/")!!))
        val item = toolbar.menu.getItem(0)
        assertEquals(main.getString(R.string.menu_entry_logout), item.title)
        // The first toolbar item is the logout entry; performIdentifierAction returns true when
        // the item was handled.
        assertTrue(toolbar.menu.performIdentifierAction(item.itemId, 0))

        assertTrue(launchStarted() is PreLoginActivity)
        assertTrue(main.isFinishing)
        // After logout no token is left stored locally or on the backend, and no cookie remains
        // for the site.
        assertNull(dependencies.repositories.token().syncRead())
        backend.inspect { assertTrue(it.tokens.isEmpty()) }
        assertTrue(dependencies.cookieJar.loadForRequest(site).isEmpty())
    }
}
