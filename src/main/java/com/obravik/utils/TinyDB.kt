package com.obravik.utils

import android.content.Context

/**
 * The app's settings in SharedPreferences; a key never stored reads as 0 or false.
 */
class TinyDB(context: Context) {

    private val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
