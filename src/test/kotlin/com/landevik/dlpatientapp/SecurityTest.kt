/*
 * Tests the Security settings screen under Robolectric after replacing the platform
 * "AndroidKeyStore" provider with TestKeyStore. Its Store and Generator share one static map of
 * AES keys by alias, so a key the app's CryptographyManager generates can later be found by that
 * alias. security() makes the shadow BiometricManager report a strong biometric before opening the
 * screen. acceptFingerprint() completes Robolectric's pending prompt through its stored callback,
 * handing it the app's own cipher. One test turns both switches on, decrypts the saved wrapper
 * back to the stored user token and reads the switches back; the other refuses the fingerprint and
 * checks that nothing was saved.
 */
package com.landevik.dlpatientapp

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.security.keystore.KeyGenParameterSpec
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.listener.CryptographyManager
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.ui.fragments.ANDSecurity
import com.landevik.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubserver.StubServer
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import android.hardware.biometrics.BiometricPrompt as FrameworkPrompt

/** What the device's "AndroidKeyStore" gives the app, which Robolectric lacks: AES keys made from a KeyGenParameterSpec, kept by alias. */
class TestKeyStore : Provider("AndroidKeyStore", "1.0", "AndroidKeyStore for the tests") {
    /**
     * Registers both service types by class name, so the JCA creates Store and Generator itself
     * through their no-argument constructors; that is why their shared state lives in the
     * companion map and not in instances.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    /**
     * Holds no entries of its own: every lookup reads the shared keys map, so a key Generator made
     * is visible here under the spec's alias. Loading and storing do nothing, and there are no
     * certificates. Only SecretKey entries can be set; any other Key type fails the cast.
     */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineSize() = keys.size
        /**
         * Removing an alias that is not there leaves the map unchanged.
         */
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key as SecretKey }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
    }

    /**
     * Must be initialised with a KeyGenParameterSpec before generateKey. The other init forms
     * throw, and any other spec type fails the cast.
     */
    class Generator : KeyGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * Uses only the spec's key size and alias, and ignores purposes, block modes and
         * user-authentication settings. The key replaces any earlier key of the same alias. AES is
         * requested without a provider name, and this provider is added last, so an earlier
         * provider answers rather than this Generator.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(spec.keySize) }.generateKey().also { keys[spec.keystoreAlias] = it }
    }

    companion object {
        /**
         * Static, so keys are shared by every Store and Generator instance and outlive a single
         * test. Nothing here clears the map; an old key stays until its alias is generated again.
         */
        val keys = HashMap<String, SecretKey>()
    }
}

@RunWith(RobolectricTestRunner::class)
class SecurityTest : SettingsRun() {
    /**
     * Runs before each test so that lookups by the provider name "AndroidKeyStore" resolve to
     * TestKeyStore. The removal comes first because addProvider does nothing when a provider of
     * that name is already installed.
     */
    @Before
    fun keyStore() {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(TestKeyStore())
    }

    /** Opens Settings > Security on a device with a fingerprint and waits for the server's preference. */
    private fun security(main: MainActivity): ANDSecurity {
        // Set before open() so the screen finds a strong, usable biometric when it comes up.
        Shadow.extract<ShadowBiometricManager>(main.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val s = open(main, "Security", ANDSecurity::class.java) as ANDSecurity
        waitFor("security preference") { !s.isFromApi }
        return s
    }

    /** Accepts the fingerprint on the shown prompt, handing back the app's CryptoObject (Robolectric's own success hands back none). */
    private fun acceptFingerprint(main: MainActivity) {
        // The androidx prompt keeps its CryptoObject in the activity's BiometricViewModel, read
        // here through the non-public getCryptoObject. Robolectric keeps the framework callback in
        // a static session field. Calling onAuthenticationSucceeded on that callback with a result
        // wrapping the same cipher lets the app encrypt with the cipher it initialised itself.
        waitFor("fingerprint prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // ViewModelProvider(main) returns the activity's existing BiometricViewModel, the one the
        // prompt filled, rather than a new one.
        val crypto = ReflectionHelpers.callInstanceMethod<BiometricPrompt.CryptoObject>(ViewModelProvider(main)[BiometricViewModel::class.java], "getCryptoObject")
        val session = ReflectionHelpers.getStaticField<Any>(ShadowBiometricPrompt::class.java, "currentAuthenticateSession")
        // crypto.cipher!! fails the test if the prompt was shown without a cipher-based
        // CryptoObject.
        ReflectionHelpers.getField<FrameworkPrompt.AuthenticationCallback>(session, "callback").onAuthenticationSucceeded(
            ReflectionHelpers.callConstructor(FrameworkPrompt.AuthenticationResult::class.java,
                ClassParameter.from(FrameworkPrompt.CryptoObject::class.java, FrameworkPrompt.CryptoObject(crypto.cipher!!)),
                ClassParameter.from(Int::class.javaPrimitiveType, 0)))
    }

    /**
     * Passes only if both flags reach the stub server and biometric_prefs holds a wrapper that
     * decrypts to the token AppPreferences keeps. Decryption uses the key named by
     * R.string.secret_key_name and the wrapper's IV.
     */
    @Test
    fun fingerprintKeepsTheWrappedTokenAndTheSwitchesAreSavedAndReadBack() {
        val main = home("done")
        val patient = StubServer.account(account)!!.patients[0]
        settings(main)
        var s = security(main)
        s.binding!!.isPasscodeId.performClick()
        s.binding!!.isTouchId.performClick()
        acceptFingerprint(main)
        waitFor("saved on the server") { patient.touchId && patient.passcodeId }
        val cm = CryptographyManager()
        val wrapped = cm.getCiphertextWrapperFromSharedPrefs(main, "biometric_prefs", Context.MODE_PRIVATE, "ciphertext_wrapper")!!
        // The decryption cipher is built from the key TestKeyStore stored when the app encrypted,
        // so this round trip also checks that one alias was used both times.
        val cipher = cm.getInitializedCipherForDecryption(main.getString(R.string.secret_key_name), wrapped.initializationVector)
        assertEquals(AppPreferences.getUserData("user_token"), cm.decryptData(wrapped.ciphertext, cipher))

        // Reopening the screen must show [touch, passcode, face] = [true, true, false], the state
        // just saved.
        main.onBackPressed()
        s = security(main)
        assertEquals(listOf(true, true, false), s.binding!!.run { listOf(isTouchId.isChecked, isPasscodeId.isChecked, isFaceId.isChecked) })
        // A second click on the checked switch turns fingerprint off, and that change must reach
        // the server too.
        s.binding!!.isTouchId.performClick()
        waitFor("fingerprint off on the server") { !patient.touchId }
    }

    /**
     * After a lockout error the switch must be disabled rather than just left unchecked. The
     * server flag must stay false, and no ciphertext wrapper may be written.
     */
    @Test
    fun aRefusedFingerprintDisablesTheSwitchAndSavesNothing() {
        val main = home("done")
        settings(main)
        val s = security(main)
        s.binding!!.isTouchId.performClick()
        waitFor("fingerprint prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(FrameworkPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
        waitFor("switch disabled") { s.binding?.isTouchId?.isEnabled == false }
        assertFalse(StubServer.account(account)!!.patients[0].touchId)
        assertNull(main.getSharedPreferences("biometric_prefs", Context.MODE_PRIVATE).getString("ciphertext_wrapper", null))
    }
}
