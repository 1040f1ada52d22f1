/*
 * Supplies ProfileComponentBase with a builder; each rebuild after reset uses the same shared
 * backend, object store and moshi.
 */
package com.ralnoto.femax.di

import com.ralnoto.femax.repositories.ProfileRepositoryImpl

class ProfileComponentImpl(d: Dependencies) : ProfileComponentBase({
  ProfileRepositoryImpl(d.backend, d.objectStore, d.moshi)
})
