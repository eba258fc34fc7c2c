/*
 * Looks up a GP record by its ODS code through the master-data service. The result and the
 * calledFromOrder flag are then handed to handleGpIdResponse on the main thread, and any failure
 * goes to logGpIdError there.
 */
package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.requestmodel.ANDGetGpDetailsRequest
import com.landevik.network.MasterDataServiceApi
import com.landevik.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ANDPharmacyDetails.getIdFromGpOdsCode(
    pDSGPODSCode: Int?,
    calledFromOrder: Boolean
) {
    try {

        // A null pDSGPODSCode throws at the !! before any request is sent and ends in the catch.
        val token = MasterDataServiceApi.masterDataRetrofitService.getGpDetails(
            "bearer ${
                AppPreferences.getUserData(
                    "master_data_token"
                )
            }", ANDGetGpDetailsRequest(pDSGPODSCode!!)
        )
        withContext(Dispatchers.Main) {
            handleGpIdResponse(token, calledFromOrder)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            logGpIdError(e)
        }
    }
}
