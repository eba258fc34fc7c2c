package com.landevik.dlpatientapp.ui.activities

import android.util.Log

//**************************************************************************************************//
//                                                                                                  //
//            This extension function handles errors in the getSecurityPreference API.              //
//            It logs the error message for debugging purposes and ensures that potential           //
//            issues in retrieving the patient's security preference are properly recorded.         //
//                                                                                                  //
//**************************************************************************************************//
internal fun ANDSplashScreen.logSecurityPreferenceError(it: Exception) = Log.d(TAG, "getNhsNumber 3: ${it.message}")
