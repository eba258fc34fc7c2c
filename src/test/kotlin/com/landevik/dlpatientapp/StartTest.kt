/*
 * Tests where the app goes from the splash screen. It covers the sign-in outcomes (new account,
 * returning, declined or failed MSAL, NHS login), a notification tap, the device-PIN gate, the
 * remote-config update prompt and starting offline. Each test starts the splash or the home screen
 * through AppRun helpers and follows the next activity with next(). It then checks both the screen
 * reached and what the stub server kept, such as the device flags. Sign-in errors are injected
 * through the msal.error system property. The version check reads Firebase Remote Config defaults,
 * which the update test clears in a finally block.
 */
package com.landevik.dlpatientapp

import android.app.AlertDialog
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.landevik.dlpatientapp.firebase.FirebaseService
import com.landevik.dlpatientapp.ui.activities.ANDGeneralErros
import com.landevik.dlpatientapp.ui.activities.ANDNHSDisAgreeScreen
import com.landevik.dlpatientapp.ui.activities.ANDPharmacySearchScreen
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.dlpatientapp.ui.activities.ANDWelcomeNHSStepOne
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.HomeFragment
import com.landevik.dlpatientapp.ui.fragments.OrderFragment
import com.landevik.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest : AppRun() {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The dialog shown next after [before], once the splash's update check (2 s after start) has run. */
    private fun dialog(before: AlertDialog? = null): AlertDialog {
        // getLatestDialog keeps returning the previous dialog until a new one is shown, so passing
        // that dialog as before skips it. The dialog must also be showing.
        waitFor("update dialog") { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== before && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun remoteDefaults(vararg values: Pair<String, String>) {
        // setDefaultsAsync replaces the whole set of defaults, so a call with no pairs clears
        // them, and a later call drops values an earlier one set.
        val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
        // The defaults apply only once the task has completed.
        waitFor("remote config defaults") { set.isComplete }
    }

    @Test
    fun newAccountReachesPharmacySearch() {
        val splash = start(ANDSplashScreen::class.java).get()
        next(splash, ANDPharmacySearchScreen::class.java)
        // A new account's first patient must end with exactly one device, marked true.
        waitFor("device identifier stored") { StubServer.account(account)!!.patients[0].devices.values.toList() == listOf(true) }
    }

    @Test
    fun returningAccountReachesHome() {
        shown<HomeFragment>(home("done"))
        waitFor("device identifier stored") { StubServer.account(account)!!.patients[0].devices.isNotEmpty() }
    }

    @Test
    fun declinedSignInOpensDisagreeScreenWhoseButtonReturnsToStart() {
        // This error must lead to the disagree screen, while the errors in the next two tests lead
        // to ANDGeneralErros.
        System.setProperty("msal.error", "AADB2C90273: the user declined the consent")
        val disagree = next(start(ANDSplashScreen::class.java).get(), ANDNHSDisAgreeScreen::class.java)
        disagree.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(ANDSplashScreen::class.java.name, shadowOf(disagree).nextStartedActivity.component!!.className)
        assertTrue(disagree.isFinishing)
        // A declined sign-in leaves no account on the stub server.
        assertNull(StubServer.account(account))
    }

    @Test
    fun otherSignInErrorShowsServerTextAndHelpLinkAndOkReturnsToStart() {
        System.setProperty("msal.error", "AADB2C90091: access denied")
        val errors = next(start(ANDSplashScreen::class.java).get(), ANDGeneralErros::class.java)
        waitFor("server's error text") { errors.binding.errorMessage.text.startsWith("We couldn't sign you in just now.") }
        errors.binding.customerSupport.performClick()
        val help = shadowOf(errors).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        // The help link carries the error code in its query.
        assertTrue(help.dataString!!.startsWith("https://help.login.nhs.uk/contact?error="))
        assertTrue(help.dataString!!.contains("AADB2C90091"))
        errors.binding.btnSave.performClick()
        assertEquals(ANDSplashScreen::class.java.name, shadowOf(errors).nextStartedActivity.component!!.className)
        assertTrue(errors.isFinishing)
    }

    @Test
    fun forgottenPasswordShowsTheErrorScreen() {
        System.setProperty("msal.error", "AADB2C90118: the user has forgotten their password")
        next(start(ANDSplashScreen::class.java).get(), ANDGeneralErros::class.java)
    }

    @Test
    fun notificationStartsAppOnOrderTab() {
        home("done")
        // The message is delivered only after Home has kept the patient name.
        waitFor("patient name kept by Home") { AppPreferences.getUserData("patient_name").isNotEmpty() }
        Robolectric.setupService(FirebaseService::class.java)
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("body", "Your order is ready to collect") }))
        // single() requires exactly one posted notification. Its tap intent must restart at the
        // splash, which then opens MainActivity on the order tab.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your order is ready to collect", shadowOf(posted).contentText)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ANDSplashScreen::class.java.name, tap.component!!.className)
        // The splash is started with the very intent the notification would send.
        val main = next(start(ANDSplashScreen::class.java, tap).get(), MainActivity::class.java)
        shown<OrderFragment>(main)
        assertEquals(R.id.ActiveOrder, main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun nhsLoginAccountReachesWelcomeStepOne() {
        use("nhs")
        next(start(ANDSplashScreen::class.java).get(), ANDWelcomeNHSStepOne::class.java)
        // the tokens the screens after it read are made on the way
        waitFor("API tokens") {
            listOf("patient_medication_data_token", "master_data_token", "order_data_token")
                .all { AppPreferences.getUserData(it).startsWith("$account|") }
        }
    }

    @Test
    fun pinPreferenceAsksForDevicePinWhoseCancelLogsOutAndWhoseConfirmRegistersDeviceAndGoesHome() {
        use("done")
        // touchId is set on the server before the splash starts, so the splash finds it on
        // sign-in.
        StubServer.accountFor(account).patients[0].touchId = true
        // A secure keyguard lets the splash ask for the device PIN, a request the test catches as
        // a started-for-result intent.
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        keyguard.setIsKeyguardSecure(true)
        keyguard.setIsDeviceSecure(true)
        val splash = start(ANDSplashScreen::class.java).get()
        // Polls for the next for-result start and returns its intent, which is needed to deliver a
        // result to that same request.
        fun prompt(): Intent {
            var asked: Intent? = null
            waitFor("device PIN prompt") { shadowOf(splash).nextStartedActivityForResult?.also { asked = it.intent } != null }
            return asked!!
        }
        shadowOf(splash).receiveResult(prompt(), android.app.Activity.RESULT_CANCELED, null)
        val again = prompt() // logged out: signed in anew, and asked again
        // Drains every ordinary start queued so far and fails if any was MainActivity, so
        // cancelling never reached home.
        assertTrue(generateSequence { shadowOf(splash).nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
        // Only the confirmed second request leads to MainActivity and to a device stored as true.
        shadowOf(splash).receiveResult(again, android.app.Activity.RESULT_OK, null)
        next(splash, MainActivity::class.java)
        waitFor("device identifier stored") { StubServer.account(account)!!.patients[0].devices.values.toList() == listOf(true) }
    }

    @Test
    fun newerVersionAsksForUpdateMandatoryOrOptional() {
        try {
            // compared part by part: 2.0 is above 1.10.1
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.10.1"
            // A min_version above the installed version makes the update mandatory: the dialog
            // shows no negative button.
            remoteDefaults("min_version" to "2.0")
            val first = start(ANDSplashScreen::class.java).get()
            val mandatory = dialog()
            assertEquals(app.getString(R.string.dialog_update_available_message), shadowOf(mandatory).message)
            assertFalse(mandatory.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)

            // With only current_version above 1.10.1 the update is optional, and its negative
            // button lets the splash go on to pharmacy search.
            remoteDefaults("current_version" to "1.1")
            val splash = start(ANDSplashScreen::class.java).get()
            dialog(mandatory).getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // later
            next(splash, ANDPharmacySearchScreen::class.java)
            // The first splash, held behind the mandatory dialog, must have started nothing.
            assertNull(shadowOf(first).nextStartedActivity)
        } finally {
            // Runs even when an assertion fails, so later tests start with no version values.
            remoteDefaults()
        }
    }

    @Test
    fun offlineStartShowsMessageAndGoesNowhere() {
        // A null active network makes the app find no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = start(ANDSplashScreen::class.java).get()
        // Advances the clock 3 s, past the splash's 2 s check, so finding no next activity means
        // the app stopped rather than had not yet moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(app.getString(R.string.offline_message), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertNull(StubServer.account(account))
    }
}
