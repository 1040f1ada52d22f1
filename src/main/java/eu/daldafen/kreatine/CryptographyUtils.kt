package eu.daldafen.kreatine

import android.util.Base64
import io.reactivex.Single
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import java.security.MessageDigest

/**
 * Encrypt a byte array using AES/CBC/PKCS5Padding algorithm.
 *
 * @param key byte array of an accepted KeySpec, e.g. 16 bytes (128bit).
 * @param iv initialization vector of 16 bytes.
 *
 * @see encrypt
 * @see decrypt
 * @see decryptSingle
 */
fun ByteArray.encrypt(key: ByteArray, iv: ByteArray): ByteArray = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
	// A new Cipher is created per call, so no cipher state is shared between calls. AES needs a
	// 16, 24 or 32 byte key and CBC needs a 16 byte iv, otherwise init throws.
	init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
	// With PKCS5 padding the output is always a multiple of 16 and longer than the input. For
	// example, 16 input bytes give 32 output bytes.
	doFinal(this@encrypt)
}

/**
 * Decrypt a byte array using AES/CBC/PKCS5Padding algorithm.
 *
 * @param key byte array of an accepted KeySpec, e.g. 16 bytes (128bit).
 * @param iv initialization vector of 16 bytes.
 *
 * @see encrypt
 * @see decrypt
 * @see decryptSingle
 */
fun ByteArray.decrypt(key: ByteArray, iv: ByteArray) = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
	init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
	// A wrong key, wrong iv or altered data usually makes doFinal throw on the padding check
	// instead of returning bytes.
	doFinal(this@decrypt)
}

/**
 * Decrypt a byte array using AES/CBC/PKCS5Padding algorithm, lazily within a [Single].
 *
 * @param key byte array of an accepted KeySpec, e.g. 16 bytes (128bit).
 * @param iv initialization vector of 16 bytes.
 *
 * @see encrypt
 * @see decrypt
 * @see decryptSingle
 */
fun ByteArray.decryptSingle(key: ByteArray, iv: ByteArray) = Single.fromCallable<ByteArray> { decrypt(key, iv) }

/** Calculate a SHA-256 hash of a byte array. */
fun ByteArray.sha256(): ByteArray = MessageDigest.getInstance("SHA-256").digest(this)

/**
 * Decode a base64 string to a byte array
 *
 * @see base64Encode
 * @see text
 */
fun String.base64Decode(): ByteArray = Base64.decode(this, Base64.NO_WRAP)

/**
 * Encode a byte array to a base64 string.
 *
 * @see String.base64Decode
 * @see text
 */
fun ByteArray.base64Encode(): String = Base64.encodeToString(this, Base64.NO_WRAP)

/**
 * Convert a byte array to a UTF-8 string.
 *
 * For interoperability between different platforms the UTF-8 charset
 * is used in all device's locales.
 */
fun ByteArray.text() = String(this, Charsets.UTF_8)
