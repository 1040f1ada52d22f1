package eu.daldafen.kreatine

import org.json.JSONArray
import org.json.JSONObject

/** The elements of this array as objects; reading a non-object element throws. */
fun JSONArray.asObjectSequence(): Sequence<JSONObject> = (0 until length()).asSequence().map { getJSONObject(it) }

/** The elements of this array as strings; non-string values are converted. */
fun JSONArray.asStringSequence(): Sequence<String> = (0 until length()).asSequence().map { getString(it) }
