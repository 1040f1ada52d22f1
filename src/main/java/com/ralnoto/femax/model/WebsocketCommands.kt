package com.ralnoto.femax.model

// TOKEN COMMANDS:
fun cmdSyncLogs(impiantoSerialNumber: String, token: String): Map<String, Any>  = mapOf(
        "type" to "sync_log",
        "token" to token,
        "content" to mapOf("serial_number" to impiantoSerialNumber)
)
