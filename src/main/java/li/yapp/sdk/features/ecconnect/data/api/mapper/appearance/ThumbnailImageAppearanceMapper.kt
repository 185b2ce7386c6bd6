/*
 * Maps a cell's thumbnail component, which may be null, to an aspect ratio, a background color and
 * a trim type. The defaults are "1:1", white and Circumscribed, and only the exact value
 * "Inscribed" selects the inscribed trim.
 */
package li.yapp.sdk.features.ecconnect.data.api.mapper.appearance

import android.graphics.Color
import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.AppearanceInfo
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.TextAppearanceMapper.Companion.toColor
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.ThumbnailImageAppearance

class ThumbnailImageAppearanceMapper @Inject constructor() {
    fun mapToEntity(info: AppearanceInfo?): ThumbnailImageAppearance = ThumbnailImageAppearance(
        ThumbnailImageAppearance.AspectRatio(info?.property("AspectRatio") ?: "1:1"),
        info?.property("BackgroundColor").toColor(Color.WHITE),
        if (info?.property("TrimType") == "Inscribed") ThumbnailImageAppearance.TrimType.Inscribed
        else ThumbnailImageAppearance.TrimType.Circumscribed,
    )
}
