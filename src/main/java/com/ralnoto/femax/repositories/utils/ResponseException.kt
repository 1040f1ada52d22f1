package com.ralnoto.femax.repositories.utils

import eu.daldafen.kreatine.asStringSequence
import eu.daldafen.log.Log

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// This class assumes the following server response format for errors:
//
//  {
//    <field1>: <error>, ...,
//    "non_field_errors": <error>,
//    "<error_key>": <error>
//   }
//
// for example:
//
// { "email": "This email is already registered",
//   "no_space_in_nickname": "Nickname must not contain white space",
//   "non_field_errors": "Field1 or field2 are missing or wrong"
// }
class ResponseException(response: Response) : IOException("HTTP ${response.code} ${response.message}") {

    val code: Int = response.code
    val responseMessage: String = response.message
    /**
     * The body is consumed here, in the constructor and on the calling thread, so it can't be read
     * from the response again.
     */
    val body: String? = response.body?.string()
    /**
     * Only application/json counts, with parameters like charset ignored. A missing header, or a
     * type such as application/problem+json, means not JSON.
     */
    val isJson: Boolean = with(response.headers["Content-Type"]) {
        val mediaType = this?.toMediaTypeOrNull()
        mediaType != null && mediaType.type == "application" && mediaType.subtype == "json"
    }

    val fieldErrors: Map<String, String>
    val nonFieldsErrors: String?
    val errMessage: String?

    init {
        val fieldErrors = LinkedHashMap<String, String>()
        var nonFieldsErrors: String? = null
        var errMessage: String? = null
        if (body != null && isJson) {
            try {
                with(body) {
                    // A 403 error body is a simple json object in the form:
                    // {"detail": "..."}
                    if (code == 403) {
                        // For 403 only "detail" is read, and field errors stay empty; a missing
                        // "detail" throws JSONException, which is caught below.
                        nonFieldsErrors = JSONObject(body).getString("detail")
                    } else {
                        val errorsList = processError(this)
                        fieldErrors.putAll(extractFieldErrors(errorsList))
                        nonFieldsErrors = extractNonFieldsErrors(errorsList)
                        errMessage = extractErrMessage(errorsList)
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON doesn't fail construction; whatever was collected before the
                // failure is kept.
                Log.e("Unable to create ResponseException from response body: ${this.body}", e, this)
            }
        }
        this.fieldErrors = fieldErrors.toMap() // make it immutable
        this.nonFieldsErrors = nonFieldsErrors
        this.errMessage = errMessage
    }

    private fun processError(body: String): List<JSONObject> {
        Log.v("Server error: code=$code, body: $body", ResponseException::class.java)
        // Only a leading '[' selects the array form. Leading whitespace falls through to
        // JSONObject and throws.
        return if (body.startsWith("[")) {
            // A list of JSONObject: one object for each validation error
            with(JSONArray(body)) {
                length().let { listSize ->
                    ArrayList<JSONObject>(listSize).apply {
                        for (i in 0 until listSize) {
                            with(this@with.getJSONObject(i)) {
                                if (length() != 0) { // don't consider empty objects as errors
                                    add(this)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            listOf(JSONObject(body)) // Just one JSONObject with all the validation errors
        }
    }

    private fun extractFieldErrors(errorsList: List<JSONObject>): Map<String, String> {
        // For the same key, a later object's value overwrites an earlier one instead of being
        // merged.
        val errorsMap = HashMap<String, String>()
        // Add field errors: key = field, value = error
        for (error: JSONObject in errorsList) {
            for (key in error.keys()) {
                // Ignore the keys with generic errors
                if (key == NON_FIELD_ERRORS || key == ALL_ERRORS) {
                    continue
                }
                // Array values become one error per line; any other value, such as a number or
                // nested object, keeps its toString text.
                with(error.opt(key)) {
                    val value = when (this) {
                        is JSONArray -> joinJsonArray(this)
                        else -> toString()

                    }
                    errorsMap[key] = value
                }
            }
        }
        // Add generic errors to fields: key = field, value = validation error plus generic error
        for (error: JSONObject in errorsList) {
            // __all__ errors are added to every field key of the same object, e.g.
            // {"email": ["Taken"], "__all__": ["Retry"]} gives email = "Taken\nRetry".
            error.optJSONArray(ALL_ERRORS)?.also {
                val allErrors = joinJsonArray(it)
                for (key in error.keys()) {
                    if (key == NON_FIELD_ERRORS || key == ALL_ERRORS) {
                        continue
                    }
                    // Concatenate field errors with generic errors
                    val fieldError = errorsMap[key]
                    if (fieldError != null) {
                        errorsMap[key] = "$fieldError\n$allErrors"
                    } else {
                        // If there are no field errors, just use the generic error
                        errorsMap[key] = allErrors
                    }
                }
            }
        }
        return errorsMap
    }

    private fun extractNonFieldsErrors(jsonObjects: List<JSONObject>): String? {
        // Only an array under non_field_errors is read; a plain string there is ignored.
        val nonFieldsErrorsList = jsonObjects.mapNotNull {
            with(it.optJSONArray(NON_FIELD_ERRORS)) {
                this?.let { array -> joinJsonArray(array) }
            }
        }
        // Lines from all objects are joined, and no lines gives null rather than an empty string.
        return nonFieldsErrorsList.joinToString(separator = "\n").takeUnless { it.isEmpty() }
    }

    private fun extractErrMessage(jsonObjects: List<JSONObject>): String? =
            jsonObjects.asSequence().mapNotNull {
                // The first non-empty error_msg wins; optString turns a missing key into an empty
                // string, which is skipped.
                with(it.optString("error_msg")) {
                    if (this.isNotEmpty()) this else null
                }
            }.firstOrNull()

    // Joins the non-empty strings of the array, one per line
    private fun joinJsonArray(array: JSONArray): String =
            array.asStringSequence().filter { it.isNotEmpty() }.joinToString(separator = "\n")

    override fun toString(): String {
        val s = StringBuilder()
        s.append("ResponseException: code=$code, responseMessage=$responseMessage, isJson=$isJson")
        // Field errors are printed only for JSON bodies, but the body always is.
        if (isJson) {
            s.append(", fieldErrors=$fieldErrors, nonFieldsErrors=$nonFieldsErrors")
        }
        return s.append(", body=\n$body").toString()
    }
}

private const val NON_FIELD_ERRORS = "non_field_errors"

private const val ALL_ERRORS = "__all__"
