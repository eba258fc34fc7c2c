/*
 * Takes the position first and the item second, the reverse of ANDGpItemClickListener's argument
 * order.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.respmodel.SettingPreferenceData

interface ANDSettingsPreferenceClickListener {
    fun onPreferenceClick(position: Int, currentItem: SettingPreferenceData)
}
