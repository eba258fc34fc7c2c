/*
 * Places repeat orders through the main screen in Robolectric. The path runs from Home's Order
 * medication button through the medication choice, the basket and the pharmacy confirmation to the
 * order-placed screen. After each tap the tests check both what the lists show and what the stub
 * server holds. home picks the account profile: "done" leads to the non-ERD choice screen and
 * "erd" to the ERD one. Choosing and removing items changes the server's basket and erdBasket as
 * the taps happen. Placing the order turns these into an order and empties them.
 */
package com.landevik.dlpatientapp

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.ANDActiveOrdersFragment
import com.landevik.dlpatientapp.ui.fragments.ANDErdMedication
import com.landevik.dlpatientapp.ui.fragments.ANDGetDataFromBasket
import com.landevik.dlpatientapp.ui.fragments.ANDNonErdMedication
import com.landevik.dlpatientapp.ui.fragments.ANDOrderPlaced
import com.landevik.dlpatientapp.ui.fragments.ANDPharmacyDetails
import com.landevik.dlpatientapp.ui.fragments.HomeFragment
import com.landevik.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.BasketLine
import stubserver.StubServer
import stubserver.nextId
import stubserver.now

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // a phone's height, so each list lays out all its rows
class OrderMedicationTest : AppRun() {
    /**
     * Full product names as listed. Rows are found by a short prefix such as "Amlodipine" but
     * compared by these full names.
     */
    private val amlodipine = "Amlodipine 5mg tablets"
    private val atorvastatin = "Atorvastatin 20mg tablets"
    private val omeprazole = "Omeprazole 20mg capsules"
    private val metformin = "Metformin 500mg tablets"
    /**
     * Looked up afresh on each call, from the first patient of the account.
     */
    private fun patient() = StubServer.account(account)!!.patients[0]

    /** Waits for Home to list the repeat medication, taps Order medication and returns the screen it opens. */
    private inline fun <reified F : Fragment> order(main: MainActivity): F {
        val home = shown<HomeFragment>(main)
        waitFor("repeat medication") { rowsOf(home.binding?.rvMedicineList).isNotEmpty() }
        home.binding!!.btnOrder.performClick()
        // The type asked for is the screen the test expects: ANDNonErdMedication for the "done"
        // profile and ANDErdMedication for "erd".
        return shown(main)
    }

    @Test
    fun repeatOrderGoesThroughBasketAndPharmacyToAnActiveOrder() {
        val main = home("done")
        val patient = patient()
        val choose = order<ANDNonErdMedication>(main)
        // A lambda, so each check reads the current nullable binding instead of one fetched once.
        val list = { choose.binding?.RvNonErdMedicationList }
        waitFor("repeat items") { listed(list()) == listOf(amlodipine, atorvastatin, omeprazole) }
        listOf("Amlodipine", "Atorvastatin", "Omeprazole").forEach { tap(rowOf(list(), it)) }
        // Each tap adds the item to the server basket and flips its button from Order to Remove.
        waitFor("three chosen") { patient.basket.size == 3 && listed(list(), R.id.btnSelect) == listOf("Remove", "Remove", "Remove") }
        // A second tap on a chosen row takes the item back out.
        tap(rowOf(list(), "Omeprazole"))
        waitFor("Omeprazole taken out") {
            patient.basket.map { it.name }.sorted() == listOf(amlodipine, atorvastatin) && listed(list(), R.id.btnSelect) == listOf("Remove", "Remove", "Order") &&
                choose.selectedProductList.size == 2 // the basket reload after a removal clears the choice until its answer
        }

        choose.binding!!.btnAddToBasket.performClick()
        val basket = shown<ANDGetDataFromBasket>(main)
        val items = { basket.binding?.RvNonErdMedicationList }
        waitFor("basket") { listed(items()).sorted() == listOf(amlodipine, atorvastatin) }
        // Removes the item through the row's own Remove button on the basket screen, not by
        // tapping the row.
        tap(rowOf(items(), "Atorvastatin"), R.id.btnRemove)
        waitFor("basket after removal") { listed(items()) == listOf(amlodipine) && patient.basket.size == 1 }
        // This note comes back as the order's note, checked below.
        basket.binding!!.edtNote.setText("Please text me")
        basket.binding!!.btnContinue.performClick()

        val confirm = shown<ANDPharmacyDetails>(main)
        waitFor("pharmacy and items") {
            // The address text begins with the pharmacy's name line, so the prefix checks which
            // pharmacy the order goes to.
            confirm.binding!!.TXTAddress.text.startsWith("LandeVik Pharmacy Park Row Pharmacy\n") &&
                listed(confirm.binding?.RvNonErdMedicationList) == listOf(amlodipine)
        }
        confirm.binding!!.btnConfirmMyOrder.performClick()
        val placed = shown<ANDOrderPlaced>(main)
        // single fails unless exactly one of the patient's orders is active.
        val o = patient.orders.single { it.active }
        assertEquals(listOf(amlodipine), o.items)
        // The order carries the pharmacy's and the GP's ODS codes, the script type "Electronic"
        // and the note typed above.
        assertEquals(listOf("FA101", "B86001", "Electronic", "Please text me"), listOf(o.pharmacyOds, o.gpOds, o.scriptType, o.note))
        // Placing the order empties the server basket.
        assertTrue(patient.basket.isEmpty())

        placed.view!!.findViewById<View>(R.id.btnBackToHome).performClick()
        shown<HomeFragment>(main)
        main.findViewById<View>(R.id.ActiveOrder).performClick()
        val active = shown<ANDActiveOrdersFragment>(main)
        // The active list shows just this order's id.
        waitFor("the order among active orders") { listed(active.binding?.ordersRv, R.id.orderId) == listOf("${o.id}") }
    }

