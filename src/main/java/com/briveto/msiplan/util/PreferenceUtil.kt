/*
 * Reads and writes settings in one private SharedPreferences file. put chooses the typed setter
 * from the value's runtime type, and get chooses the getter from the default's type. So a key must
 * be read with a default of the same type it was written with, or SharedPreferences throws
 * ClassCastException. Any other type is stored and read back as its toString text.
 */
package com.briveto.msiplan.util

import android.content.Context

/**
 * The app's settings store: one SharedPreferences file, values read back with the type of their
 * default.
 */
object PreferenceUtil {

    private const val FILE_NAME = "msiplan"

    private fun preferences(context: Context) = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: Any) {
        val editor = preferences(context).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        editor.apply()
    }

    operator fun get(context: Context, key: String, defaultValue: Any): Any {
        val preferences = preferences(context)
        // A Double default falls to the string branch like any unlisted type: a default of 1.5
        // reads back as the String "1.5".
        return when (defaultValue) {
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is Int -> preferences.getInt(key, defaultValue)
            is Long -> preferences.getLong(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            else -> preferences.getString(key, defaultValue.toString()) ?: defaultValue
        }
    }

    fun getValue(context: Context, key: String, defaultValue: Any): Any = get(context, key, defaultValue)

    /**
     * null is stored as an empty string, so a later get returns "" rather than the caller's
     * default.
     */
    fun saveString(context: Context, key: String, value: String?) = put(context, key, value ?: "")

    /**
     * Stores text exactly as saveString does.
     */
    fun putString(context: Context, key: String, value: String?) = put(context, key, value ?: "")
}
