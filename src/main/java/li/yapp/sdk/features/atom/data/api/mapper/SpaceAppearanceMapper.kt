/*
 * Builds a MainSpaceAppearance from one appearance map, combining the background read by
 * BackgroundAppearanceMapper with margin and padding rectangles read under the "margin" and
 * "padding" prefixes.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import li.yapp.sdk.features.atom.domain.entity.appearance.MainSpaceAppearance

internal class SpaceAppearanceMapper(
    val backgroundMapper: BackgroundAppearanceMapper
) : AppearanceMapper {

    fun mapToMainSpaceAppearance(appearanceMap: Map<String, String>): MainSpaceAppearance {
        return MainSpaceAppearance(
            background = backgroundMapper.mapToBackground(appearanceMap),
            margin = getRectDp(appearanceMap, "margin"),
            padding = getRectDp(appearanceMap, "padding")
        )
    }

}
