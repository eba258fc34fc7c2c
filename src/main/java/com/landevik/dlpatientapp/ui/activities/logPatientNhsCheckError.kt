package com.landevik.dlpatientapp.ui.activities

import android.util.Log

//**************************************************************************************************//
//                                                                                                  //
//            This extension function handles errors in the NHS check API response.                 //
//            It generates a new token and logs the error message for debugging purposes.           //
//            This ensures that any issues during the NHS check process are properly recorded       //
//            and appropriate corrective actions (like token regeneration) are taken.               //
//                                                                                                  //
//**************************************************************************************************//


internal fun ANDSplashScreen.logPatientNhsCheckError(it: Exception) {
    // Generates a patient token.
    tokenGeneratorViewModel.generatePatientToken(this)
    //Log the error message for debugging purposes
    Log.d(TAG, "getNhsNumber 1: ${it.localizedMessage}")
}
