/*
 * Callback that passes only the address name as a String, not a model object.
 */
package com.landevik.dlpatientapp.listener

interface ANDPatientChooseAddressClickListener {
    fun onAddressClick(addressName: String)
}
