package com.landevik.dlpatientapp

import android.app.Application
import com.google.firebase.FirebaseApp
import com.landevik.utils.AppPreferences
import com.landevik.utils.BioPreferences

/**
 * Gives the static preference stores their context before any screen starts, and starts the default
 * FirebaseApp from the local options in res/values (where no init provider has already done so).
 */
class DLPatientApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppPreferences.init(this)
        BioPreferences.init(this)
        FirebaseApp.initializeApp(this)
    }
}
