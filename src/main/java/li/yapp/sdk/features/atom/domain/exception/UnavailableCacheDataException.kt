package li.yapp.sdk.features.atom.domain.exception

/**
 * The network failed and no cached copy of the data could be used either.
 */
class UnavailableCacheDataException(cause: Throwable? = null) : Exception(cause)
