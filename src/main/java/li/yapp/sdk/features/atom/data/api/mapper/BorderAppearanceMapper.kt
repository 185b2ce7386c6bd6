/*
 * Reads the border color and per-edge widths; a missing width key gives zero on every edge, and a
 * missing color is transparent.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import li.yapp.sdk.features.atom.domain.entity.appearance.Border

internal class BorderAppearanceMapper : AppearanceMapper {
    fun mapToBorder(appearanceMap: Map<String, String>): Border = Border(
        color = getColor(appearanceMap, "border.color"),
        width = getRectDp(appearanceMap, "border.width"),
    )
}
