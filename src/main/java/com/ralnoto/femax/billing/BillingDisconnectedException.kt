/*
 * Marks a dropped billing connection; App's global Rx error handler ignores it.
 */
package com.ralnoto.femax.billing

class BillingDisconnectedException : Exception("Billing client disconnected")
