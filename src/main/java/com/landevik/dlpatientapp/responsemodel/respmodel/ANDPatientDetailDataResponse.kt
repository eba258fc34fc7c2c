/*
 * Concrete list type for deserializing a top-level JSON array of PatientDetailResponseData; the
 * overrides only forward to ArrayList, so lookups and removals behave as in a plain list.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

class ANDPatientDetailDataResponse : ArrayList<PatientDetailResponseData>() {
    override val size: Int
        get() = super.size

    override fun contains(element: PatientDetailResponseData): Boolean {
        return super.contains(element)

    }

    override fun indexOf(element: PatientDetailResponseData): Int {
        return super.indexOf(element)

    }

    override fun lastIndexOf(element: PatientDetailResponseData): Int {
        return super.lastIndexOf(element)

    }

    override fun remove(element: PatientDetailResponseData): Boolean {
        return super.remove(element)

    }

    /**
     * Like ArrayList, throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    override fun removeAt(index: Int): PatientDetailResponseData {
        return super.removeAt(index)
    }
}
