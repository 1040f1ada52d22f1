/*
 * Combines the base repository with storage of a single RatingRequest.
 */
package com.ralnoto.femax.repositories

interface RatingRepository : Repository, StorageRepository<RatingRequest>
