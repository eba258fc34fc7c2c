package com.landevik.utils

import android.content.Context
import android.content.SharedPreferences
import com.landevik.dlpatientapp.utils.SHARED_PREFS_FILENAME

/**
 * Biometric settings, kept in the same file as the encrypted token and untouched by
 * AppPreferences.logOut. Set up once by DLPatientApplication.
 */
object BioPreferences {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences(SHARED_PREFS_FILENAME, Context.MODE_PRIVATE)
    }

    fun setUserData(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
