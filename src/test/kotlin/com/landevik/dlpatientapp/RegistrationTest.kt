/*
 * Covers manual registration against the stub server in Robolectric, and holds OnboardingRun, the
 * base class it shares with the NHS onboarding test. OnboardingRun reads the server account
 * through state. It adds helpers for visible list rows, the map fragment's GoogleMap, toasts,
 * started intents and picking a pharmacy. Tests set the account's status before starting the
 * splash screen so that they begin at a later step. The steps are pharmacy search, personal
 * details, PDS verification, GP choice and medication. After each step the tests assert the status
 * the server reaches: 3 after the pharmacy, 5 after the GP and 6 once medication is done.
 */
package com.landevik.dlpatientapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.landevik.dlpatientapp.ui.activities.ANDAddMedication
import com.landevik.dlpatientapp.ui.activities.ANDBarcodeScanner
import com.landevik.dlpatientapp.ui.activities.ANDConfirmYourGPScreen
import com.landevik.dlpatientapp.ui.activities.ANDNHSConfirmPharmacy
import com.landevik.dlpatientapp.ui.activities.ANDPatientDetailverificationLoadingScreen
import com.landevik.dlpatientapp.ui.activities.ANDPatientRegistrationDetail
import com.landevik.dlpatientapp.ui.activities.ANDPharmacySearchScreen
import com.landevik.dlpatientapp.ui.activities.ANDReviewPatientMedication
import com.landevik.dlpatientapp.ui.activities.ANDSearchGPScreen
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.utils.AppPreferences
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import stubserver.pdsOf

/** AppRun with the few steps the registration and NHS onboarding tests share. */
abstract class OnboardingRun : AppRun() {
    /**
     * A getter, so each use reads the account anew. It fails if the server holds no account for
     * account.
     */
    val state get() = StubServer.account(account)!!

    /** The rows [list] shows, by their [text] view. */
    fun rows(list: RecyclerView?, text: Int) =
        (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }.filter { it.isShown }
            .map { it.findViewById<TextView>(text).text.toString() }

