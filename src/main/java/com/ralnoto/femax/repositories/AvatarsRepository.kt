/*
 * Contract for fetching the list of avatar strings for a token.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single

interface AvatarsRepository : Repository {
  fun getAvatars(token: Token): Single<@JvmSuppressWildcards List<String>>
}
