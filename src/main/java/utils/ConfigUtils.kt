package utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encodes the cached user: AES-128-CBC with a key and IV taken from the given key string; mode is
 * the android.util.Base64 flag of the text form. decrypt must get the key and mode encode got.
 */
object ConfigUtils {
    @JvmStatic
    fun encode(plain: String, key: String, mode: Int): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.toByteArray()), mode)

    /**
     * Same as encode.
     */
    @JvmStatic
    fun encrypt(plain: String, key: String, mode: Int): String = encode(plain, key, mode)

    /** The plain text, or "" for empty or undecodable input. */
    @JvmStatic
    fun decrypt(encoded: String?, key: String, mode: Int): String {
        if (encoded.isNullOrEmpty()) return ""
        // A failure to decode or decrypt, such as bad Base64 or bad padding, gives "" just like
        // empty input.
        return try {
            String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encoded, mode)))
        } catch (e: Exception) {
            ""
        }
    }

    private fun cipher(op: Int, key: String): Cipher {
        // SHA-256 gives 32 bytes: the first 16 are the AES-128 key and the last 16 the IV, so one
        // key string always yields the same pair.
        val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(op, SecretKeySpec(digest.copyOf(16), "AES"), IvParameterSpec(digest.copyOfRange(16, 32)))
        }
    }
}
