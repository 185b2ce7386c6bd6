package li.yapp.sdk.features.catalog.presentation.view

import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON

/** Told by the vertical catalog viewer which product is in focus and what it loaded. */
interface YLProductDetailItemDelegate {
    fun productDetailItemDidFocus(entry: CatalogDetailJSON.Entry, count: Int)
    fun productDetailItemDidLoad(url: String, entries: List<CatalogDetailJSON.Entry>)
}
