package li.yapp.sdk.features.atom.data.api.mapper

import android.graphics.Color
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.features.atom.domain.entity.appearance.Image

internal class ImageAppearanceMapper : AppearanceMapper {

    /**
     * Keys are prefixed with paramName ("image.width"). width is a fraction of the parent (1 when
     * missing); aspectRatio is "w:h" or "auto"; trimType "inscribed" fits the whole image, anything
     * else crops.
     */
    fun mapToImage(appearanceMap: Map<String, String>, paramName: String): Image = Image(
        width = appearanceMap["$paramName.width"]?.toFloat() ?: 1f,
        aspectRatio = appearanceMap["$paramName.aspectRatio"]?.let { getRatio(it) } ?: Ratio.AUTO,
        trimType = if (appearanceMap["$paramName.trimType"] == "inscribed") {
            Image.TrimType.Inscribed
        } else {
            Image.TrimType.Circumscribed
        },
        noImageBackgroundColor = getColor(appearanceMap, "$paramName.noImageBackgroundColor", Color.LTGRAY),
        showNoImagePlaceHolder = getBoolean(appearanceMap, "$paramName.showNoImagePlaceHolder", true),
    )

    fun getRatio(value: String): Ratio {
        val parts = value.split(":")
        return if (parts.size == 2) Ratio(parts[0].toFloat(), parts[1].toFloat()) else Ratio.AUTO
    }
}
