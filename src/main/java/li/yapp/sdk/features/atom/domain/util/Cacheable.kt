package li.yapp.sdk.features.atom.domain.util

/**
 * A value that remembers whether it came from the cache instead of the network.
 */
class Cacheable<out T>(
    private val value: T,
    private val isCache: Boolean,
) {
    fun isCache(): Boolean = isCache

    fun get(): T = value

    fun <R> map(transform: (T) -> R): Cacheable<R> = Cacheable(transform(value), isCache)
}
