/*
 * Requests Android runtime permissions for an activity or one of its fragments and reports the
 * outcome in one of two ways, chosen by request code. Callback requests report through the lambdas
 * set by the chainable onAllGranted, onDenied and onForeverDenied setters. Rx requests emit a
 * PermissionsResult into a shared BehaviorSubject that the returned Single reads. Each ask first
 * narrows the request to manifest permissions not yet granted and then calls the platform, whose
 * answer must be fed into onRequestPermissionsResult. Set the callbacks before asking, because the
 * ask path can fire them synchronously.
 */
package eu.daldafen.kreatine

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class PermissionsManager(
        private val activity: FragmentActivity,
        private val permissionReqCode: Int = 17621,
        private val rxPermissionReqCode: Int = 17622) {

    /**
     * The callbacks default to no-ops, so an outcome whose handler was never set is dropped.
     */
    private var onAllGranted: () -> Unit = {}
    private var onDenied: (List<String>) -> Unit = {}
    private var onForeverDenied: (List<String>) -> Unit = {}
    /**
     * Only the Rx paths emit into this subject, and a new value is what each pending Rx Single
     * waits for.
     */
    private val subject: BehaviorSubject<PermissionsResult> = BehaviorSubject.create()

    init {
        // The block given to autodispose completes the subject. A Single still waiting at that
        // point fails with NoSuchElementException, because firstElement() then finds no element to
        // pass to toSingle().
        activity.lifecycle.autodispose { subject.onComplete() }
    }

    fun onAllGranted(block: () -> Unit): PermissionsManager {
        onAllGranted = block
        return this
    }

    fun onDenied(block: (List<String>) -> Unit): PermissionsManager {
        onDenied = block
        return this
    }

    fun onForeverDenied(block: (List<String>) -> Unit): PermissionsManager {
        onForeverDenied = block
        return this
    }

    /**
     * A null list asks for every manifest permission that is not yet granted.
     */
    fun askPermissions(permissions: List<String>? = null) {
        askPermissionsInternal(null, permissions, permissionReqCode)
    }

    fun askPermissions(fragment: Fragment, permissions: List<String>? = null) {
        askPermissionsInternal(fragment, permissions, permissionReqCode)
    }

    fun askPermissionsRx(permissions: List<String>? = null): Single<PermissionsResult> {
        // The Single is built before the request is made. BehaviorSubject replays its latest
        // value, so a result emitted synchronously still reaches a later subscriber, while an
        // earlier request's result is skipped.
        val previous = subject.value
        val single = subject.filter { it !== previous }.firstElement().toSingle()
        askPermissionsInternal(null, permissions, rxPermissionReqCode)
        return single
    }

    fun askPermissionsRx(fragment: Fragment, permissions: List<String>? = null): Single<PermissionsResult> {
        val previous = subject.value
        val single = subject.filter { it !== previous }.firstElement().toSingle()
        askPermissionsInternal(fragment, permissions, rxPermissionReqCode)
        return single
    }

    private fun askPermissionsInternal(fragment: Fragment?, permissions: List<String>? = null, permissionReqCode: Int) {
        // Below API 23 permissions are granted at install time, so success is reported at once
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissionReqCode == rxPermissionReqCode) {
                subject.onNext(PermissionsResult(emptyMap(), true))
            } else {
                onAllGranted()
            }
            return
        }
        // The request is limited to declared, still-missing permissions. For example, missing
        // [CAMERA, FINE_LOCATION] and asked [CAMERA, READ_CONTACTS] give {CAMERA}. intersect also
        // collapses duplicates.
        val permissionsIntersection = findNotGrantedPermissionsFromManifest().let {
            if (permissions == null) it else it.intersect(permissions)
        }
        // When there is nothing to ask, success is reported synchronously and no system dialog is
        // shown.
        if (permissionsIntersection.isEmpty()) {
            if (permissionReqCode == rxPermissionReqCode) {
                subject.onNext(PermissionsResult(emptyMap(), true))
            } else {
                onAllGranted()
            }
        } else {
            val permissionsArray = permissionsIntersection.toTypedArray()
            // With a fragment, the platform delivers the answer to that fragment's callback
            // instead of the activity's.
            if (fragment != null) {
                fragment.requestPermissions(permissionsArray, permissionReqCode)
            } else {
                ActivityCompat.requestPermissions(activity, permissionsArray, permissionReqCode)
            }
        }
    }

    /**
     * The platform sends request answers to the activity's or fragment's callback, so this must be
     * called from there with the same arguments. Other request codes are ignored.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionReqCode) {
            val granted = ArrayList<String>()
            val denied = ArrayList<String>()
            val foreverDenied = ArrayList<String>()
            // grantResults is read in parallel with permissions, by index.
            permissions.indices.forEach {
                val permission = permissions[it]
                if (grantResults[it] == PackageManager.PERMISSION_GRANTED) {
                    granted += permission
                } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                    denied += permission
                } else {
                    foreverDenied += permission
                }
            }
            // Forever-denied takes precedence. For example, CAMERA denied and LOCATION forever
            // denied calls only onForeverDenied([LOCATION]), and onDenied is not called.
            if (foreverDenied.isNotEmpty()) {
                onForeverDenied(foreverDenied)
            } else if (denied.isNotEmpty()) {
                onDenied(denied)
            } else {
                onAllGranted()
            }
        } else if (requestCode == rxPermissionReqCode) {
            // Empty arrays leave allGranted true with an empty map.
            var allGranted = true
            val results = mutableMapOf<String, PermissionStatus>()
            permissions.indices.forEach {
                val permission = permissions[it]
                if (grantResults[it] == PackageManager.PERMISSION_GRANTED) {
                    results.put(permission, PermissionStatus.GRANTED)
                } else {
                    allGranted = false
                    if (activity.shouldShowRequestPermissionRationale(permission)) {
                        results.put(permission, PermissionStatus.DENIED)
                    } else {
                        results.put(permission, PermissionStatus.FOREVER_DENIED)
                    }
                }
            }
            subject.onNext(PermissionsResult(results, allGranted))
        }
    }

    fun goToSettings() {
        // This opens the system's details page for this app, where the user can still grant
        // forever-denied permissions by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    fun findNotGrantedPermissionsFromManifest(): List<String> {
        val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS);
        val dangerousPermissions = ArrayList<String>()
        // Both arrays are null when the app requests no permissions. The flags array is read in
        // parallel with the names.
        if (info?.requestedPermissions != null && info.requestedPermissionsFlags != null) {
            for (i in info.requestedPermissions.indices) {
                val pInfo = activity.packageManager.getPermissionInfo(info.requestedPermissions[i], 0)
                // A permission is kept when its PermissionInfo has a group and its flags lack the
                // REQUESTED_PERMISSION_GRANTED bit.
                if (pInfo?.group != null && (info.requestedPermissionsFlags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED) == 0) {
                    dangerousPermissions.add(info.requestedPermissions[i]);
                }
            }
        }
        return dangerousPermissions
    }

}
