/*
 * Holds a pharmacy search result. It extends ArrayList, so Gson can read a top-level JSON array of
 * items straight into it. Every override only calls super, so it behaves exactly like a plain
 * ArrayList.
 */
package com.landevik.responsemodel

class ANDSearchPharmacyRespModel : ArrayList<ANDSearchPharmacyRespModelItem>(){
    override fun contains(element: ANDSearchPharmacyRespModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ANDSearchPharmacyRespModelItem): Int {
        return super.indexOf(element)
    }

    override fun remove(element: ANDSearchPharmacyRespModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ANDSearchPharmacyRespModelItem {
        return super.removeAt(index)
    }

    /**
     * Returns the backing list's count unchanged.
     */
    override val size: Int
        get() = super.size

    override fun lastIndexOf(element: ANDSearchPharmacyRespModelItem): Int {
        return super.lastIndexOf(element)
    }
}
