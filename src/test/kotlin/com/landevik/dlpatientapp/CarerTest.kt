/*
 * Drives the carer journey through MainActivity's Setting tab in Robolectric and checks both the
 * screens and the StubServer account records. SettingScreens supplies the navigation: fromSettings
 * taps the tab, polls until a laid-out row of preferenceList holds the wanted text, taps it, and
 * hands over to screen, which polls navHostFragment for a resumed fragment of the wanted type.
 * rows forces a measure and layout pass so list children exist before withText searches them. Each
 * CarerTest signs in with the "carer" profile, reaches ANDAddPatientDetails, and fills it through
 * addPatient. One test then changes the new patient's pharmacy; the other runs the refused and
 * failing searches.
 */
package com.landevik.dlpatientapp

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.ui.activities.ANDAddCarerS3
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.ANDAddCarerS1
import com.landevik.dlpatientapp.ui.fragments.ANDAddPatientDetails
import com.landevik.dlpatientapp.ui.fragments.HomeFragment
import com.landevik.dlpatientapp.ui.fragments.carerpharmacychange.ANDCarerChangePharmacy
import com.landevik.dlpatientapp.ui.fragments.carerpharmacychange.ANDCarerChangePharmacySuccess
import com.landevik.dlpatientapp.ui.fragments.carerpharmacychange.ANDCurrentCarerPharmacy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** AppRun with the way into a screen from MainActivity's Setting tab, shared with SettingsDetailsTest. */
abstract class SettingScreens : AppRun() {
    /** Opens [main]'s Setting tab, taps the server's row named [row] and returns the screen it opens. */
    inline fun <reified F : Fragment> fromSettings(main: MainActivity, row: String): F {
        main.findViewById<View>(R.id.Setting).performClick()
        var found: View? = null
        // The rows arrive from the server after the tab opens, so found is recomputed on every
        // looper step rather than read once.
        waitFor("setting row $row") {
            found = main.findViewById<RecyclerView?>(R.id.preferenceList)?.let { rows(it) }?.firstOrNull { withText(it, row) }
            found != null
        }
        // waitFor returns only after found became non-null and fails the test otherwise, so this
        // !! cannot throw.
        found!!.performClick()
        return screen(main)
    }

