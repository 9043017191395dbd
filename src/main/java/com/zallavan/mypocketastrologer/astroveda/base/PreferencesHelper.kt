/*
 * Wraps one SharedPreferences that setCustomPreferences must set before any other member runs,
 * since the lateinit field throws until then. saveData picks the typed putter by the value's
 * runtime type, and writes use apply, so they return before the disk write.
 */
package com.zallavan.mypocketastrologer.astroveda.base

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file, named by AstrovedaApplication. Callers read it both as
 * `preferences` and as `getPreferences()`.
 */
object PreferencesHelper {
    private lateinit var sharedPreferences: SharedPreferences

    fun setCustomPreferences(context: Context, name: String) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    val preferences: SharedPreferences
        /**
         * Named preferences() on the JVM because the default getter name, getPreferences(), would
         * clash with the function below.
         */
        @JvmName("preferences") get() = sharedPreferences

    @JvmStatic
    fun getPreferences(): SharedPreferences = sharedPreferences

    @JvmStatic
    fun removeAll() {
        sharedPreferences.edit().clear().apply()
    }

    fun saveData(key: String, value: Any) {
        val editor = sharedPreferences.edit()
        // Other types fall to the string branch: a Double 2.5 is stored as the string "2.5" and
        // must be read back with getString.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    operator fun get(key: String, default: Boolean): Boolean? = sharedPreferences.getBoolean(key, default)
}
