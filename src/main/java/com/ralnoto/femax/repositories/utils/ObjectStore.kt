/*
 * Contract for a store of named blobs: save, read asynchronously, delete, or get the File.
 */
package com.ralnoto.femax.repositories.utils

import io.reactivex.Single

import java.io.File
import java.io.InputStream

interface ObjectStore {

    fun file(name: String): File

    fun save(name: String, data: ByteArray)

    fun save(name: String, data: InputStream)

    fun read(name: String): Single<ByteArray>

    fun delete(name: String)
}
