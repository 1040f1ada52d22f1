/*
 * IOException with a fixed "Unauthorized" message and no response details.
 */
package com.ralnoto.femax.repositories.utils

import java.io.IOException

class UnauthorizedException : IOException("Unauthorized")
