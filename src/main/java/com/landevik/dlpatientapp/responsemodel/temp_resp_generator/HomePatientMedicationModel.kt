/*
 * Names a list type for medication items; because the element type is fixed in the ArrayList
 * superclass, a deserializer can read a JSON array into it without extra type information.
 */
package com.landevik.dlpatientapp.responsemodel.temp_resp_generator

import java.util.ArrayList

class HomePatientMedicationModel : ArrayList<HomePatientMedicationModelItem>() {
    /**
     * Like every override in this class, this forwards to ArrayList and returns its result
     * unchanged.
     */
    override fun contains(element: HomePatientMedicationModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: HomePatientMedicationModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: HomePatientMedicationModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: HomePatientMedicationModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): HomePatientMedicationModelItem {
        return super.removeAt(index)
    }
}