    /** The screen [F] once [main] shows it. */
    inline fun <reified F : Fragment> screen(main: MainActivity): F {
        var f: F? = null
        waitFor(F::class.java.simpleName) {
            // The isResumed check skips a fragment of the right type that has been added but not
            // yet resumed, so callers get a screen that is ready for input.
            f = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as? F)?.takeIf { it.isResumed }
            f != null
        }
        return f!!
    }

    /** The rows of [list], all laid out. */
    fun rows(list: RecyclerView): List<View> {
        // Width is fixed at 1000 px and height is left unspecified, so the list can take the
        // height of all its rows; laying it out at that height gives each adapter row a child view
        // to search and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1000, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches v and its descendants whose text contains the given text,
     * ignoring case, so a partial row label is enough.
     */
    fun withText(v: View, text: String) = ArrayList<View>().also { v.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
}

@RunWith(RobolectricTestRunner::class)
class CarerTest : SettingScreens() {
    /** Types the cared-for patient's details into ANDAddPatientDetails, picks the address the lookup offers, and continues. */
    private fun addPatient(main: MainActivity, first: String, last: String, birth: String, gender: String, postCode: String) {
        val details = screen<ANDAddPatientDetails>(main).binding!!
        // Both spinners are filled from server answers; selecting before they hold more than one
        // item would make select find no match and throw.
        waitFor("gender and relationship lists") { details.genderSpinner.count > 1 && details.relationShipSpinner.count > 1 }
        details.edtFirstName.setText(first)
        details.edtLastName.setText(last)
        details.edtBirthdate.setText(birth)
        select(details.genderSpinner, gender)
        select(details.relationShipSpinner, "Child")
        // Writing the postcode into the address field as well starts the address lookup, whose
        // suggestions fill edtAddress's adapter.
        details.edtPostCode.setText(postCode)
        details.edtAddress.setText(postCode)
        waitFor("addresses") { (details.edtAddress.adapter?.count ?: 0) > 0 }
        // The first suggestion is written back as the address, so the form holds a value the
        // lookup itself produced.
        details.edtAddress.setText(details.edtAddress.adapter.getItem(0) as String)
        details.btnContinue.performClick()
    }

    /**
     * first throws NoSuchElementException when no item equals text, so a wrong label fails here
     * instead of at a later step.
     */
    private fun select(s: Spinner, text: String) =
        s.setSelection((0 until s.count).first { s.getItemAtPosition(it) == text })

    @Test
    fun carerAddsAPatientChoosesTheirPharmacyAndHomeOffersThem() {
        val main = home("carer")
        fromSettings<ANDAddCarerS1>(main, "Add a patient").requireView().findViewById<View>(R.id.btnContinue).performClick()
        addPatient(main, "Isla", "Smith", "06202015", "Female", "LS1 4AP")

        val current = screen<ANDCurrentCarerPharmacy>(main).requireView()
        waitFor("Isla's pharmacy") { withText(current, "Park Row Pharmacy") }
        // single also asserts that exactly one patient with that first name was stored on the
        // account.
        val isla = StubServer.account(account)!!.patients.single { it.firstName == "Isla" }
        // Comparing both fields as one list reports both actual values when either differs.
        assertEquals(listOf("9990000093", 2), listOf(isla.nhs, isla.relationshipTypeId))

        current.findViewById<View>(R.id.changePharmacy).performClick()
        val change = screen<ANDCarerChangePharmacy>(main).binding!!
        change.edtPostCode.setText("LS1 4AP")
        change.btnSearch.performClick()
        // The postcode search is expected to list three pharmacies; clicking earlier could miss
        // the wanted row.
        waitFor("pharmacies") { change.RvPharmacyList.adapter?.itemCount == 3 }
        rows(change.RvPharmacyList).first { withText(it, "Hyde Park Pharmacy") }.performClick()
        change.btnConfirmPharmacy.performClick()

        val success = screen<ANDCarerChangePharmacySuccess>(main).binding!!
        waitFor("chosen pharmacy") { success.pharmacyName.text.endsWith("Hyde Park Pharmacy") }
        // The patient object was fetched before the change, so this passes only if the server
        // updates that same object in place.
        assertEquals(104, isla.pharmacyId)
        // The activity rebuilt from saved state must restore exactly one success screen, neither
        // losing it nor adding a second copy.
        rebuilt(main) { assertEquals(1, it.supportFragmentManager.fragments.filterIsInstance<ANDCarerChangePharmacySuccess>().size) }
        success.btnContinue.performClick()
        // Continue opens a dialog; choosing to do it later leads the app to start a new
        // MainActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDoThisLater).performClick()

        val home = next(main, MainActivity::class.java)
        val spinner = screen<HomeFragment>(home).binding!!.carerSpinner
        // Three entries: the two patients the carer profile starts with, as HomeTest's carer test
        // shows, plus the one just added.
        waitFor("patients to choose from") { spinner.count == 3 }
        // The newly added patient is the one selected first.
        assertEquals("Isla Smith", spinner.selectedItem)
    }

    /** The PDS search's outcomes: already added (back to the details), no match (try again), too many misses. */
    @Test
    fun addingAKnownOrUnmatchedPatientIsRefusedUntilTooManyAttempts() {
        val main = home("carer")
        fromSettings<ANDAddCarerS1>(main, "Add a patient").requireView().findViewById<View>(R.id.btnContinue).performClick()
        addPatient(main, "Daniel", "Hughes", "01151990", "Male", "LS8 2ET")
        // These details match a patient the carer profile already has, so the app refuses them
        // with an alert.
        waitFor("already added") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("You have already added the patient", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The positive button returns to the details form, so addPatient can fill it again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // A surname that matches no record leads to ANDAddCarerS3 and a not-found dialog offering
        // a retry.
        addPatient(main, "Isla", "Smyth", "06202015", "Female", "LS1 4AP")
        screen<ANDAddCarerS3>(main)
        // shown holds the last dialog handled, so each wait needs a newer dialog rather than
        // matching the one just dismissed.
        var shown: Dialog? = null
        repeat(2) {
            waitFor("not found") { ShadowDialog.getLatestDialog().takeIf { it != shown && it.isShowing && it.findViewById<View>(R.id.btnReCheckAndTryAgain) != null } != null }
            shown = ShadowDialog.getLatestDialog()
            shown!!.findViewById<View>(R.id.btnReCheckAndTryAgain).performClick()
        }
        // The third miss shows a dialog without the retry button, ending the attempts.
        waitFor("too many attempts") { ShadowDialog.getLatestDialog().let { it != shown && it.isShowing && it.findViewById<View>(R.id.btnReCheckAndTryAgain) == null } }
        val a = StubServer.account(account)!!
        // Three failed checks: the two retried misses plus the final one.
        assertEquals(3, a.failedCarerChecks)
        // Neither attempt added a patient, so the account keeps only its two starting patients, in
        // order.
        assertEquals(listOf("Carol", "Daniel"), a.patients.map { it.firstName })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        // Cancel on the final dialog leads the app back to a new MainActivity.
        next(main, MainActivity::class.java)
    }
}
