/*
 * Exception carrying the denied PermissionsResult, whose results become its message.
 */
package eu.daldafen.kreatine

class PermissionDeniedException(val denied: PermissionsResult) : Exception("${denied.results}")
