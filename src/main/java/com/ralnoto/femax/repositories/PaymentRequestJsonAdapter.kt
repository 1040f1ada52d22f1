/*
 * Reads and writes PaymentRequest as a JSON object with the keys credits, amount, invoice,
 * user_group and type, passing each value to a Moshi string, BigDecimal or Int adapter. Reading
 * collects values into nullable locals and rejects explicit nulls. It requires the first four
 * keys, then builds the object through the class's synthetic defaults constructor, which is found
 * by reflection once and cached. A mask tells that constructor whether type was supplied, so an
 * absent type gets its declared default. Writing always emits all five keys.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class PaymentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentRequest>() {

  /**
   * Volatile, so a constructor cached by one thread is seen by others. If two threads race, both
   * may look it up, which only repeats the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("credits", "amount", "invoice",
      "user_group", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "credits")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, 
      emptySet(), "amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "invoice")

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(")
      .append("PaymentRequest").append(')') }

  override fun fromJson(reader: JsonReader): PaymentRequest {
    var credits: String? = null
    var amount: BigDecimal? = null
    var invoice: Int? = null
    var user_group: Int? = null
    var `type`: String? = null
    // Bits left set tell the synthetic constructor which parameters take their default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          credits = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credits",
              "credits", reader)
        }
        1 -> {
          amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
              "amount", reader)
        }
        2 -> {
          invoice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoice", "invoice",
              reader)
        }
        3 -> {
          user_group = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_group",
              "user_group", reader)
        }
        4 -> {
          `type` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          // Clearing bit 4 (value 16), the position of type, marks type as supplied. If type never
          // appears, mask stays -1 and type is passed as null, so the constructor uses RICARICA.
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup signature is the five properties, then an Int mask, then the marker type.
    // Primitive int classes are used for invoice, user_group and the mask to match the JVM
    // signature.
    val localConstructor: Constructor<PaymentRequest> = this.constructorRef ?:
        PaymentRequest::class.java.getDeclaredConstructor(String::class.java, BigDecimal::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter. Type may be null here because the mask tells
    // the constructor to replace it.
    return localConstructor.newInstance(
        credits ?: throw Util.missingProperty("credits", "credits", reader),
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        invoice ?: throw Util.missingProperty("invoice", "invoice", reader),
        user_group ?: throw Util.missingProperty("user_group", "user_group", reader),
        `type`,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("credits")
    stringAdapter.toJson(writer, value.credits)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value.amount)
    writer.name("invoice")
    intAdapter.toJson(writer, value.invoice)
    writer.name("user_group")
    intAdapter.toJson(writer, value.user_group)
    writer.name("type")
    stringAdapter.toJson(writer, value.`type`)
    writer.endObject()
  }
}
