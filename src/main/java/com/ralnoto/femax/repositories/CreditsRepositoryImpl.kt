/*
 * Returns a fixed list of five credit packs (5, 20, 40, 80 and 200 credits) without any backend
 * call; the token is not used.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CreditsRepositoryImpl() : CreditsRepository {
    /**
     * The list is built when getCredits is called, not when someone subscribes. subscribeOn(io)
     * only moves delivery of that ready-made list onto the io scheduler.
     */
    override fun getCredits(token: Token) = listOf(
        CreditiBe(
            sku = "5_crediti_centraleor",
            numberOfCredits = 5,
            description = "5 crediti",
        ),
        CreditiBe(
            sku = "20_crediti_centraleor",
            numberOfCredits = 20,
            description = "20 crediti",
        ),
        CreditiBe(
            sku = "40_crediti_centraleor",
            numberOfCredits = 40,
            description = "40 crediti",
        ),
        CreditiBe(
            sku = "80_crediti_centraleor",
            numberOfCredits = 80,
            description = "80 crediti",
        ),
        CreditiBe(
            sku = "200_crediti_centraleor",
            numberOfCredits = 200,
            description = "200 crediti",
        ),
    )
        .let { Single.just(it) }
        .subscribeOn(Schedulers.io())
}
