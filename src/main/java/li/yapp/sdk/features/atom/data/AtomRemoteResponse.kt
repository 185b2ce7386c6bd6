package li.yapp.sdk.features.atom.data

import java.io.IOException
import li.yapp.sdk.features.atom.domain.exception.UnavailableCacheDataException
import li.yapp.sdk.features.atom.domain.util.Cacheable
import retrofit2.Response

/**
 * A body that came from the HTTP cache (no network response) is marked as cache. A failed answer
 * or a missing body is an UnavailableCacheDataException when the network was not reached, else an
 * IOException.
 */
internal fun <T> Response<T>.toCacheable(): Result<Cacheable<T>> {
    val body = body()
    val fromCache = raw().networkResponse == null
    return when {
        isSuccessful && body != null -> Result.success(Cacheable(body, fromCache))
        fromCache -> Result.failure(UnavailableCacheDataException())
        else -> Result.failure(IOException("HTTP ${code()}"))
    }
}
