/*
 * Names a preference key and a shared-preferences file name as compile-time constants.
 */
package com.landevik.dlpatientapp.utils

const val CIPHERTEXT_WRAPPER = "ciphertext_wrapper"
const val SHARED_PREFS_FILENAME = "biometric_prefs"
