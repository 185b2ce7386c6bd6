/*
 * Maps the free-word search screen's background and the History child's font color, size,
 * background and border. The history values fall back to fixed defaults when they are missing or
 * unparsable.
 */
package li.yapp.sdk.features.ecconnect.data.api.mapper.appearance

import android.graphics.Color
import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.AppearanceInfo
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.TextAppearanceMapper.Companion.toColor
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance

class FreeWordSearchViewAppearanceMapper @Inject constructor() {
    fun mapToEntity(info: AppearanceInfo): FreeWordSearchViewAppearance {
        val history = info.child("History")
        // Because of the safe call, the background stays null when BackgroundColor is absent and
        // becomes white only when it is present but unparsable.
        return FreeWordSearchViewAppearance(
            FreeWordSearchViewAppearance.Background(info.property("BackgroundColor")?.toColor(Color.WHITE)),
            FreeWordSearchViewAppearance.History(
                history?.property("FontColor").toColor(Color.BLACK),
                history?.property("FontSize")?.toFloatOrNull() ?: TextAppearanceMapper.DEFAULT_FONT_SIZE,
                history?.property("BackgroundColor").toColor(Color.WHITE),
                history?.property("BorderColor").toColor(Color.LTGRAY),
            ),
        )
    }
}
