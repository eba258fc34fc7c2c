/*
 * Covers three settings screens reached from the Setting tab: contact details with notification
 * switches, payment exemptions, and collection and delivery. Each test works against the stub
 * server's first patient of the signed-in account. It seeds or reads that patient object directly,
 * drives the screen through its binding, and waits with waitFor for the views to settle. It then
 * asserts on both the views and the patient's fields. addExemption serves both exemption tests and
 * picks a spinner entry by its shown text.
 */
package com.landevik.dlpatientapp

import android.view.View
import com.google.gson.JsonObject
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.ANDAddPaymentExemptions
import com.landevik.dlpatientapp.ui.fragments.ANDCollectionAndDelivery
import com.landevik.dlpatientapp.ui.fragments.ANDContactDetails
import com.landevik.dlpatientapp.ui.fragments.ANDPaymentExemptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingsDetailsTest : SettingScreens() {
    @Test
    fun contactDetailsAndNotificationSwitchesAreShownEditedAndSaved() {
        val main = home("done")
        // textNotification is set on the server before the screen opens, so a checked text switch
        // proves the screen loaded it.
        val alice = StubServer.account(account)!!.patients[0].apply { textNotification = true }
        val f = fromSettings<ANDContactDetails>(main, "Contact details").binding!!
        waitFor("contact details") { f.txtName.text.toString() == "Alice Walker" && f.textNotification.isChecked }
        assertEquals(listOf("alice@example.com", "07700900018"), listOf(f.txtEmail.text.toString(), f.txtPhone.text.toString()))

        // Edit mode exposes the editable fields. After saveChanges the read-only contactDetails
        // section must come back showing the new email.
        f.editDetails.performClick()
        f.edtEmail.setText("alice.walker@example.com")
        f.edtMobile.setText("07700900999")
        f.saveChanges.performClick()
        waitFor("saved details") { f.contactDetails.visibility == View.VISIBLE && f.txtEmail.text.toString() == "alice.walker@example.com" }
        // The first name stays Alice because only email and mobile were edited.
        assertEquals(listOf("Alice", "alice.walker@example.com", "07700900999"), listOf(alice.firstName, alice.email, alice.mobile))

        // After the email switch goes on, the server must still hold text on and in-app off. The
        // save therefore sends the other switches unchanged.
        f.email.performClick()
        waitFor("saved switches") { alice.emailNotification }
        assertEquals(listOf(true, false), listOf(alice.textNotification, alice.inAppNotification))
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Communication preferences saved" }
    }

    @Test
    fun anExemptionIsAddedWithItsExpiryDateAndShown() {
        val main = home("done")
        val alice = StubServer.account(account)!!.patients[0]
        fromSettings<ANDPaymentExemptions>(main, "Payment exemptions").binding!!.changeAddException.performClick()
        // The date is typed as text and expected back exactly as typed, both on screen and on the
        // server.
        val add = addExemption(main, "Under 16", "31/12/2026")
        waitFor("saved exemption") { add.layout2.visibility == View.VISIBLE }
        assertEquals(listOf("Under 16", "31/12/2026"), listOf(add.txtExemptionName.text.toString(), add.txtExpiryDate.text.toString()))
        assertEquals(listOf(2, "31/12/2026"), listOf(alice.exemptionId, alice.exemptionExpiry))

        // Going back shows the exemptions screen again, which must read the newly saved type and
        // expiry.
        add.backToSettings.performClick()
        val shown = screen<ANDPaymentExemptions>(main).binding!!
        waitFor("current exemption") { shown.exemptionType.text.toString() == "Under 16" }
        assertEquals("Expiry Date: 31/12/2026", shown.exemptionExpiryDate.text.toString())
    }

    /** A date the server refuses saves nothing, and the failed call is reported to the server, which keeps the report. */
    @Test
    fun aWrongExpiryDateIsRefusedAndTheErrorIsReported() {
        val main = home("done")
        fromSettings<ANDPaymentExemptions>(main, "Payment exemptions").binding!!.changeAddException.performClick()
        // The 31st of February does not exist, so the server answers 400 with "Invalid expiry
        // date".
        val add = addExemption(main, "Under 16", "31/02/2026")
        val errors = StubServer.account(account)!!.errors
        waitFor("error report") { errors.isNotEmpty() }
        // single() also fails if the app reported the error more than once.
        val report: JsonObject = errors.single()
        assertEquals(listOf("400", "Invalid expiry date", "Android"), listOf("ErrorCode", "ErrorMessage", "ErrorSource").map { report[it].asString })
        assertTrue(report["StackTrace"].asString, report["StackTrace"].asString.contains("ANDUpdateExemptionResponseHandler"))
        // layout2, the saved-exemption view, stays hidden, and the patient keeps no exemption id.
        assertEquals(View.GONE, add.layout2.visibility)
        assertNull(StubServer.account(account)!!.patients[0].exemptionId)
    }

    /**
     * Selects by shown text rather than position, so the test does not depend on the order of
     * types the server sends. first throws NoSuchElementException if the type is missing. Waiting
     * for more than one item means a list with a single entry counts as not yet loaded.
     */
    private fun addExemption(main: MainActivity, type: String, expiry: String) =
        screen<ANDAddPaymentExemptions>(main).binding!!.apply {
            waitFor("exemption types") { exemptionSpinner.count > 1 }
            exemptionSpinner.setSelection((0 until exemptionSpinner.count).first { exemptionSpinner.getItemAtPosition(it) == type })
            expiryDate.setText(expiry)
            // Spinner.setSelection takes effect through layout, so send is pressed only once the
            // spinner has laid out the chosen type.
            waitFor("the chosen type") { !exemptionSpinner.isLayoutRequested }
            send.performClick()
        }

    /**
     * Delivery is preset on the server. Choosing collect in pharmacy and confirming must set
     * collectionInPharmacy, keep delivery on and leave collectionPoint off, so the choices are
     * stored side by side.
     */
    @Test
    fun collectionAndDeliveryChoicesAreLoadedAndSaved() {
        val main = home("done")
        val alice = StubServer.account(account)!!.patients[0].apply { delivery = true }
        val f = fromSettings<ANDCollectionAndDelivery>(main, "Collection and delivery").binding!!
        waitFor("saved choices") { f.delivery.isChecked }
        f.collectInPharmacy.performClick()
        f.confirmSelection.performClick()
        waitFor("choices saved") { alice.collectionInPharmacy }
        assertEquals(listOf(false, true), listOf(alice.collectionPoint, alice.delivery))
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Collection and delivery preference saved" }
    }
}
