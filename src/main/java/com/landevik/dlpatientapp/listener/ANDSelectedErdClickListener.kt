/*
 * Callback that takes the same ResponseMessage type as ANDErdMedicationClickListner, under a
 * different method.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.ResponseMessage

interface ANDSelectedErdClickListener {
    fun onErdClicked(currentItem: ResponseMessage)
}
