package li.yapp.sdk.features.ecconnect.presentation.model

/** One product of the shop's list: its regular price, and its sale price while it is on sale. */
data class YLEcConnectCell(
    val id: String,
    val favoriteId: String,
    val brandName: String,
    val name: String,
    val price: String,
    val salePrice: String?,
    val taxText: String,
    val isFavorite: Boolean,
    val imageUrl: String,
    val isSale: Boolean,
    val isNew: Boolean,
    val hasStock: Boolean,
    val liteDetailUrl: String?,
    val callback: Callback,
) {
    interface Callback {
        fun openEcConnectDetail(productId: String)
        fun openEcConnectLiteDetail(url: String)
    }

    /** A product with a lite detail page opens that page; any other opens the detail screen. */
    fun onClick() {
        if (liteDetailUrl.isNullOrEmpty()) callback.openEcConnectDetail(id) else callback.openEcConnectLiteDetail(liteDetailUrl)
    }
}
