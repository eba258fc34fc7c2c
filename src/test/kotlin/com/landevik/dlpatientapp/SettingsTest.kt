/*
 * Holds SettingsRun, the helpers the settings tests share, and SettingsTest, which checks the
 * Setting tab's rows and what they open. It also covers the IM1 variant, account deletion, logout
 * and the FAQ. The helpers find the current screen by asking the activity for the fragment in
 * navHostFragment. They find rows by forcing a RecyclerView through measure and layout, then
 * matching the texts in each row's view tree. Screens and rows appear only after later main-thread
 * work, so most helpers wait with waitFor until a fragment is resumed or a list is filled. Tests
 * change the stub server's account, then check it along with the msal preferences and the stored
 * user token.
 */
package com.landevik.dlpatientapp

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.landevik.dlpatientapp.ui.activities.ANDFaqActivity
import com.landevik.dlpatientapp.ui.activities.ANDSearchGPScreen
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.ANDAddCarerS1
import com.landevik.dlpatientapp.ui.fragments.ANDCollectionAndDelivery
import com.landevik.dlpatientapp.ui.fragments.ANDContactDetails
import com.landevik.dlpatientapp.ui.fragments.ANDCurrentGP
import com.landevik.dlpatientapp.ui.fragments.ANDCurrentPharmacy
import com.landevik.dlpatientapp.ui.fragments.ANDDeleteAccountConfirmation
import com.landevik.dlpatientapp.ui.fragments.ANDFaqFragment
import com.landevik.dlpatientapp.ui.fragments.ANDPaymentExemptions
import com.landevik.dlpatientapp.ui.fragments.ANDSecurity
import com.landevik.dlpatientapp.ui.fragments.HomeFragment
import com.landevik.dlpatientapp.ui.fragments.SettingFragment
import com.landevik.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** AppRun with the steps the settings tests share. */
abstract class SettingsRun : AppRun() {
    /** Opens [main]'s Setting tab and waits for the server's preference rows. */
    fun settings(main: MainActivity): SettingFragment {
        main.findViewById<View>(R.id.Setting).performClick()
        return settingsShown(main)
    }

    /** Waits until [main] shows SettingFragment with its rows. */
    fun settingsShown(main: MainActivity): SettingFragment {
        // f is assigned inside the condition only when every check passes, the run block then
        // returning true. So the fragment returned is the one that satisfied the wait.
        lateinit var f: SettingFragment
        waitFor("setting rows") {
            val it = shownIn(main)
            // The ?: 0 treats a missing binding, list or adapter as not ready yet.
            it is SettingFragment && it.isResumed && (it.binding?.preferenceList?.adapter?.itemCount ?: 0) > 0 && run { f = it; true }
        }
        return f
    }

    /**
     * findFragmentById returns the fragment most recently added to that container, which is the
     * screen on show, or null before any is added.
     */
    fun shownIn(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.navHostFragment)

    /** Taps the settings row named [name] and waits for the screen of type [cls]. */
    fun open(main: MainActivity, name: String, cls: Class<out Fragment>): Fragment {
        // Starts from settingsShown, so after a back press it waits for the rows again before
        // tapping.
        row(settingsShown(main).binding!!.preferenceList, name).performClick()
        // Requires both the type and isResumed, so the caller gets a screen that has finished
        // starting, not one still being added.
        waitFor(cls.simpleName) { cls.isInstance(shownIn(main)) && shownIn(main)!!.isResumed }
        return shownIn(main)!!
    }

