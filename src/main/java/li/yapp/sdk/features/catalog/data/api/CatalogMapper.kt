/*
 * Turns a catalog feed into CatalogData and tracks it by the feed's title, or an empty one, and
 * its id.
 */
package li.yapp.sdk.features.catalog.data.api

import javax.inject.Inject
import li.yapp.sdk.features.catalog.domain.entity.CatalogData

class CatalogMapper @Inject constructor() {
    /** An unknown or missing style shows the square tiles. */
    fun mapToEntity(json: CatalogJSON): CatalogData {
        // Only the first "style" category counts, and it is matched case-sensitively, so a term
        // "list" still gives TILE_SQUARE.
        val style = json.feed.category?.firstOrNull { it.scheme == "style" }?.term
        return CatalogData(
            items = json.feed.entry,
            style = CatalogData.Style.values().firstOrNull { it.name == style } ?: CatalogData.Style.TILE_SQUARE,
            trackingData = CatalogData.TrackingData(json.feed.title ?: "", json.feed.id),
        )
    }
}
