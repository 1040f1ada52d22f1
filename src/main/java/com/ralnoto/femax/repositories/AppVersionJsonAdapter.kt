/*
 * Converts AppVersion to and from JSON with Moshi and keeps the constructor default when
 * android_version_code is missing. fromJson records which properties were present in a bitmask. It
 * passes that mask to the Kotlin default-argument constructor, which is looked up by reflection on
 * first use and then cached.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AppVersionJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android_version_code")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "versionCode")

  @Volatile
  private var constructorRef: Constructor<AppVersion>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AppVersion").append(')') }

  override fun fromJson(reader: JsonReader): AppVersion {
    var versionCode: Long? = 0L
    // All bits set means every parameter takes its default; clearing bit 0 marks versionCode as
    // read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          versionCode = longAdapter.fromJson(reader) ?:
           throw Util.unexpectedNull("versionCode", "android_version_code", reader)
          // Example: mask0 goes from -1 to -2, so the constructor keeps the parsed value; if this
          // key never appears, mask0 stays -1 and versionCode becomes 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<AppVersion> = this.constructorRef ?:
        AppVersion::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing null fills the default-constructor marker parameter.
    return localConstructor.newInstance(
        versionCode,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: AppVersion?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android_version_code")
    longAdapter.toJson(writer, value.versionCode)
    writer.endObject()
  }
}
