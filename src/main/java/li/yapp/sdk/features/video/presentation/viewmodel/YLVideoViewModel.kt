/*
 * Loads the video list for a single request URL, exposes it as a StateFlow of Result, and hands
 * video URIs to the router. The URL is supplied at creation through the assisted Factory, which
 * provideFactory wraps as a ViewModelProvider.Factory. reloadData fetches through YLVideoUseCase
 * on a background dispatcher and publishes either success or failure. playMovie returns only
 * routing errors.
 */
package li.yapp.sdk.features.video.presentation.viewmodel

import android.app.Activity
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.config.YLRouterRedirectResult
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.features.video.domain.entry.YLVideoData
import li.yapp.sdk.features.video.domain.usecase.YLVideoUseCase

class YLVideoViewModel @AssistedInject constructor(
    private val useCase: YLVideoUseCase,
    private val router: Router,
    @Assisted private val requestUrl: String,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(
            requestUrl: String,
        ): YLVideoViewModel
    }

    companion object {
        private val TAG = "YLVideoFragment"
        private const val VIDEO_MIME_TYPE = "video/mp4"

        fun provideFactory(
            assistedFactory: Factory,
            requestUrl: String,
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // The cast is unchecked: a YLVideoViewModel is returned whatever class is
                // requested, so this factory suits only this ViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val model = assistedFactory.create(requestUrl) as T
                    return model
                }
            }
    }

    /**
     * A value of null means no load has finished yet; after that, each reloadData replaces it with
     * the latest Result.
     */
    private val _videoFlow = MutableStateFlow<Result<YLVideoData>?>(null)
    val videoFlow = _videoFlow.asStateFlow()

    /**
     * Returns the Error result so the caller can report it; any other routing outcome yields null.
     */
    fun playMovie(activity: Activity, uri: Uri) = when (val result = router.redirect(activity, uri, VIDEO_MIME_TYPE)) {
        is YLRouterRedirectResult.Error -> result
        // 正常終了時は通知不要
        else -> null
    }

    fun reloadData() {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                try {
                    val request = useCase.requestList(requestUrl)
                    _videoFlow.emit(Result.success(request))
                } catch (e: Exception) {
                    Log.e(TAG, e.message ?: "")
                    _videoFlow.emit(Result.failure(e))
                }
            }
        }
    }
}
