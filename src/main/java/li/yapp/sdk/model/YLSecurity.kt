/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding. The key text is hashed with
 * SHA-256 into a 32-byte AES key. An iv text, when given, is hashed the same way and its first 16
 * bytes become the IV. decrypt must get the same key and the same iv (or null) that encrypt got,
 * since with null it reads the IV from the first 16 decoded bytes.
 */
package li.yapp.sdk.model

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES encryption of short texts with a key given as text. With no iv a random one is made and
 * kept in front of the encrypted bytes; the result is Base64. Failures give null.
 */
class YLSecurity {

    fun encrypt(key: String, iv: String?, plain: String): String? = try {
        val ivBytes = iv?.let { digest(it).copyOf(IV_SIZE) } ?: ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(digest(key), "AES"), IvParameterSpec(ivBytes))
        val encrypted = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
        // For example, 3 bytes of plain text pad to 16 encrypted bytes: that is 32 bytes and 44
        // Base64 characters with a random IV, and 24 characters without it.
        val out = if (iv == null) ivBytes + encrypted else encrypted
        Base64.encodeToString(out, Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }

    fun decrypt(key: String, iv: String?, encrypted: String?): String? = try {
        val bytes = Base64.decode(encrypted ?: return null, Base64.NO_WRAP)
        val ivBytes = iv?.let { digest(it).copyOf(IV_SIZE) } ?: bytes.copyOf(IV_SIZE)
        val body = if (iv == null) bytes.copyOfRange(IV_SIZE, bytes.size) else bytes
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(digest(key), "AES"), IvParameterSpec(ivBytes))
        String(cipher.doFinal(body), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    private fun digest(text: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val IV_SIZE = 16
    }
}
