/*
 * Holds the photo-frame screen's state and passes its button presses to the host through CallBack.
 * reloadData fetches the frame list for requestUrl through the use case and wraps each frame in a
 * cell whose tap calls selectFrame. It then publishes the list and selects a frame. selectFrame
 * keeps one cell flagged as selected and puts that cell's image into frameImageUrl. The selected
 * cell's analytics go with the take-picture, library and save-and-share calls. setRequestUrl must
 * come before reloadData or nothing loads, and without setCallBack no action reaches the screen.
 */
package li.yapp.sdk.features.photoframe.presentation.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import li.yapp.sdk.features.photoframe.data.api.YLPhotoFrameJSON
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell
import li.yapp.sdk.features.photoframe.domain.usecase.YLPhotoFrameUseCase
import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * The photo-frame screen: its frames and the chosen one, camera or picture mode, and the buttons
 * of fragment_photo_frame, which the screen carries out through [CallBack].
 */
class YLPhotoFrameViewModel(
    application: Application,
    private val useCase: YLPhotoFrameUseCase,
) : AndroidViewModel(application), LifecycleObserver {

    /**
     * Implemented by the screen. While no callback is set, every call on it is skipped through the
     * safe call.
     */
    interface CallBack {
        fun changeCamera()
        fun changeMode(isOpen: Boolean)
        fun finishActivity()
        fun rotatePicture()
        fun saveAndShare(message: String, analytics: YLAnalyticsEvent)
        fun scrollList(left: Int, right: Int)
        fun sendEventLibrary(analytics: YLAnalyticsEvent)
        fun sendScreen(screenName: String, id: String?)
        fun showErrorSnackbar()
        fun takePicture(analytics: YLAnalyticsEvent)
        fun showPhotoLibrary()
    }

    class Factory(
        private val application: Application,
        private val useCase: YLPhotoFrameUseCase,
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not checked, and this view model is always built.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = YLPhotoFrameViewModel(application, useCase) as T
    }

    private var callBack: CallBack? = null
    private var requestUrl: String? = null
    private var data: YLPhotoFrameJSON? = null
    private var selectedCell: YLPhotoFrameCell? = null

    private val _cells = MutableLiveData<List<YLPhotoFrameCell>?>()
    val cells: LiveData<List<YLPhotoFrameCell>?> = _cells

    /** The chosen frame's image, laid over the picture. */
    val frameImageUrl = MutableLiveData<String?>()

    /** true while the camera shows, false while a taken or picked picture shows. */
    val isCameraMode = MutableLiveData(true)

    /**
     * Nothing here changes the margin; the getter hands out the mutable data itself, so the screen
     * writes it.
     */
    private val previewIconLeftMargin = MutableLiveData(0f)

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    fun setRequestUrl(url: String?) {
        requestUrl = url
    }

    fun getPreviewIconLeftMargin(): MutableLiveData<Float> = previewIconLeftMargin

    /** Loads the frames; the frame chosen before stays chosen, else the first is. */
    fun reloadData() {
        // Without a URL nothing is requested and the current cells stay.
        val url = requestUrl ?: return
        viewModelScope.launch {
            val json = try {
                useCase.requestPhotoFrame(url)
            } catch (e: Exception) {
                // Any exception from the request ends the load here, so data and the published
                // cells keep their earlier values.
                callBack?.showErrorSnackbar()
                return@launch
            }
            data = json
            val list = json.frames.map { frame ->
                YLPhotoFrameCell(frame.imageUrl, frame.analytics ?: YLAnalyticsEvent()) { cell, view -> selectFrame(cell, view) }
            }
            _cells.value = list
            (list.firstOrNull { it.imageUrl == frameImageUrl.value } ?: list.firstOrNull())?.let { selectFrame(it, null) }
            callBack?.sendScreen(json.title, json.id)
        }
    }

    private fun selectFrame(cell: YLPhotoFrameCell, view: View?) {
        // The old cell is cleared before the new one is set, so at most one cell shows as
        // selected.
        selectedCell?.isSelected?.value = false
        cell.isSelected.value = true
        selectedCell = cell
        frameImageUrl.value = cell.imageUrl
        // Only a tap passes a view, and the list scrolls to that tapped cell's edges.
        if (view != null) callBack?.scrollList(view.left, view.right)
    }

    /**
     * With no frame chosen, an empty event is sent instead.
     */
    private val analytics: YLAnalyticsEvent
        get() = selectedCell?.analytics ?: YLAnalyticsEvent()

    fun changeMode(isOpen: Boolean) {
        isCameraMode.value = isOpen
        callBack?.changeMode(isOpen)
    }

    fun callBackSaveAndShare() {
        // Before any load succeeds, the share message is empty.
        callBack?.saveAndShare(data?.shareMessage ?: "", analytics)
    }

    fun onClickTakePicture() {
        callBack?.takePicture(analytics)
    }

    fun onClickLibrary() {
        callBack?.sendEventLibrary(analytics)
        callBack?.showPhotoLibrary()
    }

    fun onClickChangeCamera() {
        callBack?.changeCamera()
    }

    fun onClickRotate() {
        callBack?.rotatePicture()
    }

    fun onClickRetake() {
        // Retake goes back to camera mode, both in isCameraMode and on the screen.
        changeMode(true)
    }

    fun onClickSaveAndShare() {
        callBackSaveAndShare()
    }

    fun onClickClose() {
        callBack?.finishActivity()
    }
}