    @Test
    fun erdOrderTakesWholePrescriptionsAndItemsThroughTheSameBasket() {
        val main = home("erd")
        val patient = patient()
        val choose = order<ANDErdMedication>(main)
        val scripts = { choose.binding?.RvSingleErdMedicationList }
        waitFor("prescriptions") { listed(scripts(), R.id.Title) == listOf("Batch Script 1/6", "Batch Script 2/3") }
        // Each prescription row lists its items one per line, and each line ends in a newline.
        assertEquals("$amlodipine\n$atorvastatin\n", rowsOf(scripts())[0].textOf(R.id.tvMedicationItem))
        /** Taps prescription [i]'s button; then the rows read [buttons] and the server's ERD basket holds [inBasket]. */
        fun pick(i: Int, buttons: List<String>, inBasket: List<Int>) {
            tap(rowsOf(scripts())[i])
            waitFor("$buttons") { listed(scripts(), R.id.btnSelect) == buttons && patient.erdBasket.map { it.erd.id } == inBasket }
        }
        // Tap trace, with row 0 as 5001 and row 1 as 5002: add 0, add 1, drop 1, drop 0, then add
        // both again. The basket ends as [5001, 5002], and each step checks both buttons and the
        // order of the server's basket.
        pick(0, listOf("Remove", "Order"), listOf(5001))
        pick(1, listOf("Remove", "Remove"), listOf(5001, 5002))
        pick(1, listOf("Remove", "Order"), listOf(5001))
        pick(0, listOf("Order", "Order"), listOf())
        pick(0, listOf("Remove", "Order"), listOf(5001))
        pick(1, listOf("Remove", "Remove"), listOf(5001, 5002))
        val items = { choose.binding?.RvNonErdMedicationList }
        // The same screen also lists three single items, which go into the ordinary basket.
        waitFor("items") { listed(items()).size == 3 }
        tap(rowOf(items(), "Metformin"))
        waitFor("Metformin chosen") { rowOf(items(), "Metformin").textOf(R.id.btnSelect) == "Remove" && patient.basket.size == 1 }

        choose.binding!!.btnAddToBasket.performClick()
        val basket = shown<ANDGetDataFromBasket>(main)
        val inBasket = { basket.binding?.RvSingleErdMedicationList }
        waitFor("basket") {
            listed(inBasket(), R.id.Title) == listOf("Batch Script 1/6", "Batch Script 2/3") &&
                listed(basket.binding?.RvNonErdMedicationList) == listOf(metformin)
        }
        // Removes from the basket the prescription whose title holds "2/3".
        tap(rowOf(inBasket(), "2/3", R.id.Title))
        waitFor("one prescription left") { listed(inBasket(), R.id.Title) == listOf("Batch Script 1/6") && patient.erdBasket.size == 1 }
        basket.binding!!.btnContinue.performClick()
        val confirm = shown<ANDPharmacyDetails>(main)
        waitFor("pharmacy and prescription") {
            confirm.binding!!.TXTAddress.text.startsWith("LandeVik Pharmacy Headingley Chemist\n") &&
                listed(confirm.binding?.RvErdMedicationList, R.id.Title) == listOf("Batch Script 1/6")
        }
        confirm.binding!!.btnConfirmMyOrder.performClick()
        shown<ANDOrderPlaced>(main)
        // The order holds the single item first, then the two items of prescription 1/6 shown at
        // the start.
        assertEquals(listOf(metformin, amlodipine, atorvastatin), patient.orders.single().items)
        assertTrue(patient.erdBasket.isEmpty())
    }

