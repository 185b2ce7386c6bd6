/*
 * Fetches the legal-information feed from a URL and exposes the progress as a status flow. A fetch
 * moves the status to loading, then to success with the feed's id, entries, logo and rights, or to
 * error with the cause.
 */
package li.yapp.sdk.features.legal.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.rx.Gsonizer
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import li.yapp.sdk.features.legal.data.api.YLLegalJSON
import okhttp3.Request

/**
 * Loads the legal-information feed of the tab's URL.
 */
@HiltViewModel
class LegalViewModel @Inject constructor(
    private val requestCacheObservable: RequestCacheObservable,
) : ViewModel() {

    sealed class Status {
        object Initial : Status()
        object Loading : Status()
        data class Success(val data: Data) : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    data class Data(
        val feedId: String,
        val feedItems: List<YLLegalJSON.Entry?>,
        val logoUrl: String,
        val rights: String?,
    )

    /**
     * Stays Initial until the first reloadData call.
     */
    private val mutableStatus = MutableStateFlow<Status>(Status.Initial)
    val status: StateFlow<Status> = mutableStatus

    /**
     * Calls do not cancel each other, so with two fetches running, the one that finishes last sets
     * the status.
     */
    fun reloadData(url: String) {
        viewModelScope.launch {
            mutableStatus.value = Status.Loading
            mutableStatus.value = try {
                val json = withContext(Dispatchers.IO) {
                    // blockingFirst waits for the first response on an IO thread, which keeps the
                    // wait off the main thread.
                    val response = requestCacheObservable.create(Request.Builder().url(url).get()).blockingFirst()
                    // A non-success response becomes an error, for example one whose message is
                    // "HTTP 404".
                    if (!response.isSuccessful) {
                        throw IllegalStateException("HTTP ${response.code}")
                    }
                    Gsonizer(YLLegalJSON::class.java).apply(response)
                }
                val feed = json.feed
                // Entries are passed on as they are, nulls included.
                Status.Success(Data(feed.id, feed.entry, feed.logo, feed.rights))
            } catch (e: Exception) {
                Status.Error(e)
            }
        }
    }
}