    /** The texts shown in [v] and its children. */
    fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    /** The rows of [rv], all laid out. */
    fun rows(rv: RecyclerView): List<View> {
        // Lays the list out 1000 px wide with unbounded height. A linear layout manager then
        // creates a child for every item, where a bounded height would create only the rows that
        // fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 1000, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** The row of [rv] showing [text]. */
    fun row(rv: RecyclerView, text: String): View = rows(rv).first { text in texts(it) }

    /** The account the stand-in MSAL keeps signed in, or null. */
    fun msalAccount(c: Context): String? = c.getSharedPreferences("msal", Context.MODE_PRIVATE).getString("account", null)

    /** Waits for [from] to start the app's start screen. */
    fun waitForStart(from: MainActivity) =
        waitFor("back to the start") { shadowOf(from).peekNextStartedActivity()?.component?.className == ANDSplashScreen::class.java.name }
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest : SettingsRun() {
    /**
     * The rows must appear in exactly this order with one text each. Each screen is then opened
     * and closed with back, and open() waits for the settings rows again every time.
     */
    @Test
    fun rowsOfTheServerOpenTheirScreens() {
        val main = home("done")
        val f = settings(main)
        assertEquals(
            listOf("Add a patient", "Contact details", "Payment exemptions", "Collection and delivery", "Pharmacy", "GP", "Security", "FAQ", "Logout"),
            rows(f.binding!!.preferenceList).map { texts(it).single() })
        assertEquals(View.VISIBLE, f.binding!!.deleteAccount.visibility)
        assertEquals("Delete account", f.binding!!.preferenceName.text.toString())
        // Logout is left out here; it leaves the app and has its own test below.
        for ((name, cls) in listOf(
            "Add a patient" to ANDAddCarerS1::class.java, "Contact details" to ANDContactDetails::class.java,
            "Payment exemptions" to ANDPaymentExemptions::class.java, "Collection and delivery" to ANDCollectionAndDelivery::class.java,
            "Pharmacy" to ANDCurrentPharmacy::class.java, "GP" to ANDCurrentGP::class.java,
            "Security" to ANDSecurity::class.java, "FAQ" to ANDFaqFragment::class.java
        )) {
            open(main, name, cls)
            main.onBackPressed()
        }
    }

    /** IM1 patients get the NHS login settings link instead of the GP row, and deleting the account signs them out. */
    @Test
    fun im1PatientSeesNhsLoginSettingsAndIsSignedOutOnDelete() {
        val main = home("im1")
        val patient = StubServer.account(account)!!.patients[0]
        val f = settings(main)
        // flatMap keeps every text of every row, so this check does not rely on one text per row.
        val names = rows(f.binding!!.preferenceList).flatMap { texts(it) }
        assertTrue(names.toString(), "NHS login settings" in names && "GP" !in names)
        row(f.binding!!.preferenceList, "NHS login settings").performClick()
        // The link is checked through the intent queued on the activity, whose data must be the
        // URL.
        assertEquals("https://settings.login.nhs.uk/", shadowOf(main).nextStartedActivity.data.toString())

        f.binding!!.deleteAccount.performClick()
        waitFor("delete confirmation") { shownIn(main) is ANDDeleteAccountConfirmation }
        // The confirmation screen has its own view with id deleteAccount, looked up in that
        // fragment's view.
        shownIn(main)!!.requireView().findViewById<View>(R.id.deleteAccount).performClick()
        waitForStart(main)
        assertFalse(patient in StubServer.account(account)!!.patients)
        assertNull(msalAccount(main))
        assertEquals("", AppPreferences.getUserData("user_token"))
    }

    /** A carer deleting the patient shown goes back home to the patient left. */
    @Test
    fun deleteAccountRemovesThePatientAndGoesHome() {
        val main = home("carer")
        // The carer account holds two patients; destructuring takes Daniel as the second, and
        // after the deletion only he remains.
        val (_, daniel) = StubServer.account(account)!!.patients
        settings(main).binding!!.deleteAccount.performClick()
        waitFor("delete confirmation") { shownIn(main) is ANDDeleteAccountConfirmation }
        shownIn(main)!!.requireView().findViewById<View>(R.id.deleteAccount).performClick()
        waitFor("home greets the patient left") {
            (shownIn(main) as? HomeFragment)?.view?.findViewById<TextView>(R.id.welcomeMessage)?.text?.startsWith("Hi Daniel") == true
        }
        assertEquals(listOf(daniel), StubServer.account(account)!!.patients)
        assertEquals(R.id.Home, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        // Unlike the IM1 case, the carer stays signed in to MSAL.
        assertEquals(account, msalAccount(main))
    }

    @Test
    fun logoutSetsTheDeviceInactiveSignsOutAndAsksToSignInAgain() {
        val main = home("done")
        // The account is read before logout, so the device flag is checked on that object.
        val first = StubServer.account(account)!!
        row(settings(main).binding!!.preferenceList, "Logout").performClick()
        waitForStart(main)
        waitFor("device set inactive") { first.patients[0].devices[""] == false }
        assertNull(msalAccount(main))
        assertTrue(main.isFinishing)

        // Signing in anew from the splash must bring back the MSAL account and a user token that
        // starts with the account and "|".
        use("done")
        val splash = next(main, ANDSplashScreen::class.java)
        next(splash, MainActivity::class.java)
        assertEquals(account, msalAccount(splash))
        assertTrue(AppPreferences.getUserData("user_token").startsWith("$account|"))
    }

    /**
     * The server sends three questions; each answer starts hidden and shows when its question row
     * is clicked. The email button starts an activity whose EXTRA_INTENT carries the mailto
     * intent, as a chooser does.
     */
    @Test
    fun faqListsTheServersQuestionsInSettingsAndInRegistrationHelp() {
        val main = home("done")
        settings(main)
        val faq = open(main, "FAQ", ANDFaqFragment::class.java) as ANDFaqFragment
        waitFor("questions") { faq.binding?.fqaList?.adapter?.itemCount == 3 }
        val question = row(faq.binding!!.fqaList, "How do I change my pharmacy?")
        val answer = question.findViewById<TextView>(R.id.answer)
        assertEquals(View.GONE, answer.visibility)
        question.performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        assertEquals("Go to Settings, then Pharmacy, search by postcode and choose a new pharmacy.", answer.text.toString())
        faq.binding!!.btnEmail.performClick()
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto" to "support@pharmacy.example", mail.data!!.scheme to mail.data!!.schemeSpecificPart)

        // The same FAQ list must also load in the help reached from the GP search screen, which is
        // built directly here.
        val gpSearch = start(ANDSearchGPScreen::class.java).get()
        gpSearch.binding.btnHelp.performClick()
        val help = next(gpSearch, ANDFaqActivity::class.java)
        waitFor("help questions") { help.binding.fqaList.adapter?.itemCount == 3 }
    }
}
