/*
 * Holds the outcome of one permission request, with a status for each permission and a separate
 * all-granted flag; the helpers filter or look up that map.
 */
package eu.daldafen.kreatine

/**
 * An empty map with allGranted true means nothing needed asking.
 */
data class PermissionsResult(val results: Map<String, PermissionStatus>, val allGranted: Boolean) {

    fun filterGranted(): Set<String> = results.filter { it.value == PermissionStatus.GRANTED }.keys
    fun filterDenied(): Set<String> = results.filter { it.value == PermissionStatus.DENIED }.keys
    fun filterForeverDenied(): Set<String> = results.filter { it.value == PermissionStatus.FOREVER_DENIED }.keys
    fun filterDeniedOrForeverDenied(): Map<String, PermissionStatus> = results.filter { it.value == PermissionStatus.DENIED || it.value == PermissionStatus.FOREVER_DENIED }

    fun hasGranted(): Boolean = filterGranted().isNotEmpty()
    fun hasDenied(): Boolean = filterDenied().isNotEmpty()
    fun hasForeverDenied(): Boolean = filterForeverDenied().isNotEmpty()

    /**
     * A permission missing from the map makes all three is-checks return false.
     */
    fun isGranted(permission: String): Boolean = results[permission] == PermissionStatus.GRANTED
    fun isDenied(permission: String): Boolean = results[permission] == PermissionStatus.DENIED
    fun isForeverDenied(permission: String): Boolean = results[permission] == PermissionStatus.FOREVER_DENIED

}
