/*
 * Converts an Invoice to and from a JSON object, matching keys by their position in a fixed option
 * table. fromJson reads each field into a local and records in a bitmask which constructor
 * parameters were actually supplied. It then calls Invoice's default-argument constructor through
 * reflection, so absent fields get their declared defaults. That constructor is looked up once and
 * cached in constructorRef. toJson writes all ten keys in a fixed order using the three child
 * adapters.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//generated adapter
class InvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Invoice>() {
    /**
     * selectName returns the index of the matched key in this list, and each index is handled by
     * the matching branch in fromJson, so reordering entries here means reordering those branches
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "nome",
        "cognome",
        "codice_fiscale",
        "citta",
        "via",
        "numero",
        "cap",
        "email",
        "codice_destinatario"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nome")

    /**
     * Used for email and codice_destinatario, the only fields where a JSON null is accepted
     * instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<Invoice>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Invoice").append(')')
    }

    override fun fromJson(reader: JsonReader): Invoice {
        var id: Int? = null
        var nome: String? = null
        var cognome: String? = null
        var codiceFiscale: String? = null
        var citta: String? = null
        var indirizzo: String? = null
        var telefono: String? = null
        var cap: String? = null
        var email: String? = null
        var codiceDestinatario: String? = null

        // Bit n set means constructor parameter n should take its default. Starting from -1 (all
        // bits set), each key read clears its bit; reading only nome and cap clears bits 1 and 7
        // and leaves -131.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id has no default, so it never clears a mask bit; an explicit JSON null here
                    // throws instead of being stored.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }
                1 -> {
                    nome = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nome", "nome", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    cognome = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cognome", "cognome", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    codiceFiscale = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("codiceFiscale", "codice_fiscale", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    citta = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("citta", "citta", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    indirizzo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("indirizzo", "via", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    telefono = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("telefono", "numero", reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    cap = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cap", "cap", reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    // A JSON null is stored as null and still clears bit 8, so null is passed on
                    // instead of the default.
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    codiceDestinatario = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<Invoice>? = constructorRef
        val constructor = if (localConstructor == null) {
            // This is the synthetic constructor Kotlin emits for default arguments: the ten
            // fields, then the Int mask, then a marker parameter.
            val newLocalConstructor =
                Invoice::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            this.constructorRef = newLocalConstructor
            newLocalConstructor
        } else localConstructor

        // Fields never read are passed as null, and the constructor replaces them with their
        // defaults because their mask bits are still set.
        return constructor.newInstance(
            if (id == null) {
                // A JSON object without an id key fails here, since id has no default.
                throw Util.missingProperty("id", "id", reader)
            } else {
                id
            },
            nome,
            cognome,
            codiceFiscale,
            citta,
            indirizzo,
            telefono,
            cap,
            email,
            codiceDestinatario,
            mask0,
            null
        )
    }

    /**
     * Writes every property, including a null email or codiceDestinatario, which go through the
     * nullable adapter. A null Invoice itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value: Invoice?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("nome")
        stringAdapter.toJson(writer, value.nome)
        writer.name("cognome")
        stringAdapter.toJson(writer, value.cognome)
        writer.name("codice_fiscale")
        stringAdapter.toJson(writer, value.codiceFiscale)
        writer.name("citta")
        stringAdapter.toJson(writer, value.citta)
        writer.name("via")
        stringAdapter.toJson(writer, value.indirizzo)
        writer.name("numero")
        stringAdapter.toJson(writer, value.telefono)
        writer.name("cap")
        stringAdapter.toJson(writer, value.cap)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("codice_destinatario")
        nullableStringAdapter.toJson(writer, value.codiceDestinatario)
        writer.endObject()
    }
}
