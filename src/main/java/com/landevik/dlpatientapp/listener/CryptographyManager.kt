/*
 * Function named like the type, so callers write CryptographyManager() and get a new
 * CryptographyManagerImpl each time.
 */
package com.landevik.dlpatientapp.listener

fun CryptographyManager(): CryptographyManager = CryptographyManagerImpl()
