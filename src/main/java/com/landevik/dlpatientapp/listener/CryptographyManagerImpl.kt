/*
 * Creates AES/GCM ciphers over a key kept in the AndroidKeyStore and stores the results in
 * SharedPreferences. The key is made on first use under keyName and reused by name afterwards. To
 * encrypt, the caller gets a cipher, has it authorised, calls encryptData and persists the
 * returned wrapper, whose IV came from the cipher. To decrypt, it reads the wrapper back, builds a
 * decryption cipher with that IV and calls decryptData with the stored ciphertext.
 */
package com.landevik.dlpatientapp.listener

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.google.gson.Gson
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts data with an AES/GCM key kept in the AndroidKeyStore under keyName. The key needs user
 * authentication, so a cipher is usable only through a BiometricPrompt CryptoObject.
 */
interface CryptographyManager {
    fun getInitializedCipherForEncryption(keyName: String): Cipher

    fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher

    fun encryptData(plaintext: String, cipher: Cipher): CiphertextWrapper

    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String

    fun persistCiphertextWrapperToSharedPrefs(
        ciphertextWrapper: CiphertextWrapper,
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    )

    fun getCiphertextWrapperFromSharedPrefs(
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ): CiphertextWrapper?
}

internal class CryptographyManagerImpl : CryptographyManager {
    /**
     * Resolves to AES/GCM/NoPadding. GCM needs no padding, and the key spec below must name the
     * same mode and padding.
     */
    private val transformation = "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_GCM}/${KeyProperties.ENCRYPTION_PADDING_NONE}"

    /**
     * No IV is given, so init lets the keystore pick a fresh random one; encryptData reads it back
     * from cipher.iv.
     */
    override fun getInitializedCipherForEncryption(keyName: String): Cipher =
        Cipher.getInstance(transformation).apply { init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName)) }

    override fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher =
        Cipher.getInstance(transformation).apply {
            // 128 is the GCM tag length in bits. The IV must be the one stored with the
            // ciphertext, or doFinal fails the tag check.
            init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(keyName), GCMParameterSpec(128, initializationVector))
        }

    override fun encryptData(plaintext: String, cipher: Cipher) =
        CiphertextWrapper(cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8)), cipher.iv)

    /**
     * doFinal verifies the GCM tag and throws AEADBadTagException when the ciphertext, IV or key
     * do not match.
     */
    override fun decryptData(ciphertext: ByteArray, cipher: Cipher) =
        String(cipher.doFinal(ciphertext), Charsets.UTF_8)

    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // load(null) opens the platform keystore. An existing entry is returned as is, so only the
        // first call for each keyName generates a key.
        keyStore.getKey(keyName, null)?.let { return it as SecretKey }

        val spec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setUserAuthenticationRequired(true)
            .build()
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(spec)
        return keyGenerator.generateKey()
    }

    override fun persistCiphertextWrapperToSharedPrefs(
        ciphertextWrapper: CiphertextWrapper,
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ) {
        context.getSharedPreferences(filename, mode).edit()
            .putString(prefKey, Gson().toJson(ciphertextWrapper)).apply()
    }

    // null when nothing was stored yet.
    override fun getCiphertextWrapperFromSharedPrefs(
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ): CiphertextWrapper? = Gson().fromJson(
        context.getSharedPreferences(filename, mode).getString(prefKey, null),
        CiphertextWrapper::class.java
    )
}
