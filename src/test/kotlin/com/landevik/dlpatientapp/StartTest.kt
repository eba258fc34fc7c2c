package com.landevik.dlpatientapp

import com.landevik.dlpatientapp.ui.activities.ANDPharmacySearchScreen
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.dlpatientapp.ui.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppRun() {
    @Test
    fun newAccountReachesPharmacySearch() {
        val splash = start(ANDSplashScreen::class.java).get()
        next(splash, ANDPharmacySearchScreen::class.java)
    }

    @Test
    fun returningAccountReachesHome() {
        account = "done-" + account
        System.setProperty("msal.account", account)
        val splash = start(ANDSplashScreen::class.java).get()
        next(splash, MainActivity::class.java)
    }
}
