/*
 * Shared row helpers and tests of the home screen for each seed profile of StubServer. rowsOf,
 * listed, rowOf and tap read and click only RecyclerView children already laid out, matching rows
 * by the text of a chosen view. HomeTest checks the greeting and repeat list for a plain patient,
 * the offline reload, a carer switching patients, an IM1 patient's order limits, and the
 * empty-list messages. Most checks poll with waitFor, because list contents, preferences and
 * dialogs change only after the app's background calls answer.
 */
package com.landevik.dlpatientapp

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.ANDMedication
import com.landevik.dlpatientapp.ui.fragments.ANDNonErdMedication
import com.landevik.dlpatientapp.ui.fragments.HomeFragment
import com.landevik.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The row views [list] has laid out, in order. */
fun rowsOf(list: RecyclerView?): List<View> = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
/**
 * findViewById returns null for an id the row lacks, so reading text then throws rather than
 * returning an empty string.
 */
fun View.textOf(id: Int): String = findViewById<TextView>(id).text.toString()
/**
 * Names come out in child order; rows not yet laid out are absent, so the result can be shorter
 * than the adapter.
 */
fun listed(list: RecyclerView?, id: Int = R.id.tvMedicationName): List<String> = rowsOf(list).map { it.textOf(id) }
/**
 * The name only has to appear inside the row's text, and a missing match throws
 * NoSuchElementException.
 */
fun rowOf(list: RecyclerView?, name: String, id: Int = R.id.tvMedicationName): View = rowsOf(list).first { name in it.textOf(id) }
/**
 * Clicks the row's select button unless another button id is given.
 */
fun tap(row: View, button: Int = R.id.btnSelect) = row.findViewById<View>(button).performClick()

@RunWith(RobolectricTestRunner::class)
class HomeTest : SettingsRun() {
    // Reads medicineName, because rows of the home list use a different text id from the default
    // tvMedicationName.
    private fun medication(home: HomeFragment) = listed(home.binding?.rvMedicineList, R.id.medicineName)

