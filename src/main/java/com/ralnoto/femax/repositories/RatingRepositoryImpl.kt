/*
 * Keeps rating data as raw bytes in the object store under one fixed key, and reads it back by
 * parsing those bytes as RatingRequest JSON, so callers must write bytes in that form.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.repositories.utils.ObjectStore
import com.squareup.moshi.Moshi
import eu.daldafen.kreatine.text
import io.reactivex.Single

private const val KEY = "rating"

class RatingRepositoryImpl(private val objectStore: ObjectStore, private val moshi: Moshi) : RatingRepository {
    override fun write(data: ByteArray) {
        objectStore.save(KEY, data)
    }

    override fun read(): Single<RatingRequest> = objectStore.read(KEY).map {
        // A stored JSON null or unparseable bytes make the returned Single fail instead of
        // emitting.
        moshi.adapter(RatingRequest::class.java).fromJson(it.text())!!
    }

    override fun delete() {
        objectStore.delete(KEY)
    }
}
