package com.landevik.dlpatientapp

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDOPAAddERDPrescriptionToBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOPAAddMedicationToBasketRequetModel
import com.landevik.dlpatientapp.ui.activities.*
import com.landevik.dlpatientapp.ui.fragments.*
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.replaceFragmentContainerDynamic
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

abstract class ZzBase : AppRun() {
    fun prep(nhs: String = "") {
        val t = "https://sampletenant.onmicrosoft.example/"
        AppPreferences.init(org.robolectric.RuntimeEnvironment.getApplication())
        AppPreferences.setUserData("user_token", "$account|${t}patient-detail-api/write")
        AppPreferences.setUserData("master_data_token", "$account|${t}master-data/write")
        AppPreferences.setUserData("order_data_token", "$account|${t}order-processing-api/write")
        AppPreferences.setUserData("patient_medication_data_token", "$account|${t}patient-medication-api/write")
        AppPreferences.setUserData("patientNHSNumber", nhs)
        val r = runBlocking { ServiceApi.retrofitService.getPatientId("bearer " + AppPreferences.getUserData("user_token")) }
        val id = Regex("\"PatientId\":(\\d+)").find(r.body()!!.responseMessage.toString())?.groupValues?.get(1)
            ?: Regex("PatientId=(\\d+)").find(r.body().toString())!!.groupValues[1]
        AppPreferences.setUserData("patient_id", id)
        println("patient id $id")
    }
    fun main(): MainActivity = start(MainActivity::class.java).get()
    fun shadowIdle() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class ZzReg : ZzBase() {
    @Test
    fun registration() {
        prep()
        val a = start(ANDPatientRegistrationDetail::class.java).get()
        waitFor("genders") { a.binding.genderSpinner.adapter?.count ?: 0 > 1 }
        a.binding.edtPostCode.setText("LS1 4AP")
        a.binding.btnUseAddress.performClick()
        waitFor("popup") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvAddressList)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        println("addresses: " + rv.adapter!!.itemCount + " children " + rv.childCount)
        rv.getChildAt(0).performClick()
        println("address chosen: " + a.binding.edtAddress.text + " dialog " + ShadowDialog.getLatestDialog().isShowing)
        waitFor("suggestions") { a.searchList.isNotEmpty() }
        println("suggestions: " + a.searchList)
        a.binding.edtFirstName.setText("Harry"); a.binding.edtLastName.setText("Smith")
        a.binding.genderSpinner.setSelection(1)
        shadowIdle()
        a.binding.edtBirthdate.setText("04171988")
        println("dob text: " + a.binding.edtBirthdate.text + " gender " + a.selectedGenderId)
        a.binding.edtMobile.setText("07700900000")
        a.binding.btnConfirmDetails.performClick()
        println("dateToPass " + a.dateToPass)
        next(a, ANDPatientDetailverificationLoadingScreen::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
class ZzContact : ZzBase() {
    override val profile = "done"
    @Test
    fun contactAndExemption() {
        prep()
        val m = main()
        m.replaceFragmentContainerDynamic(ANDContactDetails(), true, R.id.navHostFragment, "")
        val c = shown<ANDContactDetails>(m)
        waitFor("name") { c.binding?.txtName?.text?.isNotEmpty() == true }
        Thread.sleep(500); shadowIdle()
        println("contact: " + c.binding!!.txtName.text + " / " + c.binding!!.txtEmail.text + " email=" + c.binding!!.email.isChecked + " text=" + c.binding!!.textNotification.isChecked)
        c.binding!!.editDetails.performClick()
        c.binding!!.edtFirstName.setText("Alicia")
        c.binding!!.saveChanges.performClick()
        waitFor("saved") { c.binding!!.txtName.text.startsWith("Alicia") }
        ShadowToast.reset()
        c.binding!!.textNotification.performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        println("toast: " + ShadowToast.getTextOfLatestToast())

        m.replaceFragmentContainerDynamic(ANDAddPaymentExemptions(), true, R.id.navHostFragment, "")
        val e = shown<ANDAddPaymentExemptions>(m)
        waitFor("exemptions") { e.binding?.exemptionSpinner?.adapter?.count ?: 0 > 1 }
        e.binding!!.exemptionSpinner.setSelection(1); shadowIdle()
        e.binding!!.expiryDate.setText("31/12/2030")
        e.binding!!.send.performClick()
        waitFor("summary") { e.binding!!.layout2.visibility == View.VISIBLE }
        println("exemption: " + e.binding!!.txtExemptionName.text + " " + e.binding!!.txtExpiryDate.text)
    }
}

@RunWith(RobolectricTestRunner::class)
class ZzCarer : ZzBase() {
    override val profile = "carer"
    @Test
    fun addPatient() {
        prep()
        val m = main()
        m.replaceFragmentContainerDynamic(ANDAddPatientDetails(), true, R.id.navHostFragment, "")
        val f = shown<ANDAddPatientDetails>(m)
        waitFor("spinners") { (f.binding?.genderSpinner?.adapter?.count ?: 0) > 1 && (f.binding?.relationShipSpinner?.adapter?.count ?: 0) > 1 }
        val b = f.binding!!
        b.edtFirstName.setText("Isla"); b.edtLastName.setText("Smith"); b.edtBirthdate.setText("06202015")
        b.edtPostCode.setText("LS1 4AP"); b.edtAddress.setText("1 Park Row, Leeds")
        waitFor("suggestions") { f.searchList.isNotEmpty() }
        b.genderSpinner.setSelection(2); b.relationShipSpinner.setSelection(1); shadowIdle()
        println("genders: " + (0 until b.genderSpinner.adapter.count).map { b.genderSpinner.adapter.getItem(it) })
        b.btnContinue.performClick()
        shown<ANDAddCarerS3>(m)
        waitFor("carer dialog/next") { m.supportFragmentManager.fragments.any { it.javaClass.simpleName.contains("Pharmacy") } || ShadowDialog.getLatestDialog() != null }
        println("after S3: " + m.supportFragmentManager.fragments.map { it.javaClass.simpleName })
    }
}

@RunWith(RobolectricTestRunner::class)
class ZzErd : ZzBase() {
    override val profile = "erd"
    @Test
    fun basket() {
        prep("9990000026")
        val m = main()
        val pid = AppPreferences.getUserData("patient_id").toInt()
        runBlocking {
            println(OrderServiceApi.orderApiCallService.OPAAddERDPrescriptionToBasket("bearer " + AppPreferences.getUserData("order_data_token"),
                ANDOPAAddERDPrescriptionToBasketRequetModel("", pid, 5001, 1, 6)).code())
        }
        m.replaceFragmentContainerDynamic(ANDGetDataFromBasket(), true, R.id.navHostFragment, "")
        val f = shown<ANDGetDataFromBasket>(m)
        waitFor("erd") { f.filteredItems.isNotEmpty() }
        println("erd items: " + f.filteredItems + " nonerd=" + f.nonErdPrescriptionList)
        f.onErdClicked(f.filteredItems[0])
        waitFor("erd removed") { f.filteredItems.isEmpty() }
        f.binding!!.btnContinue.performClick()
        println("toast: " + ShadowToast.getTextOfLatestToast())
    }
}

@RunWith(RobolectricTestRunner::class)
class ZzNonErd : ZzBase() {
    override val profile = "done"
    @Test
    fun basketNonErd() {
        prep("9990000018")
        val m = main()
        val pid = AppPreferences.getUserData("patient_id").toInt()
        runBlocking {
            for (id in listOf("1000001", "1000002"))
            println(OrderServiceApi.orderApiCallService.OPAAddMedicationToBasket("bearer " + AppPreferences.getUserData("order_data_token"),
                ANDOPAAddMedicationToBasketRequetModel(drugIdentifier = id, patientId = pid)).body())
        }
        m.replaceFragmentContainerDynamic(ANDGetDataFromBasket(), true, R.id.navHostFragment, "")
        val f = shown<ANDGetDataFromBasket>(m)
        waitFor("nonerd") { f.nonErdPrescriptionList == 2 }
        val rv = f.binding!!.RvNonErdMedicationList
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        rv.getChildAt(0).findViewById<Button>(R.id.btnRemove).performClick()
        waitFor("removed") { f.nonErdPrescriptionList == 1 }
        f.binding!!.edtNote.setText("Please deliver")
        f.binding!!.btnContinue.performClick()
        shown<ANDPharmacyDetails>(m)
    }
}
