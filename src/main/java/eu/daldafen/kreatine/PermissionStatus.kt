/*
 * The three statuses a permission can take: granted, denied, or forever denied.
 */
package eu.daldafen.kreatine

enum class PermissionStatus {
    GRANTED, DENIED, FOREVER_DENIED
}
