/*
 * Reads a node's background color and image from its flat appearance map; a missing color is
 * transparent and a missing image is Uri.EMPTY.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import android.net.Uri
import li.yapp.sdk.features.atom.domain.entity.appearance.Background

internal class BackgroundAppearanceMapper : AppearanceMapper {
    fun mapToBackground(appearanceMap: Map<String, String>): Background = Background(
        color = getColor(appearanceMap, "background.color"),
        imageUri = appearanceMap["background.image"]?.let { Uri.parse(it) } ?: Uri.EMPTY,
    )
}
