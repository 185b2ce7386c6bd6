/*
 * Loads a shop list and turns it into cells. The cells are published only once both the list
 * request and the location lookup have finished, in either order, and they are sorted by distance
 * when a location is known. Detail and favourite requests run in viewModelScope and report their
 * results through CallBack, which the screen sets. The list itself is read from the remote data
 * source's cache, so renderCells can rebuild the cells even when the server reports nothing new.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel

import android.graphics.Color
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.features.shop.data.YLShopRemoteDataSource
import li.yapp.sdk.features.shop.data.api.YLShopJSON
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment

/**
 * The shop map's data: the shops of the link (nearest first once the user's location is known),
 * one shop's detail, and favourites.
 */
@HiltViewModel
class YLShopViewModel @Inject constructor(
    private val remoteDataSource: YLShopRemoteDataSource,
    private val designSettingsUseCase: GetApplicationDesignSettingsUseCase,
) : ViewModel() {

    interface CallBack {
        fun finishFavorite(favoriteId: String, isFavorite: Boolean)
        fun setDetailData(detailData: YLShopDetailData)
        fun showDetailErrorSnackbar()
        fun showListErrorSnackbar()
        fun showNetworkWarning()
        fun sendEventForShopFavorite(category: String?, label: String?, isFavorite: Boolean)
    }

    /** The screen's name for analytics (the feed's title). */
    class Analytics {
        var screenName: String = ""
    }

    var mapTransitionType = YLShopFragment.MapTransitionType.Map
    var callBack: CallBack? = null

    private val _cells = MutableLiveData<List<YLShopListCell>?>()
    val cells: LiveData<List<YLShopListCell>?> = _cells

    /** The signature of the shops shown. */
    var signature: String = ""

    var isSearchIconVisible = false

    val contentBackgroundColor: Int
        get() = designSettingsUseCase.getOrNull()?.navigationBar?.backgroundColor ?: Color.WHITE

    val analytics = Analytics()
    var screenNameId: String? = null

    /**
     * These two flags gate renderCells. isFinishedRequest is set by reloadListData;
     * isFinishedGetLocation and the coordinates are set from outside.
     */
    var isFinishedGetLocation = false
    var isFinishedRequest = false
    var isCache = false
    /**
     * renderCells reads both coordinates being 0.0 as no location.
     */
    var latitude = 0.0
    var longitude = 0.0

    /**
     * Shows the received shops once both the list and the location lookup are done; with a
     * location the nearest shop comes first.
     */
    fun renderCells() {
        if (!isFinishedGetLocation || !isFinishedRequest) {
            return
        }
        // Reads the cache rather than the request's result, so a "nothing new" null still renders
        // the previous list.
        val json = remoteDataSource.cachedJson ?: return
        val hasLocation = latitude != 0.0 || longitude != 0.0
        val cells = json.feed.entry.mapIndexed { index, entry ->
            YLShopListCell(index, entry.toDetailData(), if (hasLocation) distanceTo(entry) else null)
        }
        signature = json.signature()
        analytics.screenName = json.feed.title
        isSearchIconVisible = cells.isNotEmpty()
        // sortedBy is stable, so shops at equal distance keep their feed order, while index still
        // records the feed position. Example: distances [500, 120, 800] show as 120, 500, 800 with
        // indexes 1, 0, 2.
        _cells.value = if (hasLocation) cells.sortedBy { it.distance } else cells
    }

    private fun distanceTo(entry: YLShopJSON.Entry): Float {
        val result = FloatArray(1)
        // Writes the distance between the two points, in metres, into result[0].
        Location.distanceBetween(latitude, longitude, entry.latitude, entry.longitude, result)
        return result[0]
    }

    fun reloadListData(href: String) {
        viewModelScope.launch {
            val result = runCatching { remoteDataSource.requestList(href) }
            // On failure isFinishedRequest stays false, so nothing renders until a later request
            // succeeds.
            if (result.isFailure) {
                callBack?.showListErrorSnackbar()
                return@launch
            }
            // Nothing new: the cached shops are shown again.
            isCache = result.getOrNull() == null
            isFinishedRequest = true
            renderCells()
        }
    }

    fun reloadDetailData(url: String) {
        viewModelScope.launch {
            // A thrown request, an empty feed or a feed with no entries all lead to the detail
            // error.
            val entry = runCatching { remoteDataSource.requestDetail(url) }.getOrNull()?.feed?.entry?.firstOrNull()
            if (entry == null) {
                callBack?.showDetailErrorSnackbar()
                return@launch
            }
            // Keeps an existing screen name; the entry's title only fills an empty one.
            analytics.screenName = analytics.screenName.ifEmpty { entry.title }
            callBack?.setDetailData(entry.toDetailData())
        }
    }

    fun setFavorite(id: String, isFavorite: Boolean, category: String?, label: String?) {
        viewModelScope.launch {
            // A thrown exception counts as a failure, the same as an unsuccessful response.
            if (runCatching { remoteDataSource.setFavorite(id, isFavorite) }.getOrDefault(false)) {
                callBack?.sendEventForShopFavorite(category, label, isFavorite)
                callBack?.finishFavorite(id, isFavorite)
            } else {
                callBack?.showNetworkWarning()
            }
        }
    }

    /**
     * Every entry starts with isFavorite false; the list and detail are built the same way.
     */
    private fun YLShopJSON.Entry.toDetailData() = YLShopDetailData(
        id = id,
        name = title,
        address = address,
        latitude = latitude,
        longitude = longitude,
        detailUrl = detailUrl,
        entry = this,
        showFavorite = showFavorite,
        isFavorite = false,
        analyticsEvent = this.analytics,
    )

    companion object {
        const val TAG = "YLShopViewModel"
    }
}
