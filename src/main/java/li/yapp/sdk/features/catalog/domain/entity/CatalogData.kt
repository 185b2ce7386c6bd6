/*
 * The catalog screen's data: the feed entries unchanged, one of three display styles, and a title
 * and id for tracking.
 */
package li.yapp.sdk.features.catalog.domain.entity

import li.yapp.sdk.features.catalog.data.api.CatalogJSON

data class CatalogData(
    val items: List<CatalogJSON.Entry>,
    val style: Style,
    val trackingData: TrackingData,
) {
    enum class Style { LIST, TILE_RECTANGLE, TILE_SQUARE }

    data class TrackingData(val title: String, val id: String)
}
