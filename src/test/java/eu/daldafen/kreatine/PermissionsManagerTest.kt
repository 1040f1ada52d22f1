/*
 * Checks that a second askPermissionsRx call waits for, and then gets, its own answer after an
 * earlier call has already succeeded. The permission state lives in the shadow package manager's
 * info for the activity's own package.
 */
package eu.daldafen.kreatine

import android.Manifest.permission.CAMERA
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsManagerTest {

    @Test
    fun eachRxRequestGetsItsOwnResult() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = PermissionsManager(activity)
        val packageManager = shadowOf(activity.packageManager)
        packageManager.addPermissionInfo(PermissionInfo().apply { name = CAMERA; group = "android.permission-group.CAMERA" })
        val info = packageManager.getInternalMutablePackageInfo(activity.packageName)
        info.requestedPermissions = arrayOf(CAMERA)
        // Already granted, so the first request succeeds at once; then the camera is revoked.
        info.requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        assertTrue(manager.askPermissionsRx().blockingGet().allGranted)
        info.requestedPermissionsFlags = intArrayOf(0)

        // test() subscribes without blocking, so the still pending result can be checked.
        val second = manager.askPermissionsRx().test()
        second.assertNoValues()
        // This passes the request code and a denied CAMERA answer for the second request, and only
        // after this should the request emit.
        manager.onRequestPermissionsResult(17622, arrayOf(CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        // One denial is expected to come out as FOREVER_DENIED with a false second field.
        second.assertValue(PermissionsResult(mapOf(CAMERA to PermissionStatus.FOREVER_DENIED), false))
    }
}
