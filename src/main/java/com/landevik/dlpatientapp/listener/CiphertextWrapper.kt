/*
 * Keeps the ciphertext and the initialization vector that decrypting it requires together.
 */
package com.landevik.dlpatientapp.listener

data class CiphertextWrapper(val ciphertext: ByteArray, val initializationVector: ByteArray)
