/*
 * Single-method callback that passes a ResponseMessageX to the implementer of
 * onNonErdBasketSelect.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.ResponseMessageX

interface ANDNonerdBasketItemClickListener {
    fun onNonErdBasketSelect(response: ResponseMessageX)
}
