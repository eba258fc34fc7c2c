package com.landevik.dlpatientapp.ui.activities

import android.util.Log

//**************************************************************************************************//
//                                                                                                  //
//            This extension function handles errors in the getDeviceIdentifier API.                //
//            It logs the error message for debugging purposes and ensures that                     //
//            potential issues in device identifier retrieval are properly recorded.                //
//                                                                                                  //
//**************************************************************************************************//
internal fun ANDSplashScreen.logDeviceIdentifierError(it: Exception) = Log.d(TAG, "getNhsNumber 4: ${it.message}")