    @Test
    fun homeGreetsThePatientAndListsTheRepeatMedication() {
        val home = shown<HomeFragment>(home("done"))
        waitFor("repeat medication") {
            // The exact three names in server order must appear, not just three rows.
            medication(home) == listOf("Amlodipine 5mg tablets", "Atorvastatin 20mg tablets", "Omeprazole 20mg capsules")
        }
        assertEquals("Hi Alice,\nHow are you today?", home.binding!!.welcomeMessage.text.toString())
        assertEquals("Order medication", home.binding!!.btnOrder.text.toString())
        // The patient chooser stays hidden for a profile that is not a carer.
        assertEquals(View.GONE, home.binding!!.carerSpinnerLayout.visibility)
        assertTrue("no loading spinner left", ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun offlineHomeLeavesNoSpinner() {
        val main = home("done")
        val first = shown<HomeFragment>(main)
        // Waits for the first load's dialog to close, so any dialog showing later belongs to the
        // offline reload.
        waitFor("Home loaded") { ShadowDialog.getShownDialogs().none { it.isShowing } }
        settings(main)
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.findViewById<View>(R.id.Home).performClick()
        // !== first demands a new HomeFragment instance, proving the tab click rebuilt the screen
        // while offline.
        waitFor("Home again") { shownIn(main).let { it is HomeFragment && it !== first && it.isResumed } }
        assertTrue("no loading spinner left", ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun aCarersChosenPatientIsThePatientOfLaterCalls() {
        val main = home("carer")
        // Destructures the carer profile's first two patients, in server order.
        val (carol, daniel) = StubServer.account(account)!!.patients
        val home = shown<HomeFragment>(main)
        val chooser = home.binding!!.carerSpinner
        // Two chooser entries and the first patient's single medication mean the initial load has
        // finished.
        waitFor("patient chooser") { chooser.adapter?.count == 2 && medication(home) == listOf("Ramipril 5mg capsules") }
        assertEquals("Hi Carol,\nHow are you today?", home.binding!!.welcomeMessage.text.toString())

        // the chooser reports its first row once laid out, reloading Carol's list; a person chooses after that has landed
        waitFor("the chooser's first selection") { AppPreferences.getUserData("show_delete_menu") == "0" }
        val settled = System.currentTimeMillis() + 1000
        // The deadline is computed once, so this is a fixed second of looper steps for the first
        // patient's reload to land.
        waitFor("Carol's list to settle") { System.currentTimeMillis() > settled }
        chooser.setSelection(1, false) // as the drop-down does (Robolectric's one-argument setSelection reports no row view)
        waitFor("Daniel's medication") { medication(home) == listOf("Salbutamol 100micrograms/dose inhaler", "Paracetamol 500mg tablets") }
        // The chosen patient's id becomes the patient_id preference, so later calls go out for
        // that patient.
        assertEquals("${daniel.id}", AppPreferences.getUserData("patient_id"))
        home.binding!!.btnOrder.performClick()
        val order = shown<ANDNonErdMedication>(main)
        waitFor("Daniel's items") { listed(order.binding?.RvNonErdMedicationList).size == 2 }
        tap(rowOf(order.binding?.RvNonErdMedicationList, "Paracetamol"))
        // The basket is read from the server's record of the second patient, so the order went to
        // the chosen patient.
        waitFor("Daniel's basket") { daniel.basket.map { it.name } == listOf("Paracetamol 500mg tablets") }
        assertEquals("9990000042", AppPreferences.getUserData("patientNHSNumber"))
        // The first patient's basket stays empty, so the switch did not leave earlier calls aimed
        // at them.
        assertTrue(carol.basket.isEmpty())
    }

    @Test
    fun anIm1PatientIsToldBeforeOrderingAndCannotOrderWhatTheGpWithholds() {
        val main = home("im1")
        val patient = StubServer.account(account)!!.patients[0]
        val home = shown<HomeFragment>(main)
        waitFor("repeat medication") { medication(home).size == 3 }
        home.binding!!.btnOrder.performClick()
        // An IM1 patient sees a dialog before the order screen; Continue dismisses it and goes on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnContinue).performClick()

        val order = shown<ANDNonErdMedication>(main)
        val list = { order.binding?.RvNonErdMedicationList }
        waitFor("items") { listed(list()).size == 3 }
        tap(rowOf(list(), "Ramipril"))
        assertEquals("Sorry, your GP isn't allowing you to request this at present.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        tap(rowOf(list(), "Sertraline"))
        // An item the GP allows goes into the basket on the server.
        waitFor("basket") { patient.basket.map { it.name } == listOf("Sertraline 50mg tablets") }
        // The withheld row's button still reads Order, so the refused tap did not mark it as
        // selected.
        assertEquals("Order", rowOf(list(), "Ramipril").textOf(R.id.btnSelect))
    }

    @Test
    fun withNoRepeatMedicationOnlyANonIm1PatientIsOfferedToAddSome() {
        fun emptyHome(profile: String): Pair<MainActivity, HomeFragment> {
            AppPreferences.logOut() // signed out, as Settings' log out does
            use(profile)
            // The seed patient's medication is cleared before the app starts, so the first load
            // finds an empty list.
            StubServer.accountFor(account).patients[0].medication.clear()
            val main = next(start(ANDSplashScreen::class.java).get(), MainActivity::class.java)
            val home = shown<HomeFragment>(main)
            // the IM1 check and the medication list answer in either order; once both have, the app's
            // token-refresh reload redraws the empty list with the IM1 status known
            waitFor("IM1 check and medication") {
                AppPreferences.getUserData("checkIM1Patient").isNotEmpty() && home.binding!!.noMedicationText.text.isNotEmpty()
            }
            // Blanking the message and calling generateMedicationToken forces a fresh load, so the
            // text checked below comes from a redraw made after the IM1 status was known.
            home.binding!!.noMedicationText.text = ""
            home.tokenGeneratorViewModel.generateMedicationToken(main)
            waitFor("no medication") { home.binding!!.noMedicationText.text.isNotEmpty() }
            return main to home
        }
        val im1 = emptyHome("im1").second.binding!!
        // For an IM1 patient the empty list says the GP record has none, and no order button is
        // offered.
        assertEquals("No repeat medication was found in your GP record.", im1.noMedicationText.text.toString())
        assertEquals(View.GONE, im1.btnOrder.visibility)

        val (main, home) = emptyHome("done")
        assertEquals("You have not added any medication yet.", home.binding!!.noMedicationText.text.toString())
        // A patient who is not IM1 is offered a button to add medication, and tapping it opens
        // ANDMedication.
        assertEquals("Add medication", home.binding!!.btnOrder.text.toString())
        home.binding!!.btnOrder.performClick()
        shown<ANDMedication>(main)
    }
}
