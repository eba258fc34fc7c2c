/*
 * Checks the Orders tab in Robolectric: active orders, order history with an expandable row, and
 * the button that starts another order. It covers both a profile with a past order and one with
 * none. An extra active order is added straight to the stub server before the tab opens. rows
 * compares each list as "<id> <date>" strings.
 */
package com.landevik.dlpatientapp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.ANDActiveOrdersFragment
import com.landevik.dlpatientapp.ui.fragments.ANDErdMedication
import com.landevik.dlpatientapp.ui.fragments.ANDNonErdMedication
import com.landevik.dlpatientapp.ui.fragments.ANDOrderHistoryFragment
import com.landevik.dlpatientapp.ui.fragments.OrderFragment
import com.landevik.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.Order
import stubserver.StubServer
import stubserver.nextId

@RunWith(RobolectricTestRunner::class)
class OrdersTest : AppRun() {
    /** Home is up (it stores the patient's name the order tab shows); opens the ActiveOrder tab. */
    private fun orderTab(main: MainActivity): OrderFragment {
        waitFor("patient name") { AppPreferences.getUserData("patient_name").isNotEmpty() }
        main.findViewById<View>(R.id.ActiveOrder).performClick()
        return shown(main)
    }

    /** The texts of the order rows [list] shows: "<order id> <date>". */
    private fun rows(list: RecyclerView?) = (0 until (list?.childCount ?: 0)).map { i ->
        list!!.getChildAt(i).let { "${it.findViewById<TextView>(R.id.orderId).text} ${it.findViewById<TextView>(R.id.orderDate).text}" }
    }

    @Test
    fun ordersTabShowsActiveAndPastOrdersAndStartsAnother() {
        val main = home("done")
        val patient = StubServer.account(account)!!.patients[0]
        // The "done" profile starts with exactly one order, or single fails.
        val past = patient.orders.single()
        // Added on the server before the tab opens, so the active list must pick it up. Its
        // timestamp is shown day first, as dd/MM/yyyy.
        val active = Order(nextId(), "2025-03-02T09:30:00", listOf("Omeprazole 20mg capsules")).also { patient.orders += it }

        val tab = orderTab(main)
        val current = shown<ANDActiveOrdersFragment>(main)
        // Only the new order is active. The profile's own order appears in the history instead.
        waitFor("active orders") { rows(current.binding?.ordersRv) == listOf("${active.id} 02/03/2025") }
        // With orders present the button reads "Place another order". The test below shows that
        // with none it reads "Place order".
        waitFor("place another order") { tab.view!!.findViewById<TextView>(R.id.placeOtherOrder).text == "Place another order" }

        tab.view!!.findViewById<View>(R.id.orderHistory).performClick()
        val history = shown<ANDOrderHistoryFragment>(main)
        waitFor("order history") { rows(history.binding?.ordersRv) == listOf("${past.id} 10/01/2025") }
        val row = history.binding!!.ordersRv.getChildAt(0)
        row.findViewById<View>(R.id.orderData).performClick()
        // Tapping the row's orderData expands its item list. The two items must show in the same
        // order as the order's own list.
        waitFor("the order's items") { row.findViewById<RecyclerView>(R.id.medicineListRv).let { it.isShown && it.childCount == 2 } }
        assertEquals(past.items, row.findViewById<RecyclerView>(R.id.medicineListRv).let { l ->
            (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.medicineName).text.toString() }
        })

        tab.view!!.findViewById<View>(R.id.placeOtherOrder).performClick()
        shown<ANDNonErdMedication>(main)
        // Placing another order stores the patient's NHS number in preferences.
        assertEquals("9990000018", AppPreferences.getUserData("patientNHSNumber"))
    }

    @Test
    fun emptyListsSaySoAndAnErdPatientOrdersByPrescription() {
        val main = home("erd")
        val tab = orderTab(main)
        shown<ANDActiveOrdersFragment>(main)
        waitFor("no active orders") { ShadowToast.getTextOfLatestToast() == "No Data Available" }
        // Cleared so that the next wait can only pass on a new toast, not on the one from the
        // active list.
        ShadowToast.reset()
        tab.view!!.findViewById<View>(R.id.orderHistory).performClick()
        shown<ANDOrderHistoryFragment>(main)
        waitFor("no past orders") { ShadowToast.getTextOfLatestToast() == "No Data Available" }
        assertEquals("Place order", tab.view!!.findViewById<TextView>(R.id.placeOtherOrder).text)

        tab.view!!.findViewById<View>(R.id.placeOtherOrder).performClick()
        // The "erd" profile goes to the ERD medication screen.
        shown<ANDErdMedication>(main)
        assertEquals("0", AppPreferences.getUserData("erd_patient"))
    }
}
