/*
 * Builds the product list's look from the listView component: header, toolbar, background, grid
 * column count, and the cell's thumbnail, texts and three badges. Text parts go to
 * TextAppearanceMapper and the thumbnail to ThumbnailImageAppearanceMapper. Each missing child or
 * property falls back to a default, so the header is the only part that can be null.
 */
package li.yapp.sdk.features.ecconnect.data.api.mapper.appearance

import android.graphics.Color
import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.AppearanceInfo
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.TextAppearanceMapper.Companion.toColor
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.BackgroundAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance

class ListViewAppearanceMapper @Inject constructor(
    private val textMapper: TextAppearanceMapper,
    private val thumbnailMapper: ThumbnailImageAppearanceMapper,
) {
    fun mapToEntity(info: AppearanceInfo): ListAppearance {
        // Cell may be absent; the helpers below take it as nullable and fall back to defaults.
        val cell = info.child("Cell")
        return ListAppearance(
            headerAppearance = info.child("Header")?.let {
                // A header child without ImageUrl gets an empty URL.
                ListAppearance.HeaderAppearance(
                    it.property("ImageUrl") ?: "",
                    it.property("BackgroundColor").toColor(Color.WHITE),
                    it.property("ForegroundColor").toColor(Color.BLACK),
                )
            },
            toolBarAppearance = ListAppearance.ToolBarAppearance(
                BackgroundAppearance(info.child("ToolBar")?.property("BackgroundColor").toColor(Color.WHITE))
            ),
            backgroundColor = info.property("BackgroundColor").toColor(Color.WHITE),
            cellAppearance = ListAppearance.ListCellAppearance(
                thumbnail = thumbnailMapper.mapToEntity(cell?.child("Thumbnail")),
                brandName = text(cell, "BrandName"),
                name = text(cell, "Name"),
                price = text(cell, "Price"),
                arrivalBadge = badge(cell, "ArrivalBadge"),
                saleBadge = badge(cell, "SaleBadge"),
                noStockBadge = badge(cell, "NoStockBadge"),
            ),
            layout = ListAppearance.Layout.Grid(info.property("Column")?.toIntOrNull() ?: 2),
        )
    }

    private fun text(cell: AppearanceInfo?, name: String) =
        textMapper.mapToEntity(cell?.child(name)?.resource?.properties ?: emptyList())

    /**
     * The badge's text and its background both read the same named child. The badge is hidden only
     * when Hidden is exactly "true", and its background defaults to gray.
     */
    private fun badge(cell: AppearanceInfo?, name: String): ListAppearance.Badge {
        val badge = cell?.child(name)
        return ListAppearance.Badge(
            text(cell, name),
            BackgroundAppearance(badge?.property("BackgroundColor").toColor(Color.GRAY)),
            badge?.property("Hidden") == "true",
        )
    }
}
