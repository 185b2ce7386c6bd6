/*
 * Pairs a parsed result with flags for cached origin and update availability.
 */
package li.yapp.sdk.core.rx.request

data class StateCacheResponse<U>(val json: U, val isCache: Boolean = false, val hasUpdate: Boolean = false)
