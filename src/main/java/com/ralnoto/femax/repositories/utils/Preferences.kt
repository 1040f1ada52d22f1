/*
 * Typed wrapper over one private SharedPreferences file named by preferenceKey, which is looked up
 * again on every call. Each write commits synchronously, so the calling thread waits for the write
 * to finish.
 */
package com.ralnoto.femax.repositories.utils

import android.content.Context

class Preferences(private val context: Context, private val preferenceKey: String) {

    @JvmOverloads
    fun readString(key: String, defaultValue: String? = null): String? {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE)) {
            // A missing key and a stored null both yield defaultValue.
            return getString(key, null) ?: defaultValue
        }
    }

    fun writeString(key: String, value: String): Boolean {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit()) {
            putString(key, value)
            commit()
            return true
        }
    }

    fun remove(key: String) {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit()) {
            // Inside with, remove resolves to the editor's remove, not this method, so it doesn't
            // recurse.
            remove(key)
            commit()
        }
    }

    fun readBoolean(key: String, defaultValue: Boolean): Boolean {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE)) {
            // The read methods here return defaultValue only when the key is absent; a value of
            // another type makes SharedPreferences throw ClassCastException.
            return getBoolean(key, defaultValue)
        }
    }

    fun writeBoolean(key: String, value: Boolean) {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit()) {
            putBoolean(key, value)
            commit()
        }
    }

    fun readInteger(key: String, defaultValue: Int): Int {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE)) {
            return getInt(key, defaultValue)
        }
    }

    fun writeInteger(key: String, value: Int) {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit()) {
            putInt(key, value)
            commit()
        }
    }

    fun readLong(key: String, defaultValue: Long): Long {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE)) {
            return getLong(key, defaultValue)
        }
    }

    fun writeLong(key: String, value: Long) {
        with(context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit()) {
            putLong(key, value)
            commit()
        }
    }
}
