package li.yapp.sdk.features.atom.data

import java.net.HttpURLConnection
import li.yapp.sdk.features.atom.domain.exception.UnavailableCacheDataException
import li.yapp.sdk.features.atom.domain.util.Cacheable
import retrofit2.HttpException
import retrofit2.Response

/**
 * A body that came without a network response came from the HTTP cache (or the bundled copy), so
 * it is marked as cache. A failed answer is an UnavailableCacheDataException only when the server
 * was not reached and no copy was kept: the client's cache interceptors then answer 500 (they keep
 * the server's status when there was one, so a 500 is left to the caller's own online check). Any
 * other answer of the server, such as a 404, or a missing body, is an HttpException, not an
 * IOException, which the caller takes for a network failure.
 */
internal fun <T> Response<T>.toCacheable(): Result<Cacheable<T>> {
    val body = body()
    val fromCache = raw().networkResponse == null
    return when {
        isSuccessful && body != null -> Result.success(Cacheable(body, fromCache))
        fromCache && code() == HttpURLConnection.HTTP_INTERNAL_ERROR -> Result.failure(UnavailableCacheDataException())
        else -> Result.failure(HttpException(this))
    }
}
