/*
 * Loads the coupon feed of requestUrl through YLCouponManager and publishes it in cells, turning
 * each entry into a YLCouponCell that reports its taps back here. The screen sets callback and
 * requestUrl before reloadData; every error, tracking and navigation event goes out through
 * callback and is dropped while callback is null. Favourite toggles go through FavoriteUseCase,
 * and heart taps are ignored while inAnimation is true.
 */
package li.yapp.sdk.features.coupon.presentation.viewmodel

import android.app.Application
import android.graphics.Color
import android.util.Pair
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.util.YLNetworkUtil
import li.yapp.sdk.features.coupon.data.api.YLCouponJSON
import li.yapp.sdk.features.coupon.domain.YLCouponCell
import li.yapp.sdk.features.coupon.domain.YLCouponManager
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase
import li.yapp.sdk.model.gson.YLLink

/**
 * The coupon list: loads the feed of [requestUrl] into cells and handles the taps on them.
 */
@HiltViewModel
class YLCouponViewModel @Inject constructor(
    application: Application,
    private val couponManager: YLCouponManager,
    private val favoriteUseCase: FavoriteUseCase,
    applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase,
) : AndroidViewModel(application), YLCouponCell.Callback {

    interface Callback {
        fun sendFavoriteEvent(couponId: String, couponTitle: String)
        fun sendScreen(title: String, id: String)
        fun showCouponDetail(cell: YLCouponCell, vararg sharedElements: Pair<View, String>)
        fun showErrorSnackbar()
        fun showFavoriteErrorMessage()
        fun showNetworkWarning()
        fun startRegistrationActivity(cell: YLCouponCell)
        fun startTransitionAnimation(v: View, cell: YLCouponCell)
        fun updateFavorites()
    }

    /**
     * Read anew by each reloadData call.
     */
    var requestUrl: String = ""
    var callback: Callback? = null

    private val _cells = MutableLiveData<List<YLCouponCell>?>()
    val cells: LiveData<List<YLCouponCell>?> = _cells

    var feedTitle: String? = null
        private set

    /** True while a heart animation runs; further heart taps wait for it. */
    var inAnimation: Boolean = false

    val emptyMessageColor: Flow<Int> = applicationDesignSettingsUseCase.observe().map { it.list.titleColor }

    private var loadJob: Job? = null

    fun reloadData() {
        // Being offline only warns; the fetch still runs, and if it fails the error snackbar is
        // shown as well.
        if (!YLNetworkUtil.isOnline(getApplication())) {
            callback?.showNetworkWarning()
        }
        // A new reload cancels the previous one, so a slower older response cannot overwrite newer
        // cells.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            couponManager.fetchCoupons(requestUrl)
                .onSuccess { json ->
                    feedTitle = json.feed.title
                    _cells.value = json.feed.entry.map { it.toCell() }
                    callback?.sendScreen(json.feed.title ?: "", json.feed.id)
                }
                .onFailure { callback?.showErrorSnackbar() }
        }
    }

    fun onDestroyView() {
        // Stops a pending load and clears the animation flag so a recreated view accepts heart
        // taps again.
        loadJob?.cancel()
        inAnimation = false
    }

    /** A members-only coupon asks for sign-up first; any other opens its detail. */
    override fun onCellClick(cell: YLCouponCell, vararg sharedElements: Pair<View, String>) {
        if (cell.registrationLinks.isNotEmpty()) {
            callback?.startRegistrationActivity(cell)
        } else {
            callback?.showCouponDetail(cell, *sharedElements)
        }
    }

    override fun onFavoriteClick(cell: YLCouponCell, view: View) {
        if (inAnimation) return
        // The target state is taken from the cell before the request; cell.isFavorite changes only
        // after the call succeeds, and on failure it stays as it was.
        val favorite = !cell.isFavorite
        viewModelScope.launch {
            favoriteUseCase.setFavorite(cell.id, favorite)
                .onSuccess {
                    cell.isFavorite = favorite
                    if (favorite) {
                        // Only adding a favourite is reported, with an empty title when the cell
                        // has none.
                        callback?.sendFavoriteEvent(cell.id, cell.title.value ?: "")
                    }
                    callback?.startTransitionAnimation(view, cell)
                    callback?.updateFavorites()
                }
                .onFailure { callback?.showFavoriteErrorMessage() }
        }
    }

    private fun YLCouponJSON.Entry.toCell() = YLCouponCell(
        id = favoriteId ?: id,
        link = link.orEmpty().firstOrNull().toYLLink(),
        imageUrl = content?.src,
        textOnlyImageUrl = textOnlyImage,
        title = title,
        designConfig = YLCouponCell.DesignConfig(
            color(design?.titleColor, Color.BLACK),
            color(design?.titleBackgroundColor, Color.WHITE),
            color(design?.titleNoImageColor, Color.BLACK),
        ),
        isFavorite = favorite == true,
        favoriteVisible = favoriteId != null,
        isUsed = used == true,
        registrationLinks = registrationLinks.orEmpty().map { it.toYLLink() },
        callback = this@YLCouponViewModel,
    )

    /**
     * A missing link or field becomes an empty href or type, so a cell never holds a null link.
     */
    private fun YLCouponJSON.Link?.toYLLink() = YLLink().also {
        it.href = this?.href ?: ""
        it.type = this?.type ?: ""
    }

    /**
     * A null or unparseable colour gives the default; "#GG0000" makes parseColor throw, and the
     * default is returned.
     */
    private fun color(value: String?, default: Int): Int = value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
}
