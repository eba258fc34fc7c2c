/*
 * Checks the medication tab against the repeat list StubServer keeps for the signed-in patient.
 * Starting from MainActivity, a test opens the tab, adds items by name search and by barcode
 * through ANDBarcodeScanner, removes one, and confirms. It then expects the server's list to match
 * the working list. Another test drives ANDBarcodeScanner's camera permission answers directly,
 * and a third checks that an IM1 patient's list offers no editing controls. The local rows helper
 * returns only visible rows, read by a chosen text id, so results compare directly with the
 * server's names.
 */
package com.landevik.dlpatientapp

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.ui.activities.ANDBarcodeScanner
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.ANDHomeMedication
import com.landevik.dlpatientapp.ui.fragments.ANDMedication
import com.landevik.dlpatientapp.ui.fragments.HomeFragment
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // tall enough to show the whole list
class MedicationTest : AppRun() {
    private fun medicationTab(main: MainActivity): ANDMedication {
        // Waiting for HomeFragment first lets the start flow finish before the tab is switched.
        shown<HomeFragment>(main)
        main.findViewById<View>(R.id.medication).performClick()
        return shown(main)
    }

    /** The rows [list] shows, by their [text] view. */
    private fun rows(list: RecyclerView?, text: Int = R.id.medicationName) =
        (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }.filter { it.isShown }
            .map { it.findViewById<TextView>(text).text.toString() }

    /**
     * The server's current repeat list for the first patient, read fresh on each call.
     */
    private fun repeatList() = StubServer.account(account)!!.patients[0].medication.map { it.name }

    @Test
    fun removeSearchScanAddAndConfirmChangeTheRepeatList() {
        val main = home("done")
        var tab = medicationTab(main)
        // A lambda rather than a value, because tab is replaced after the review step and the list
        // must come from the current screen.
        val list = { tab.view?.findViewById<RecyclerView>(R.id.RvReviewMedicineList) }
        // Must equal the server's list in both names and order.
        waitFor("the repeat list") { rows(list()) == repeatList() }

        tab.view!!.findViewById<View>(R.id.btnAddMore).performClick()
        val add = shown<ANDHomeMedication>(main)
        add.binding!!.etMedicineName.setText("Metformin")
        waitFor("search results") { rows(add.binding?.rvMedicineList, R.id.medicineName) == listOf("Metformin 500mg tablets") }
        add.binding!!.etMedicineName.setText("Warfarin")
        // An unmatched name shows the noMedication view and empties the results.
        waitFor("no match") { add.binding!!.noMedication.isShown && rows(add.binding?.rvMedicineList, R.id.medicineName).isEmpty() }
        add.binding!!.etMedicineName.setText("Metformin")
        // Searching the first name again must bring the result back, so a miss does not stick.
        waitFor("search results again") { rows(add.binding?.rvMedicineList, R.id.medicineName) == listOf("Metformin 500mg tablets") }
        // The row is selected through its rootLayout, then added with btnAddMedicine.
        add.binding!!.rvMedicineList.getChildAt(0).findViewById<View>(R.id.rootLayout).performClick()
        add.binding!!.btnAddMedicine.performClick()
        waitFor("added") { ShadowToast.getTextOfLatestToast() == "Metformin 500mg tablets added" }

        add.binding!!.btnScanBarcode.performClick()
        // next waits for the main screen to start the scanner activity, then starts it.
        val scanner = next(main, ANDBarcodeScanner::class.java)
        // The scanner view is the first child of contentFrame.
        val camera = scanner.binding.contentFrame.getChildAt(0) as ZBarScannerView
        // Hands the scanner a Result holding a barcode that StubServer knows.
        camera.scan(Result().apply { setContents("5000000000103") })
        waitFor("scanned product") { scanner.binding.productName.text == "Paracetamol 500mg tablets" }
        scanner.binding.btnAddMedicine.performClick()
        waitFor("scanned product added") { ShadowToast.getTextOfLatestToast() == "Paracetamol 500mg tablets added" }
        // An unknown barcode yields the no-product toast.
        camera.scan(Result().apply { setContents("0000000000000") })
        waitFor("no match") { ShadowToast.getTextOfLatestToast() == "No product found for this barcode" }
        scanner.binding.btnAddMedicine.performClick()
        // Adding after the failed scan is refused, since no product is held.
        assertEquals("Please scan at-lease one product to continue", ShadowToast.getTextOfLatestToast())
        scanner.binding.btnFinishScanning.performClick()

        add.binding!!.btnReviewSelected.performClick()
        tab = shown(main)
        waitFor("the working list") {
            rows(list()) == listOf("Amlodipine 5mg tablets", "Atorvastatin 20mg tablets", "Omeprazole 20mg capsules",
                "Metformin 500mg tablets", "Paracetamol 500mg tablets")
        }
        // Removes the first row; the wait below expects four rows.
        list()!!.getChildAt(0).findViewById<View>(R.id.btnRemove).performClick()
        waitFor("Amlodipine removed") { rows(list()).size == 4 }

        tab.view!!.findViewById<View>(R.id.btnConfirmSelection).performClick()
        shown<HomeFragment>(main)
        waitFor("the confirmed repeat list") {
            // After confirming, the server's list drops the removed item and keeps the added ones
            // in order.
            repeatList() == listOf("Atorvastatin 20mg tablets", "Omeprazole 20mg capsules", "Metformin 500mg tablets", "Paracetamol 500mg tablets")
        }
    }

    @Test
    fun aCameraDeniedForGoodIsNotAskedForAgain() {
        // Starts the scanner on its own, which asks for the camera permission.
        val scanner = start(ANDBarcodeScanner::class.java).get()
        fun deny() = scanner.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        val asked = shadowOf(scanner).lastRequestedPermission
        shadowOf(scanner.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        deny()
        val askedAgain = shadowOf(scanner).lastRequestedPermission
        // With a rationale allowed, a denial triggers a fresh request, so the last requested
        // permission is a new object.
        assertNotSame(asked, askedAgain)
        shadowOf(scanner.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false) // never ask again
        deny()
        // With no rationale, as after never ask again, the denial triggers no new request and the
        // last requested permission stays the same.
        assertSame(askedAgain, shadowOf(scanner).lastRequestedPermission)
    }

    @Test
    fun anIm1PatientsListIsReadOnly() {
        val main = home("im1")
        val tab = medicationTab(main)
        val list = tab.view!!.findViewById<RecyclerView>(R.id.RvReviewMedicineList)
        waitFor("the repeat list") { rows(list) == repeatList() }
        assertEquals("Your medication", tab.view!!.findViewById<TextView>(R.id.title).text)
        // For an IM1 patient the add, confirm and subtitle views are gone, and every row hides its
        // remove button.
        listOf(R.id.btnAddMore, R.id.btnConfirmSelection, R.id.subTitle).forEach { assertEquals(View.GONE, tab.view!!.findViewById<View>(it).visibility) }
        (0 until list.childCount).forEach { assertEquals(View.GONE, list.getChildAt(it).findViewById<View>(R.id.btnRemove).visibility) }
    }
}
