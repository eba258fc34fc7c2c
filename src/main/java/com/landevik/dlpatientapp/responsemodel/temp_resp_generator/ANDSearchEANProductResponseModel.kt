/*
 * Names a list type for product items; because the element type is fixed in the ArrayList
 * superclass, a deserializer can read a JSON array into it without extra type information.
 */
package com.landevik.dlpatientapp.responsemodel.temp_resp_generator

import java.util.ArrayList

class ANDSearchEANProductResponseModel : ArrayList<ANDSearchEANProductResponseModelItem>() {
    /**
     * Each override below only calls the matching ArrayList method and returns that result
     * unchanged.
     */
    override fun contains(element: ANDSearchEANProductResponseModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: ANDSearchEANProductResponseModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ANDSearchEANProductResponseModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ANDSearchEANProductResponseModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ANDSearchEANProductResponseModelItem {
        return super.removeAt(index)
    }
}
