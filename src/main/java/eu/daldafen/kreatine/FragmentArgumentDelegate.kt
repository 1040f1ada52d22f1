package eu.daldafen.kreatine

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a fragment property in the fragment's `arguments`, under the property's name, so it
 * survives recreation. The Bundle is created on the first write.
 *
 * Supported types: String, Boolean, Int, Parcelable and arrays of Parcelable.
 */
class FragmentArgumentDelegate<T> : ReadWriteProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val key = property.name
        val args = thisRef.arguments
        if (args == null || !args.containsKey(key)) {
            throw IllegalStateException("Argument '$key' not set on ${thisRef.javaClass.name}")
        }
        val value = args.get(key)
        // A Bundle read back from a Parcel gives Parcelable[] for every typed array, so the array is
        // copied into one of the element type recorded when it was written.
        val componentType = args.getString(key + COMPONENT_TYPE_SUFFIX)
        if (value is Array<*> && componentType != null && value.javaClass.componentType!!.name != componentType) {
            val type = Class.forName(componentType, false, thisRef.javaClass.classLoader)
            val typed = java.lang.reflect.Array.newInstance(type, value.size) as Array<Any?>
            System.arraycopy(value, 0, typed, 0, value.size)
            return typed as T
        }
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val key = property.name
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        when (value) {
            is String -> args.putString(key, value)
            is Boolean -> args.putBoolean(key, value)
            is Int -> args.putInt(key, value)
            is Parcelable -> args.putParcelable(key, value)
            is Array<*> -> {
                args.putParcelableArray(key, value as Array<Parcelable>)
                args.putString(key + COMPONENT_TYPE_SUFFIX, value.javaClass.componentType!!.name)
            }
            else -> throw IllegalArgumentException("Unsupported type for argument '$key': ${value?.javaClass?.name}")
        }
    }

    private companion object {
        const val COMPONENT_TYPE_SUFFIX = ":componentType"
    }
}