    /** The map of [activity]'s map fragment. */
    fun map(activity: AppCompatActivity): GoogleMap {
        // Set inside the getMapAsync callback, which may arrive later, hence the wait below.
        var map: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment).getMapAsync { map = it }
        waitFor("the map") { map != null }
        return map!!
    }

    fun toastShown(text: String) = waitFor("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    /** Waits for [from] to start [cls], without starting it; returns the intent. */
    fun opens(from: Activity, cls: Class<*>): Intent {
        // Nothing is started here. The caller can start the activity later with the returned
        // intent, as the last test does.
        var intent: Intent? = null
        waitFor("${cls.simpleName} from ${from.javaClass.simpleName}") {
            // Keeps the first matching intent across polls. nextStartedActivity removes each
            // intent it returns, so non-matching intents are dropped and a null poll falls back to
            // the match already found.
            intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == cls.name } ?: intent
            intent != null
        }
        return intent!!
    }

    /** Searches pharmacies near [postCode], chooses the nearest and confirms it; returns its name. */
    fun choosePharmacy(search: ANDPharmacySearchScreen, postCode: String): String {
        search.binding.edtPostCode.setText(postCode)
        search.binding.btnSearch.performClick()
        waitFor("pharmacies near $postCode") { rows(search.binding.RvPharmacyList, R.id.tvPharmacyName).isNotEmpty() }
        search.binding.RvPharmacyList.getChildAt(0).findViewById<View>(R.id.rootLayout).performClick()
        search.binding.btnConfirmPharmacy.performClick()
        // The name is read after confirming, from the first row, which is the row chosen above.
        return rows(search.binding.RvPharmacyList, R.id.tvPharmacyName)[0]
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class RegistrationTest : OnboardingRun() {
    /**
     * Fills every field except the address. The gender list must hold its four entries before the
     * selection can take effect.
     */
    private fun fillDetails(screen: ANDPatientRegistrationDetail, first: String, birthDigits: String) {
        waitFor("gender list") { screen.binding.genderSpinner.adapter?.count == 4 }
        screen.binding.edtFirstName.setText(first)
        screen.binding.edtLastName.setText("Smith")
        // Position 1 gives gender id "1", which the wait below checks.
        screen.binding.genderSpinner.setSelection(1)
        screen.binding.edtBirthdate.setText(birthDigits)
        screen.binding.edtMobile.setText("07700900085")
        screen.binding.edtPostCode.setText("LS1 4AP")
        waitFor("gender chosen") { screen.selectedGenderId == "1" }
    }

    @Test
    fun registersByHandFromPharmacyToHome() {
        // With no status set here, the splash opens the pharmacy search first.
        val search = next(start(ANDSplashScreen::class.java).get(), ANDPharmacySearchScreen::class.java)
        // A post code with no pharmacies only shows a toast.
        search.binding.edtPostCode.setText("ZZ9 9ZZ")
        search.binding.btnSearch.performClick()
        toastShown("No match Found")
        assertFalse(ShadowToast.showedToast("Please enter valid Post Code")) // none as it opened
        search.binding.edtPostCode.setText("LS1 4AP")
        search.binding.btnSearch.performClick()
        val names = { rows(search.binding.RvPharmacyList, R.id.tvPharmacyName) }
        waitFor("three nearest pharmacies") { names().size == 3 }
        // Confirming with no pharmacy chosen shows a toast.
        search.binding.btnConfirmPharmacy.performClick()
        toastShown("Please choose atleast one Pharmacy to continue")
        assertEquals(View.VISIBLE, search.binding.viewMore.visibility)
        // The map holds 6 markers while the list shows 3 rows.
        assertEquals(6, map(search).markers.size)
        // View more grows the list from three rows to all five pharmacies.
        search.binding.viewMore.performClick()
        waitFor("all five") { names().size == 5 }
        search.binding.RvPharmacyList.getChildAt(1).findViewById<View>(R.id.rootLayout).performClick()
        val chosen = names()[1]
        search.binding.btnConfirmPharmacy.performClick()

        val details = next(search, ANDPatientRegistrationDetail::class.java)
        // Right after the confirmation, the server stores the chosen pharmacy and status 3.
        assertEquals(chosen, stubserver.pharmacy(state.patients[0].pharmacyId)!!.name)
        assertEquals(3, state.status)
        fillDetails(details, "Harry", "04171988")
        // The eight typed digits come back with slashes after the month and the day.
        assertEquals("04/17/1988", details.binding.edtBirthdate.text.toString())
        details.binding.btnUseAddress.performClick()
        val choice = { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvAddressList) }
        // Use address opens a dialog listing the post code's three addresses. Choosing the second
        // row fills the address field.
        waitFor("address choice") { rows(choice(), R.id.name) == listOf("1 Park Row, Leeds, LS1 4AP", "2 Park Row, Leeds, LS1 4AP", "Flat 3, 10 Park Square, Leeds, LS1 4AP") }
        choice()!!.getChildAt(1).performClick()
        assertEquals("2 Park Row, Leeds, LS1 4AP", details.binding.edtAddress.text.toString())
        details.binding.btnConfirmDetails.performClick()

        // The loading screen moves on to the GP screen. By then the server holds the patient's NHS
        // number and the mobile number typed earlier.
        val loading = next(details, ANDPatientDetailverificationLoadingScreen::class.java)
        val gp = next(loading, ANDConfirmYourGPScreen::class.java)
        assertEquals("9990000085" to "07700900085", state.patients[0].run { nhs to mobile })
        waitFor("PDS GP") { gp.binding.gpName.text.startsWith("Park Square Surgery") }
        val gpMap = map(gp)
        // Waits for at least 3 markers before confirming.
        waitFor("GP on the map") { gpMap.markers.size >= 3 }
        gp.binding.btnConfirm.performClick()

        val add = next(gp, ANDAddMedication::class.java)
        // Confirming stores GP 301 and status 5.
        assertEquals(301, state.patients[0].gpId)
        assertEquals(5, state.status)
        add.binding.etMedicineName.setText("Metformin")
        // Typing narrows the medicine list to one match.
        waitFor("search results") { rows(add.binding.rvMedicineList, R.id.medicineName) == listOf("Metformin 500mg tablets") }
        add.binding.rvMedicineList.getChildAt(0).findViewById<View>(R.id.rootLayout).performClick()
        add.binding.btnAddMedicine.performClick()
        toastShown("Metformin 500mg tablets added")

        add.binding.btnScanBarcode.performClick()
        // The scan below is fed straight into the scanner view, the frame's first child, as a
        // result with barcode contents.
        val scanner = next(add, ANDBarcodeScanner::class.java)
        (scanner.binding.contentFrame.getChildAt(0) as ZBarScannerView).scan(Result().apply { setContents("5000000000103") })
        waitFor("scanned product") { scanner.binding.productName.text == "Paracetamol 500mg tablets" }
        scanner.binding.btnAddMedicine.performClick()
        toastShown("Paracetamol 500mg tablets added")
        // Closed by the test so the add screen can go on to the review.
        scanner.finish()

        add.binding.btnReviewSelected.performClick()
        val review = next(add, ANDReviewPatientMedication::class.java)
        val list = { rows(review.binding.RvReviewMedicineList, R.id.medicationName) }
        waitFor("the chosen list") { list() == listOf("Metformin 500mg tablets", "Paracetamol 500mg tablets") }
        // Removes the first row, Metformin, before confirming.
        review.binding.RvReviewMedicineList.getChildAt(0).findViewById<View>(R.id.btnRemove).performClick()
        waitFor("Metformin removed") { list() == listOf("Paracetamol 500mg tablets") }
        review.binding.btnConfirmSelection.performClick()
        next(review, MainActivity::class.java)
        // Only the kept medicine reaches the server, together with status 6.
        assertEquals(6, state.status)
        assertEquals(listOf("Paracetamol 500mg tablets"), state.patients[0].medication.map { it.name })
    }

    @Test
    fun wrongDetailsAreRefusedAndTheThirdPdsMismatchLogsOut() {
        // Status 3 makes the splash open the details screen directly.
        StubServer.accountFor(account).status = 3
        val details = next(start(ANDSplashScreen::class.java).get(), ANDPatientRegistrationDetail::class.java)
        // Checks run in order: first name, then a seven-digit birth date, then the empty address.
        // Each one stops at its own toast.
        details.binding.btnConfirmDetails.performClick()
        toastShown("Please enter First Name")
        fillDetails(details, "Harold", "0417198")
        details.binding.btnConfirmDetails.performClick()
        toastShown("Please enter valid Date of Birth")
        details.binding.edtBirthdate.setText("04171988")
        details.binding.btnConfirmDetails.performClick()
        toastShown("Please enter Address")
        details.binding.edtAddress.setText("2 Park Row, Leeds, LS1 4AP")

        // Each of the two failed PDS checks leaves status 12 and raises failedChecks to the pass
        // number. Recheck closes the loading screen.
        for (miss in 1..2) {
            details.binding.btnConfirmDetails.performClick()
            val loading = next(details, ANDPatientDetailverificationLoadingScreen::class.java)
            waitFor("verification failed dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnRecheck)?.isShown == true }
            assertEquals(12 to miss, state.status to state.failedChecks)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRecheck).performClick()
            assertEquals(true, loading.isFinishing)
        }
        // The third attempt starts over from the splash and gets the too-many-attempts dialog
        // instead.
        val again = next(start(ANDSplashScreen::class.java).get(), ANDPatientRegistrationDetail::class.java)
        fillDetails(again, "Harold", "04171988")
        again.binding.edtAddress.setText("2 Park Row, Leeds, LS1 4AP")
        again.binding.btnConfirmDetails.performClick()
        val loading = next(again, ANDPatientDetailverificationLoadingScreen::class.java)
        waitFor("too many attempts dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnCancel)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        // Cancel returns to the splash with the token cleared and the patient's NHS number removed
        // on the server.
        opens(loading, ANDSplashScreen::class.java)
        assertEquals("", AppPreferences.getUserData("user_token"))
        assertEquals(null, state.patients[0].nhs)
    }

    @Test
    fun aStartAtTheGpStepSearchesAGpAndAddsMedicationLater() {
        // Status 4, with the PDS data already filled in, makes the splash open the GP
        // confirmation.
        StubServer.accountFor(account).apply { status = 4; patients[0].fill(pdsOf("9990000085")!!) }
        val confirm = next(start(ANDSplashScreen::class.java).get(), ANDConfirmYourGPScreen::class.java)
        confirm.binding.btnSelectGp.performClick()
        val search = next(confirm, ANDSearchGPScreen::class.java)
        search.binding.btnConfirmGP.performClick()
        // Confirming with no GP chosen only shows a toast.
        toastShown("Please choose at-least 1 Gp")
        search.binding.etPharmacyName.setText("Headingley")
        search.binding.btnSearch.performClick()
        waitFor("matching GPs") { rows(search.binding.rvGpList, R.id.tvGpName) == listOf("Headingley Medical Practice") }
        search.binding.rvGpList.getChildAt(0).findViewById<View>(R.id.rootLayout).performClick()
        search.binding.btnConfirmGP.performClick()
        next(search, ANDAddMedication::class.java)
        // Choosing the searched GP stores GP 302 and status 5.
        assertEquals(5 to 302, state.status to state.patients[0].gpId)

        // A new start at status 5 opens the add medication screen. Adding medicines later finishes
        // with status 6 and no medication.
        val add = next(start(ANDSplashScreen::class.java).get(), ANDAddMedication::class.java)
        add.binding.btnAddMedicinesLater.performClick()
        next(add, MainActivity::class.java)
        assertEquals(6 to emptyList<Any>(), state.status to state.patients[0].medication)
    }

    @Test
    fun aScreenOpenedWithoutTheTokenItWaitsForGetsIt() {
        StubServer.accountFor(account).apply { status = 4; patients[0].fill(pdsOf("9990000085")!!) }
        // Captures the GP screen's intent without starting it, so the token can be cleared first.
        val intent = opens(start(ANDSplashScreen::class.java).get(), ANDConfirmYourGPScreen::class.java)
        AppPreferences.setUserData("user_token", "")
        // Started with an empty user_token, the screen is still expected to show the PDS GP.
        val gp = start(ANDConfirmYourGPScreen::class.java, intent).get()
        waitFor("PDS GP") { gp.binding.gpName.text.startsWith("Park Square Surgery") }

        AppPreferences.setUserData("master_data_token", "")
        // The same holds for the pharmacy screen with an empty master_data_token, opened with only
        // an ODS code.
        val pharmacy = start(ANDNHSConfirmPharmacy::class.java, Intent().putExtra("pharmacy_ods_code", "FA103")).get()
        waitFor("the pharmacy") { pharmacy.binding.pharmacyName.text.startsWith("Kirkgate Pharmacy") }
    }
}
