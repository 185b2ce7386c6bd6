/*
 * Holds one coupon card's display state as LiveData for data binding and hands its two taps to the
 * Callback given at construction. The image, title, colour and visibility values are fixed when
 * the cell is built. isFavorite is the only state that changes afterwards, and changing it updates
 * none of the LiveData.
 */
package li.yapp.sdk.features.coupon.domain

import android.util.Pair
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import li.yapp.sdk.model.gson.YLLink

/**
 * One coupon card of the list: its texts and colours for the layout, the favourite heart, and the
 * taps, which go to [Callback].
 */
class YLCouponCell(
    val id: String,
    val link: YLLink,
    imageUrl: String?,
    textOnlyImageUrl: String?,
    title: String?,
    val designConfig: DesignConfig,
    var isFavorite: Boolean,
    favoriteVisible: Boolean,
    val isUsed: Boolean,
    val registrationLinks: List<YLLink>,
    private val callback: Callback,
) {
    class DesignConfig(titleColor: Int, titleBackgroundColor: Int, titleNoImageColor: Int) {
        val titleColor: LiveData<Int> = MutableLiveData(titleColor)
        val titleBackgroundColor: LiveData<Int> = MutableLiveData(titleBackgroundColor)
        val titleNoImageColor: LiveData<Int> = MutableLiveData(titleNoImageColor)
    }

    interface Callback {
        fun onCellClick(cell: YLCouponCell, vararg sharedElements: Pair<View, String>)
        fun onFavoriteClick(cell: YLCouponCell, view: View)
    }

    val imageUrl: LiveData<String> = MutableLiveData(imageUrl)
    val textOnlyImageUrl: LiveData<String> = MutableLiveData(textOnlyImageUrl)
    val title: LiveData<String> = MutableLiveData(title)
    /**
     * Fixed at construction; a null URL and an empty one both count as no image.
     */
    val hasImage: Boolean = !imageUrl.isNullOrEmpty()
    val favoriteVisibility: LiveData<Int> = MutableLiveData(if (favoriteVisible) View.VISIBLE else View.GONE)
    val usedVisibility: LiveData<Int> = MutableLiveData(if (isUsed) View.VISIBLE else View.GONE)

    /** The card's image (or title) flies into the detail page. */
    fun onClick(card: View, image: View) {
        // Both shared elements are named by a prefix plus the cell id, so id 42 gives
        // "coupon_image_42" and "coupon_card_42"; the receiving page must use the same names.
        callback.onCellClick(this, Pair(image, TRANSITION_IMAGE + id), Pair(card, TRANSITION_CARD + id))
    }

    fun onFavoriteClick(view: View) {
        callback.onFavoriteClick(this, view)
    }

    companion object {
        const val TRANSITION_IMAGE = "coupon_image_"
        const val TRANSITION_CARD = "coupon_card_"
    }
}
