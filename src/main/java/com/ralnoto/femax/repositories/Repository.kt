package com.ralnoto.femax.repositories

/**
 * Has no members; it only tags the types that implement it.
 */
interface Repository {
    // marker interface
}
