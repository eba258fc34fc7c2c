/*
 * Sends a postcode search to the master data service's nearby-pharmacy call, passing the stored
 * master_data_token after a "bearer " prefix, then hands the response or any exception to the
 * screen's handlers on the main thread.
 */
package com.landevik.dlpatientapp.ui.activities

import com.landevik.network.MasterDataServiceApi
import com.landevik.requestmodel.ANDSearchPharmacyRequestModel
import com.landevik.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ANDPharmacySearchScreen.searchPharmacy(postCode: String){
    try {
        val model = ANDSearchPharmacyRequestModel(postCode)
        val searchResponse = MasterDataServiceApi.masterDataRetrofitService.searchNearbyPharmacyApiCall(
            "bearer " +
                    AppPreferences.getUserData("master_data_token"), model)
        // If searchPharmacyResult itself throws, the exception also reaches the catch below, so it
        // ends in searchPharmacyFailure.
        withContext(Dispatchers.Main) {
            searchPharmacyResult(searchResponse)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            searchPharmacyFailure(e)
        }
    }
}
