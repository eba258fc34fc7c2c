/*
 * List type for parsed GP detail items; each override only calls the matching ArrayList method, so
 * it behaves like a plain ArrayList.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import java.util.ArrayList

class ANDGpDetailResponseModel : ArrayList<ANDGpDetailResponseModelItem>() {
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 until size, as ArrayList does.
	 */
	override fun removeAt(index: Int): ANDGpDetailResponseModelItem {
		return super.removeAt(index)
	}

	override val size: Int
		get() = super.size

	override fun contains(element: ANDGpDetailResponseModelItem): Boolean {
		return super.contains(element)
	}

	override fun indexOf(element: ANDGpDetailResponseModelItem): Int {
		return super.indexOf(element)
	}

	override fun lastIndexOf(element: ANDGpDetailResponseModelItem): Int {
		return super.lastIndexOf(element)
	}

	override fun remove(element: ANDGpDetailResponseModelItem): Boolean {
		return super.remove(element)
	}
}
