/*
 * Generic storage contract: read emits the stored value as a Single of T, write takes raw bytes,
 * and delete removes the stored data.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface StorageRepository<T> {
    fun read(): Single<T>

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun write(data: ByteArray)

    fun delete()
}
