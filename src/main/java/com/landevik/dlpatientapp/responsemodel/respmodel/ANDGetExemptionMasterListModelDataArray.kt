/*
 * List type for parsed exemption entries; every override only forwards to ArrayList, so it behaves
 * like a plain ArrayList.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import java.util.ArrayList

class ANDGetExemptionMasterListModelDataArray :
	ArrayList<ANDGetExemptionMasterListModelData>() {
	override fun removeAt(index: Int): ANDGetExemptionMasterListModelData {
		return super.removeAt(index)
	}

	override val size: Int
		get() = super.size

	/**
	 * Data class equality applies here, so a different instance with equal id and name counts as a
	 * match.
	 */
	override fun contains(element: ANDGetExemptionMasterListModelData): Boolean {
		return super.contains(element)
	}

	override fun indexOf(element: ANDGetExemptionMasterListModelData): Int {
		return super.indexOf(element)
	}

	override fun lastIndexOf(element: ANDGetExemptionMasterListModelData): Int {
		return super.lastIndexOf(element)
	}

	/**
	 * Removes only the first equal entry and returns false when none matches.
	 */
	override fun remove(element: ANDGetExemptionMasterListModelData): Boolean {
		return super.remove(element)
	}
}
