/*
 * Gives Gson a concrete list type for a top-level JSON array of patient NHS number and nominated
 * pharmacy code pairs; each override only calls the ArrayList version, so it acts as a plain list.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

class ANDPDAPatientDetailsModelData : ArrayList<ANDPDAPatientDetailsModelDataItem>() {
    override val size: Int
        get() = super.size

    override fun contains(element: ANDPDAPatientDetailsModelDataItem): Boolean {
        return super.contains(element)

    }

    override fun indexOf(element: ANDPDAPatientDetailsModelDataItem): Int {
        return super.indexOf(element)

    }

    override fun lastIndexOf(element: ANDPDAPatientDetailsModelDataItem): Int {
        return super.lastIndexOf(element)

    }


    /**
     * Removes the first item that is equal by data-class equality, meaning both fields match.
     */
    override fun remove(element: ANDPDAPatientDetailsModelDataItem): Boolean {
        return super.remove(element)

    }

    override fun removeAt(index: Int): ANDPDAPatientDetailsModelDataItem {
        return super.removeAt(index)

    }
}
