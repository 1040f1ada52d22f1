/*
 * Declares fetching the list of Impianto entries for a token as one emission.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Impianto
import io.reactivex.Single

interface ProductsRepository : Repository {
    fun getProducts(token: Token): Single<List<Impianto>>
}
