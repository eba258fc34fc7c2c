/*
 * Implementers must provide both methods: one gets the pharmacy model with its position, the other
 * only a position.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.responsemodel.ANDSearchPharmacyRespModelItem

interface ANDPharmacyItemClickListener {
    fun onPharmacySelected(pharmacyModel: ANDSearchPharmacyRespModelItem,position: Int)
    fun currentPosition(position: Int)
}