    @Test
    fun addToBasketKeepsOnlyTheChosenItems() {
        val main = home("done")
        val patient = patient()
        val choose = order<ANDNonErdMedication>(main)
        val list = { choose.binding?.RvNonErdMedicationList }
        waitFor("repeat items") { listed(list()).size == 3 }
        choose.binding!!.btnAddToBasket.performClick()
        // With nothing chosen, Add to basket only shows a toast.
        assertEquals("Please choose at-least one medication", ShadowToast.getTextOfLatestToast())

        tap(rowOf(list(), "Amlodipine"))
        waitFor("chosen") { rowOf(list(), "Amlodipine").textOf(R.id.btnSelect) == "Remove" && patient.basket.size == 1 }
        patient.basket += BasketLine(nextId(), "1000006", omeprazole, now()) // put there meanwhile by another device
        choose.binding!!.btnAddToBasket.performClick()
        val basket = shown<ANDGetDataFromBasket>(main)
        // Add to basket keeps just the item chosen on this screen. The line added on the server is
        // gone from both the basket screen and the server.
        waitFor("basket") { listed(basket.binding?.RvNonErdMedicationList) == listOf(amlodipine) }
        assertEquals(listOf(amlodipine), patient.basket.map { it.name })
    }

    @Test
    fun itemsTheServerRefusesStayOutOfTheBasket() {
        var main = home("done")
        val choose = order<ANDNonErdMedication>(main)
        val list = { choose.binding?.RvNonErdMedicationList }
        waitFor("repeat items") { listed(list()).size == 3 }
        patient().medication.removeIf { it.name == omeprazole } // taken off the repeat list meanwhile
        tap(rowOf(list(), "Omeprazole"))
        // Tapping an item that is no longer on the server's repeat list brings up this popup.
        waitFor("popup") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.title)?.text == "This medicine is not on your repeat medication list." }
        // The refused item keeps its Order button, and nothing reaches the basket.
        assertEquals("Order", rowOf(list(), "Omeprazole").textOf(R.id.btnSelect))
        assertTrue(patient().basket.isEmpty())

        AppPreferences.logOut() // signed out, as Settings' log out does
        // Opens a fresh Home for the "erd" profile. main is a var, so the rest of the test works
        // on this activity.
        main = home("erd")
        val erd = order<ANDErdMedication>(main)
        val items = { erd.binding?.RvNonErdMedicationList }
        waitFor("items") { listed(items()).size == 3 }
        tap(rowOf(items(), "Amlodipine"))
        // Waits until the server has recorded an error for the tap, then checks that nothing was
        // added.
        waitFor("refusal reported") { StubServer.account(account)!!.errors.isNotEmpty() }
        assertEquals("Order", rowOf(items(), "Amlodipine").textOf(R.id.btnSelect))
        assertTrue(patient().basket.isEmpty())
    }
}
