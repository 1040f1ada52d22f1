/*
 * Extension helpers that check whether this Context currently holds given Android permissions, and
 * a Single operator that passes a PermissionsResult through only when everything was granted. All
 * the permission checks go through isPermissionGranted, which compares the ContextCompat result
 * with PERMISSION_GRANTED.
 */
package eu.daldafen.kreatine

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.Single

fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * True only when both fine and coarse location are granted, not just one of them.
 */
fun Context.areLocationPermissionsGranted(): Boolean {
    return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
            isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
}

fun Context.isCameraPermissionsGranted(): Boolean {
    return isPermissionGranted(Manifest.permission.CAMERA)
}

fun Context.isReadPhoneStatePermissionsGranted(): Boolean {
    return isPermissionGranted(Manifest.permission.READ_PHONE_STATE)
}

fun Context.isReadExternalStoragePermissionsGranted(): Boolean {
    return isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
}

fun Context.isWriteExternalStoragePermissionsGranted(): Boolean {
    return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/**
 * A fully granted result passes through unchanged. Any other result fails the stream with
 * PermissionDeniedException, whose result keeps only the denied and forever-denied entries and has
 * allGranted set to false.
 */
fun Single<PermissionsResult>.ensureAllGranted(): Single<PermissionsResult> {
    return this.flatMap {
        if (it.allGranted) {
            Single.just(it)
        } else {
            Single.error(PermissionDeniedException(PermissionsResult(it.filterDeniedOrForeverDenied(), false)))
        }
    }
}
