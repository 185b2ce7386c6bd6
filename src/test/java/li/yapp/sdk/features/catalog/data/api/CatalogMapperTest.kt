/*
 * Checks that CatalogMapper takes the layout from the feed's style category, falls back to square
 * tiles for an unknown value, and builds tracking data from the feed's title and id.
 */
package li.yapp.sdk.features.catalog.data.api

import li.yapp.sdk.features.catalog.domain.entity.CatalogData
import org.junit.Assert.assertEquals
import org.junit.Test

class CatalogMapperTest {
    /**
     * A null style gives the feed null categories instead of a style category.
     */
    private fun json(style: String?) = CatalogJSON(
        CatalogJSON.Feed("lookbook", "Lookbook", emptyList(), style?.let { listOf(CatalogJSON.Category("style", it)) })
    )

    @Test
    fun theFeedStylePicksTheLayoutAndAnUnknownOneShowsSquareTiles() {
        assertEquals(CatalogData.Style.LIST, CatalogMapper().mapToEntity(json("LIST")).style)
        assertEquals(CatalogData.Style.TILE_SQUARE, CatalogMapper().mapToEntity(json("MOSAIC")).style)
        assertEquals(CatalogData.TrackingData("Lookbook", "lookbook"), CatalogMapper().mapToEntity(json(null)).trackingData)
    }
}
