/*
 * Holds the product values the shop screens display. Small value types are grouped in one object
 * and reused by a full record for the detail page and a shorter summary for lists and related
 * products.
 */
package li.yapp.sdk.features.ecconnect.domain.entity.components

object ProductInfo {
    data class Image(val url: String, val priority: Int)
    /**
     * stock is a count; the variation cell treats any count above zero as in stock.
     */
    data class Variation(val id: String, val label: String, val thumbnail: String?, val stock: Int)
    data class Price(val text: String)
    data class Status(val isSale: Boolean, val isNew: Boolean)
    data class Stock(val quantity: Int)
}

data class ProductDetailInfo(
    val id: String,
    val name: String,
    val brandName: String,
    val size: String,
    val color: String,
    val comment: String,
    val caution: String,
    val stock: ProductInfo.Stock,
    val status: ProductInfo.Status,
    val price: ProductInfo.Price,
    val salePrice: ProductInfo.Price?,
    val images: List<ProductInfo.Image>,
)

/**
 * favoriteId and imageUrl arrive already resolved by the detail mapper; liteDetailUrl stays
 * nullable.
 */
data class ProductSummaryInfo(
    val id: String,
    val favoriteId: String,
    val name: String,
    val brandName: String,
    val imageUrl: String,
    val liteDetailUrl: String?,
    val stock: ProductInfo.Stock,
    val status: ProductInfo.Status,
    val price: ProductInfo.Price,
    val salePrice: ProductInfo.Price?,
)
