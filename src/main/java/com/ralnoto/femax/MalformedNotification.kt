package com.ralnoto.femax

/**
 * A received push whose payload can't be read.
 */
class MalformedNotification(message: String, cause: Throwable? = null) : Exception(message, cause)
