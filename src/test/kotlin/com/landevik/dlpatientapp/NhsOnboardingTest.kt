/*
 * Drives the NHS login onboarding in Robolectric against the stub server and checks both the
 * screens and the server account's status, consents and pharmacy. Each test picks an account
 * profile with use, starts the splash screen and follows each activity a screen starts with next.
 * stepThree is the shared path through the three welcome steps. The server account is read back
 * through state after the steps, so each asserted status number is the one the stub holds at that
 * point.
 */
package com.landevik.dlpatientapp

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.landevik.dlpatientapp.ui.activities.ANDNHSConfirmPharmacy
import com.landevik.dlpatientapp.ui.activities.ANDNHSUserDataConfirmation
import com.landevik.dlpatientapp.ui.activities.ANDPharmacySearchScreen
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.dlpatientapp.ui.activities.ANDWelcomeNHSStepOne
import com.landevik.dlpatientapp.ui.activities.ANDWelcomeNHSStepThree
import com.landevik.dlpatientapp.ui.activities.ANDWelcomeNHSStepTwo
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NhsOnboardingTest : OnboardingRun() {
    /** Starts the app as a fresh account of [profile] and follows the welcome steps to step three (the server at [status] by then, if given). */
    private fun stepThree(profile: String, status: Int? = null): ANDWelcomeNHSStepThree {
        use(profile)
        val one = next(start(ANDSplashScreen::class.java).get(), ANDWelcomeNHSStepOne::class.java)
        // Set only once step one is showing, so the splash still routes to step one and only the
        // later steps meet the new status.
        if (status != null) state.status = status
        one.findViewById<View>(R.id.btnTellMore).performClick()
        val two = next(one, ANDWelcomeNHSStepTwo::class.java)
        two.findViewById<View>(R.id.btnConnected).performClick()
        return next(two, ANDWelcomeNHSStepThree::class.java)
    }

    /**
     * True only when both sign-in traces are gone: the "msal" preferences hold no "account" entry
     * and user_token is empty.
     */
    private fun signedOut() = RuntimeEnvironment.getApplication().getSharedPreferences("msal", Context.MODE_PRIVATE)
        .getString("account", null) == null && AppPreferences.getUserData("user_token").isEmpty()

    @Test
    fun onboardsThroughNhsLoginToThePdsPharmacy() {
        val confirm = next(stepThree("nhs"), ANDNHSUserDataConfirmation::class.java)
        // Waits for the PDS name in the header and for the progress dialog to close, so the detail
        // fields read below are already filled.
        waitFor("PDS details") { confirm.binding.header.text == "Hi Frank Moore, welcome to Brightwell Pharmacy" && !confirm.progressDialog.dialog.isShowing }
        assertEquals(listOf("9990000069", "12/09/1958", "16 Headingley Lane, Leeds", "07700900069"),
            confirm.binding.run { listOf(nhsNumber, dateOfBirth, address, mobileNo) }.map { it.text.toString() })
        confirm.binding.continueText.performClick()
        // Continuing without ticking the user consent box turns the consent text red instead of
        // moving on.
        assertEquals(ContextCompat.getColor(confirm, R.color.colorred), confirm.binding.userConsentText.currentTextColor)
        confirm.binding.userConsentCheckBox.isChecked = true
        confirm.binding.marketingConsentCheckBox.isChecked = true
        confirm.binding.continueText.performClick()
        confirm.binding.continueText.performClick()
        waitFor("status 20") { state.status == 20 }
        // Advances the main looper two seconds in small steps, with short real pauses between
        // them, so work on other threads can finish before the started activities are collected.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        // Drains every activity the confirmation screen started. The assert below wants exactly
        // one, the pharmacy search.
        val opened = generateSequence { shadowOf(confirm).nextStartedActivity }.toList()
        assertEquals(listOf(ANDPharmacySearchScreen::class.java.name), opened.map { it.component?.className })
        val search = start(ANDPharmacySearchScreen::class.java, opened[0]).get()
        assertEquals(20, state.status)
        // Matches the boxes ticked above: user and marketing consent are true, and the services
        // email consent is never touched and so stays false.
        assertEquals(listOf(true, false, true), state.patients[0].run { listOf(userConsent, servicesEmailConsent, marketingConsent) })

        val pharmacy = next(search, ANDNHSConfirmPharmacy::class.java)
        waitFor("the PDS pharmacy") { pharmacy.binding.pharmacyName.text.startsWith("Headingley Chemist") }
        pharmacy.binding.btnConfirm.performClick()
        next(pharmacy, MainActivity::class.java)
        // Confirming the PDS pharmacy moves the account from status 20 to 21 and stores pharmacy
        // 102.
        assertEquals(21 to 102, state.status to state.patients[0].pharmacyId)
    }

    @Test
    fun aStartAfterConsentingResumesAtThePharmacySearch() {
        use("nhsnp")
        // Status is set before the splash starts, so the splash routes straight to the pharmacy
        // search, the screen the first test reached at status 20.
        StubServer.accountFor(account).status = 20
        val search = next(start(ANDSplashScreen::class.java).get(), ANDPharmacySearchScreen::class.java)
        val chosen = choosePharmacy(search, "M1 1AE")
        next(search, MainActivity::class.java)
        assertEquals(21, state.status)
        assertEquals(chosen, stubserver.pharmacy(state.patients[0].pharmacyId)!!.name)
    }

    @Test
    fun noThanksAndAnAccountRegisteredByHandSignOutWhileAFinishedOneGoesHome() {
        use("nhs")
        val one = next(start(ANDSplashScreen::class.java).get(), ANDWelcomeNHSStepOne::class.java)
        one.findViewById<View>(R.id.btnNoThanks).performClick()
        // No thanks on step one goes back to the splash and signs the user out.
        opens(one, ANDSplashScreen::class.java)
        assertEquals(true, signedOut())

        // At status 6, step three shows a popup, and its No thanks also signs the user out.
        val three = stepThree("nhs", status = 6)
        waitFor("already registered popup") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnNoThanks)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNoThanks).performClick()
        opens(three, ANDSplashScreen::class.java)
        assertEquals(true, signedOut())

        // At status 21, step three goes straight on to the main screen.
        next(stepThree("nhs", status = 21), MainActivity::class.java)
    }
}
