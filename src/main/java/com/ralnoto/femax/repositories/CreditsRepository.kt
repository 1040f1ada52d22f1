/*
 * Contract for fetching the credit packs on offer for a token as a single emission.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single

interface CreditsRepository : Repository {
    fun getCredits(
        token: Token,
    ): Single<List<CreditiBe>>
}
