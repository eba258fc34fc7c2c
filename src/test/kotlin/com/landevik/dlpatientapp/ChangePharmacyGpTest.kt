/*
 * Checks changing the signed-in patient's nominated pharmacy and GP from the settings screens,
 * against what StubServer stores. Each test signs in with the "done" profile and opens the
 * current-pharmacy or current-GP screen through SettingsRun's settings and open helpers. It then
 * searches, picks a row, confirms, and asserts both the success screen's text and the ids the
 * server recorded. Screens are reached through shownIn polled by waitFor, because each appears
 * only after a fragment transaction and, often, a server answer. The last two tests check that a
 * fresh search discards an earlier choice and that going offline leaves no loading dialog showing.
 */
package com.landevik.dlpatientapp

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.ui.fragments.ANDChangeGP
import com.landevik.dlpatientapp.ui.fragments.ANDChangeGPSuccess
import com.landevik.dlpatientapp.ui.fragments.ANDChangePharmacy
import com.landevik.dlpatientapp.ui.fragments.ANDChangePharmacySuccess
import com.landevik.dlpatientapp.ui.fragments.ANDCurrentGP
import com.landevik.dlpatientapp.ui.fragments.ANDCurrentPharmacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ChangePharmacyGpTest : SettingsRun() {
    @Test
    fun changePharmacyShowsTheNewOneAfterwards() {
        val main = home("done")
        settings(main)
        val current = open(main, "Pharmacy", ANDCurrentPharmacy::class.java) as ANDCurrentPharmacy
        // The name is filled in after a server answer and the binding may not exist yet, hence the
        // safe-call chain inside the wait.
        waitFor("current pharmacy") { current.binding?.pharmacyName?.text?.contains("Park Row Pharmacy") == true }
        current.binding!!.changePharmacy.performClick()
        waitFor("change pharmacy") { shownIn(main) is ANDChangePharmacy }
        val change = (shownIn(main) as ANDChangePharmacy).binding!!
        change.edtPostCode.setText("LS1 4AP")
        change.btnSearch.performClick()
        // The first search shows three pharmacies with viewMore visible; tapping it expands the
        // list to five without a new wait.
        waitFor("nearby pharmacies") { change.RvPharmacyList.adapter?.itemCount == 3 }
        assertEquals(View.VISIBLE, change.viewMore.visibility)
        change.viewMore.performClick()
        assertEquals(5, change.RvPharmacyList.adapter!!.itemCount)
        val chosen = row(change.RvPharmacyList, "Roundhay Pharmacy")
        // The row's distance text is read before the click, to be compared with the success screen
        // afterwards.
        val distance = chosen.findViewById<TextView>(R.id.tvDistance).text.toString()
        chosen.performClick()
        change.btnConfirmPharmacy.performClick()

        waitFor("success") { shownIn(main) is ANDChangePharmacySuccess }
        val success = (shownIn(main) as ANDChangePharmacySuccess).binding!!
        waitFor("new pharmacy") { success.pharmacyName.text.contains("Roundhay Pharmacy") }
        // The success screen's tel text is the failure message, and it must contain the same
        // distance string, which ends in " miles".
        assertTrue(success.tel.text.toString(), distance.endsWith(" miles") && success.tel.text.contains(distance))
        // The server must now hold 105 as the first patient's pharmacyId.
        assertEquals(105, StubServer.account(account)!!.patients[0].pharmacyId)
        val given = (shownIn(main) as ANDChangePharmacySuccess).distanceFromPharmacy
        // distanceFromPharmacy must survive saving and restoring the activity, with the rebuilt
        // success fragment holding the same value.
        rebuilt(main) { assertEquals(given, it.supportFragmentManager.fragments.filterIsInstance<ANDChangePharmacySuccess>().single().distanceFromPharmacy) }
        success.btnConfirmPharmacy.performClick()
        val again = open(main, "Pharmacy", ANDCurrentPharmacy::class.java) as ANDCurrentPharmacy
        // Reopening the Pharmacy screen must show the new name, so the current screen reads the
        // stored choice rather than cached text.
        waitFor("new pharmacy shown") { again.binding?.pharmacyName?.text?.contains("Roundhay Pharmacy") == true }
    }

    @Test
    fun changeGpShowsTheNewOneAfterwards() {
        val main = home("done")
        settings(main)
        val current = open(main, "GP", ANDCurrentGP::class.java) as ANDCurrentGP
        waitFor("current GP") { current.binding?.gpName?.text?.contains("Park Square Surgery") == true }
        current.binding!!.changeGP.performClick()
        waitFor("change GP") { shownIn(main) is ANDChangeGP }
        val change = shownIn(main)!!.requireView()
        // The GP search field has the id etPharmacyName and takes a town rather than a postcode.
        change.findViewById<TextView>(R.id.etPharmacyName).text = "Leeds"
        change.findViewById<View>(R.id.btnSearch).performClick()
        val list = change.findViewById<RecyclerView>(R.id.rvGpList)
        waitFor("GP surgeries") { list.adapter?.itemCount == 3 }
        row(list, "Roundhay Health Centre").performClick()
        change.findViewById<View>(R.id.btnConfirmGP).performClick()

        waitFor("success") { shownIn(main) is ANDChangeGPSuccess }
        val success = (shownIn(main) as ANDChangeGPSuccess).binding!!
        waitFor("new GP") { success.gpName.text.contains("Roundhay Health Centre") }
        // The server must now hold 303 as the first patient's gpId.
        assertEquals(303, StubServer.account(account)!!.patients[0].gpId)
        success.btnConfirmGp.performClick()
        val again = open(main, "GP", ANDCurrentGP::class.java) as ANDCurrentGP
        waitFor("new GP shown") { again.binding?.gpName?.text?.contains("Roundhay Health Centre") == true }
    }

    @Test
    fun aNewSearchDropsTheChoiceFromTheEarlierOne() {
        val main = home("done")
        settings(main)
        (open(main, "Pharmacy", ANDCurrentPharmacy::class.java) as ANDCurrentPharmacy).binding!!.changePharmacy.performClick()
        waitFor("change pharmacy") { shownIn(main) is ANDChangePharmacy }
        val pharmacy = (shownIn(main) as ANDChangePharmacy).binding!!
        pharmacy.edtPostCode.setText("LS1 4AP")
        pharmacy.btnSearch.performClick()
        waitFor("nearby pharmacies") { pharmacy.RvPharmacyList.adapter?.itemCount == 3 }
        // Selects the second pharmacy from the first search's results.
        rows(pharmacy.RvPharmacyList)[1].performClick()
        pharmacy.edtPostCode.setText("M1 1AE")
        pharmacy.btnSearch.performClick()
        // The second postcode returns two pharmacies, a different list from the one the earlier
        // choice came from.
        waitFor("Manchester pharmacies") { pharmacy.RvPharmacyList.adapter?.itemCount == 2 }
        pharmacy.btnConfirmPharmacy.performClick()
        // Confirming must be refused with this toast, so the selection did not carry over to the
        // new results.
        assertEquals("Please choose atleast one Pharmacy to continue", ShadowToast.getTextOfLatestToast())
        assertTrue(shownIn(main) is ANDChangePharmacy)

        // Goes back to settings before opening the GP flow, because the refused confirm left the
        // change-pharmacy screen in place.
        settings(main)
        (open(main, "GP", ANDCurrentGP::class.java) as ANDCurrentGP).binding!!.changeGP.performClick()
        waitFor("change GP") { shownIn(main) is ANDChangeGP }
        val gp = shownIn(main)!!.requireView()
        val list = gp.findViewById<RecyclerView>(R.id.rvGpList)
        gp.findViewById<TextView>(R.id.etPharmacyName).text = "Leeds"
        gp.findViewById<View>(R.id.btnSearch).performClick()
        waitFor("GP surgeries") { list.adapter?.itemCount == 3 }
        row(list, "Roundhay Health Centre").performClick()
        gp.findViewById<TextView>(R.id.etPharmacyName).text = "Manchester"
        gp.findViewById<View>(R.id.btnSearch).performClick()
        // The second town returns one surgery, again replacing the list the choice was made in.
        waitFor("Manchester surgery") { list.adapter?.itemCount == 1 }
        gp.findViewById<View>(R.id.btnConfirmGP).performClick()
        assertEquals("Please choose at-least one Gp", ShadowToast.getTextOfLatestToast())
        val patient = StubServer.account(account)!!.patients[0]
        // Both refusals leave the profile's starting pharmacyId and gpId, 101 and 301, unchanged
        // on the server.
        assertEquals(101 to 301, patient.pharmacyId to patient.gpId)
    }

    @Test
    fun offlineTheCurrentPharmacyLeavesNoSpinner() {
        val main = home("done")
        settings(main)
        // Clearing the active network makes the app's connectivity checks report no network before
        // the screen opens.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        open(main, "Pharmacy", ANDCurrentPharmacy::class.java)
        // A leftover ProgressDialog cannot be cancelled by the user, so any dialog still showing
        // here would block the screen.
        assertTrue("no loading spinner left", ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
