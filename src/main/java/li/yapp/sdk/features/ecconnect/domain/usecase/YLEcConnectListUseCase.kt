/*
 * Loads the shop's search conditions and product pages for the list screen and turns each product
 * into a tappable cell. searchGoodsList builds a first page with count text and cart link;
 * addSearchGoodsList maps a further page to cells alone, for appending. Both go through toCell, so
 * cells look the same whichever call built them.
 */
package li.yapp.sdk.features.ecconnect.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.YLEcConnectRepository
import li.yapp.sdk.features.ecconnect.data.api.Product
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectListData

class YLEcConnectListUseCase @Inject constructor(private val repository: YLEcConnectRepository) {

    suspend fun getQueryParams(baseUrl: String, tabId: String): Result<QueryParamInfo> =
        repository.getQueryParams(baseUrl, tabId)

    /**
     * screenNameId falls back to the tab id; countText is the total followed by "items", so
     * totalCount 42 gives "42 items".
     */
    suspend fun searchGoodsList(baseUrl: String, tabId: String, query: String, callback: YLEcConnectCell.Callback): Result<YLEcConnectListData> =
        repository.getProductList(baseUrl, tabId, query).map { response ->
            YLEcConnectListData(
                totalCount = response.totalCount,
                screenNameId = response.screenNameId ?: tabId,
                countText = "${response.totalCount} items",
                cartUrl = response.cartUrl ?: "",
                itemList = response.products.map { it.toCell(response.taxText, callback) },
            )
        }

    suspend fun addSearchGoodsList(baseUrl: String, tabId: String, query: String, callback: YLEcConnectCell.Callback): Result<List<YLEcConnectCell>> =
        repository.getProductList(baseUrl, tabId, query).map { response -> response.products.map { it.toCell(response.taxText, callback) } }

    /**
     * The sale price is kept only while isSale is true, so one sent for a product not on sale is
     * dropped. The image is the lowest priority number, a missing priority counting as 0:
     * priorities 2, null, 1 pick the null one. isFavorite always starts false.
     */
    private fun Product.toCell(taxText: String?, callback: YLEcConnectCell.Callback): YLEcConnectCell {
        val isSale = isSale == true
        return YLEcConnectCell(
            id = id,
            favoriteId = favoriteId ?: id,
            brandName = brandName ?: "",
            name = name,
            price = price,
            salePrice = salePrice?.takeIf { isSale },
            taxText = taxText ?: "",
            isFavorite = false,
            imageUrl = images.orEmpty().sortedBy { it.priority ?: 0 }.firstOrNull()?.url ?: "",
            isSale = isSale,
            isNew = isNew == true,
            hasStock = (stock ?: 0) > 0,
            liteDetailUrl = liteDetailUrl,
            callback = callback,
        )
    }
}
