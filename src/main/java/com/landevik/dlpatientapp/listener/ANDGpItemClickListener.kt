/*
 * Callback that receives the chosen ANDGpListResponseModelItem together with an Int position.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpListResponseModelItem

interface ANDGpItemClickListener {
    fun onGpSelect(currentItem:ANDGpListResponseModelItem, position:Int)
}
