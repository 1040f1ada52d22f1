/*
 * Builds ResponseException from in-memory OkHttp responses and checks how it reads error bodies.
 * An object splits into per-field messages, non_field_errors and error_msg, and an array gathers
 * these across its objects. A 403 reads only detail, and a non-JSON content type leaves everything
 * unparsed but keeps the status code.
 */
package com.ralnoto.femax.repositories.utils

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ResponseExceptionTest {

    /**
     * Only the code, body and Content-Type vary; Response.Builder also needs a request, protocol
     * and message, so fixed ones are supplied.
     */
    private fun error(code: Int, body: String, contentType: String = "application/json; charset=utf-8") =
        ResponseException(
            Response.Builder()
                .request(Request.Builder().url("http://backend.test/rest-auth/register/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("Error")
                .header("Content-Type", contentType)
                .body(body.toResponseBody())
                .build()
        )

    @Test
    fun anObjectSplitsIntoFieldErrorsNonFieldErrorsAndErrMessage() {
        val e = error(400, """{"email": ["Indirizzo già usato.", "", "Non valido."], "password1": ["Troppo corta."],
            "non_field_errors": ["Riprova.", "Più tardi."], "error_msg": "Codice non valido"}""")

        // Empty messages are dropped and the rest are joined with a newline, so three entries
        // yield two lines.
        assertEquals("Indirizzo già usato.\nNon valido.", e.fieldErrors["email"])
        assertEquals("Troppo corta.", e.fieldErrors["password1"])
        assertFalse(e.fieldErrors.containsKey("non_field_errors"))
        assertEquals("Riprova.\nPiù tardi.", e.nonFieldsErrors)
        assertEquals("Codice non valido", e.errMessage)
    }

    @Test
    fun anArrayGathersItsObjects() {
        val e = error(400, """[{"email": ["Obbligatorio."]}, {}, {"non_field_errors": ["Uno."], "error_msg": ""},
            {"non_field_errors": ["Due."], "error_msg": "Primo"}, {"error_msg": "Secondo"}]""")

        assertEquals("Obbligatorio.", e.fieldErrors["email"])
        // Messages are concatenated in array order, and the first non-empty error_msg wins: the
        // empty one is skipped and Secondo is ignored.
        assertEquals("Uno.\nDue.", e.nonFieldsErrors)
        assertEquals("Primo", e.errMessage)
    }

    @Test
    fun a403ReadsOnlyDetailAndNonJsonBodiesAreNotParsed() {
        val forbidden = error(403, """{"detail": "Non hai i permessi.", "email": ["ignorato"]}""")
        assertEquals("Non hai i permessi.", forbidden.nonFieldsErrors)
        assertTrue(forbidden.fieldErrors.isEmpty())

        val html = error(400, """{"non_field_errors": ["x"]}""", contentType = "text/html")
        assertNull(html.nonFieldsErrors)
        assertTrue(html.fieldErrors.isEmpty())
        assertEquals(400, html.code)
    }
}
