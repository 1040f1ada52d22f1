/*
 * A billing error carrying a plain message, also kept in msg.
 */
package com.ralnoto.femax.billing

class BillingGenericException(val msg: String) : Exception(msg)
