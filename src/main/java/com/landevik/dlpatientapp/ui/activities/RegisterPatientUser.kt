/*
 * Sends the patient registration form to the server with the stored user token. The response, or
 * any exception, is handed to the matching handler on the main thread.
 */
package com.landevik.dlpatientapp.ui.activities

import com.landevik.dlpatientapp.requestmodel.ANDPatientRegistrationRequestModel
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ANDPatientRegistrationDetail.registerPatientUser(
    address: String,
    context: ANDPatientRegistrationDetail,
    firstName: String,
    lastName: String,
    mobile: String,
    postCode: String
) {
    try {
        val strDob = dateToPass
        // A non-numeric gender id throws here and is routed to handleRegistrationError, the same
        // as a network failure.
        val nGender = selectedGenderId.toInt()
        val registerUserRequest =
            ANDPatientRegistrationRequestModel(
                address,
                strDob,
                firstName,
                nGender,
                lastName,
                mobile,
                postCode
            )
        val registerResponse = ServiceApi.retrofitService.patientRegistrationApiCall(
            "bearer " + AppPreferences.getUserData("user_token"),
            registerUserRequest
        )
        // The result handlers touch views and start activities, so they run on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            context.sendRegistrationResult(registerResponse,context)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            context.handleRegistrationError(context,e)
        }
    }
}
