/*
 * Turns the repository's product-detail response into what the detail screen shows.
 * getProductDetail maps the one response into a ProductDetailInfo, cart links, tax text, colour
 * and size variation cells wired to the caller's callback, and summaries of related products. Most
 * missing optional fields become empty text, zero or false, and the sale price stays nullable. A
 * failed fetch stays a failed Result because the mapping runs only through Result.map.
 */
package li.yapp.sdk.features.ecconnect.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.YLEcConnectRepository
import li.yapp.sdk.features.ecconnect.data.api.Product
import li.yapp.sdk.features.ecconnect.data.api.Variation
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductDetailInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell.Companion.VariationType

class YLEcConnectDetailUseCase @Inject constructor(private val repository: YLEcConnectRepository) {

    data class ProductDetail(
        val product: ProductDetailInfo,
        val favoriteId: String,
        val cartUrl: String,
        val cartAddUrl: String,
        val taxText: String,
        val colorVariationList: List<YLEcConnectVariationCell>,
        val sizeVariationList: List<YLEcConnectVariationCell>,
        val variationList: List<ProductSummaryInfo>,
    )

    /**
     * The same callback goes to every variation cell, so a tap on any colour or size reaches one
     * listener.
     */
    suspend fun getProductDetail(
        baseUrl: String,
        tabId: String,
        productId: String,
        callback: YLEcConnectVariationCell.Callback,
    ): Result<ProductDetail> = repository.getProductDetail(baseUrl, tabId, productId).map { response ->
        val product = response.product
        /**
         * Example: brandName null and stock null give an empty brand name and Stock(0); images
         * keep server order here, with a missing priority read as 0.
         */
        ProductDetail(
            product = ProductDetailInfo(
                id = product.id,
                name = product.name,
                brandName = product.brandName ?: "",
                size = product.size ?: "",
                color = product.color ?: "",
                comment = product.comment ?: "",
                caution = product.caution ?: "",
                stock = ProductInfo.Stock(product.stock ?: 0),
                status = product.status(),
                price = ProductInfo.Price(product.price),
                salePrice = product.salePrice?.let { ProductInfo.Price(it) },
                images = product.images.orEmpty().map { ProductInfo.Image(it.url, it.priority ?: 0) },
            ),
            favoriteId = product.favoriteId ?: product.id,
            cartUrl = response.cartUrl ?: "",
            cartAddUrl = response.cartAddUrl ?: "",
            taxText = response.taxText ?: "",
            colorVariationList = response.colorVariations.orEmpty().map { it.toCell(VariationType.COLOR, product.id, callback) },
            sizeVariationList = response.sizeVariations.orEmpty().map { it.toCell(VariationType.SIZE, product.id, callback) },
            variationList = response.relatedProducts.orEmpty().map {
                // A related product's thumbnail is its first image in server order, not sorted by
                // priority as in the list use case.
                ProductSummaryInfo(
                    it.id, it.favoriteId ?: it.id, it.name, it.brandName ?: "",
                    it.images.orEmpty().firstOrNull()?.url ?: "", it.liteDetailUrl,
                    ProductInfo.Stock(it.stock ?: 0), it.status(), ProductInfo.Price(it.price),
                    it.salePrice?.let { price -> ProductInfo.Price(price) },
                )
            },
        )
    }

    /**
     * Nullable server flags count as true only when exactly true; null and false both give false.
     */
    private fun Product.status() = ProductInfo.Status(isSale = isSale == true, isNew = isNew == true)

    /**
     * A server-sent selected flag wins; without one, the variation whose id equals the shown
     * product's id is selected. Example: selected null, id "P1", productId "P1" gives a selected
     * cell, which then ignores taps.
     */
    private fun Variation.toCell(type: VariationType, productId: String, callback: YLEcConnectVariationCell.Callback) =
        YLEcConnectVariationCell(
            ProductInfo.Variation(id, label ?: "", thumbnail, stock ?: 0),
            type,
            selected ?: (id == productId),
            callback,
        )
}
