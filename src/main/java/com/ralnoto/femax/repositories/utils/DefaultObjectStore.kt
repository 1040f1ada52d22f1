/*
 * Stores named byte blobs as files in a per-store directory under the app's files directory,
 * creating that directory on construction. Saves, reads and deletes lock on this instance's
 * directory File, so those calls through one store don't interleave.
 */
package com.ralnoto.femax.repositories.utils

import android.content.Context

import io.reactivex.Single

import java.io.File
import java.io.InputStream

class DefaultObjectStore(context: Context, dirName: String) : ObjectStore {

    private val baseDirectory = File(File(context.filesDir, "storagev1"), dirName)

    init {
        // Construction fails if the directory is missing and can't be created.
        if (!baseDirectory.exists() && !baseDirectory.mkdirs()) {
            throw RuntimeException("Can't create the directory: $baseDirectory")
        }
    }

    override fun file(name: String): File = File(baseDirectory, name)

    override fun save(name: String, data: ByteArray) {
        synchronized(this.baseDirectory) {
            File(baseDirectory, name).writeBytes(data)
        }
    }

    override fun save(name: String, data: InputStream) {
        synchronized(this.baseDirectory) {
            // The caller's stream is closed after copying, also on failure.
            data.use { input ->
                File(baseDirectory, name).outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }
    }

    override fun read(name: String): Single<ByteArray> =
            Single.fromCallable {
                synchronized(this.baseDirectory) {
                    File(baseDirectory, name).readBytes()
                }
            }

    override fun delete(name: String) {
        synchronized(this.baseDirectory) {
            File(baseDirectory, name).delete()
        }
    }
}
