package com.landevik.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored user data (tokens, patient id, ...). DLPatientApplication calls init once, so
 * the rest of the app can use it statically.
 */
object AppPreferences {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    // A key never written reads as "".
    fun getUserData(key: String): String = preferences.getString(key, "")!!

    fun setUserData(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    // Drops everything stored for the signed-in user.
    fun logOut() {
        preferences.edit().clear().apply()
    }
}
