/*
 * Holds the data shapes of the shop API's answers: appearance, filter options, product lists and
 * product detail. Product and Variation are shared between the list and the detail. Nullable
 * fields are the ones consumers must treat as optional.
 */
package li.yapp.sdk.features.ecconnect.data.api

/** GET {base}/ecconnect/{tabId}/appearance */
data class AppearanceResponse(
    val listView: AppearanceInfo,
    val detailView: AppearanceInfo?,
    val searchView: AppearanceInfo?,
    val freeWordSearchView: AppearanceInfo,
)

/** GET {base}/ecconnect/{tabId}/query_params */
data class QueryParamsResponse(
    val toggles: List<Toggle>?,
    val sorts: List<Sort>?,
    val category: Category?,
    val multipleSelections: List<MultipleSelection>?,
) {
    data class Toggle(val key: String, val label: String)
    /**
     * Only an explicit true marks the initial sort; null counts as not default.
     */
    data class Sort(val value: String, val label: String, val default: Boolean?)
    /**
     * Categories nest through children, and a null children list is treated as a leaf when the
     * repository builds breadcrumbs.
     */
    data class Category(val id: String, val label: String, val children: List<Category>?)
    /**
     * The same shape is also the answer to the narrowed-choice request that ChildQueryParamsMapper
     * reads.
     */
    data class MultipleSelection(val key: String, val label: String, val items: List<Item>)
    data class Item(val id: String, val label: String)
}

/** GET {base}/ecconnect/{tabId}/products?{query} */
data class ProductListResponse(
    val totalCount: Long,
    val screenNameId: String?,
    val cartUrl: String?,
    val taxText: String?,
    val products: List<Product>,
)

/** GET {base}/ecconnect/{tabId}/product/{productId} */
data class ProductResponse(
    val product: Product,
    val cartUrl: String?,
    val cartAddUrl: String?,
    val taxText: String?,
    val colorVariations: List<Variation>?,
    val sizeVariations: List<Variation>?,
    val relatedProducts: List<Product>?,
)

data class Product(
    val id: String,
    val favoriteId: String?,
    val name: String,
    val brandName: String?,
    val size: String?,
    val color: String?,
    val comment: String?,
    val caution: String?,
    val price: String,
    val salePrice: String?,
    val isSale: Boolean?,
    val isNew: Boolean?,
    val stock: Int?,
    val images: List<Image>?,
    val liteDetailUrl: String?,
) {
    data class Image(val url: String, val priority: Int?)
}

/**
 * Serves both the color options and the size options of a product detail.
 */
data class Variation(val id: String, val label: String?, val thumbnail: String?, val stock: Int?, val selected: Boolean?)
