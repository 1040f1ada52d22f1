/*
 * Fetches Impianto entries from the backend service, with subscription work moved onto RxJava's IO
 * scheduler.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Impianto
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProductsRepositoryImpl(
    private val backend: Backend
) : ProductsRepository {

    override fun getProducts(token: Token): Single<List<Impianto>> {
        return backend.service.products(token).subscribeOn(Schedulers.io())
    }

}
