/*
 * Builds the filter screen's look. It maps the screen's own background and title colors, then the
 * Selection child's colors, styles and sizes for normal and selected rows. The same child also
 * gives the check and arrow icon colors, the back color and the loading color.
 */
package li.yapp.sdk.features.ecconnect.data.api.mapper.appearance

import android.graphics.Color
import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.AppearanceInfo
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.TextAppearanceMapper.Companion.toColor
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.TextAppearanceMapper.Companion.toStyle
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchViewAppearance

class SearchViewAppearanceMapper @Inject constructor() {
    fun mapToEntity(info: AppearanceInfo): SearchViewAppearance {
        val selection = info.child("Selection")
        // Reads a property of Selection; when Selection is absent it yields null for every name,
        // so every list value takes its default.
        val p = { name: String -> selection?.property(name) }
        val list = SearchSelectionAppearance.List(
            backgroundColor = p("BackgroundColor").toColor(Color.WHITE),
            titleColor = p("TitleColor").toColor(Color.BLACK),
            titleStyle = p("TitleStyle").toStyle(),
            titleSize = p("TitleSize")?.toFloatOrNull() ?: TextAppearanceMapper.DEFAULT_FONT_SIZE,
            selectedBackgroundColor = p("SelectedBackgroundColor").toColor(Color.LTGRAY),
            selectedTitleColor = p("SelectedTitleColor").toColor(Color.BLACK),
            selectedTitleStyle = p("SelectedTitleStyle").toStyle(),
            selectedTitleSize = p("SelectedTitleSize")?.toFloatOrNull() ?: TextAppearanceMapper.DEFAULT_FONT_SIZE,
            accessoryCheckIconColor = p("CheckIconColor").toColor(Color.BLACK),
            accessoryArrowIconColor = p("ArrowIconColor").toColor(Color.GRAY),
        )
        // Unlike the other colors, the loading color stays null when LoadingColor is absent and
        // turns gray only when it is present but unparsable.
        return SearchViewAppearance(
            info.property("BackgroundColor").toColor(Color.WHITE),
            info.property("TitleColor").toColor(Color.BLACK),
            SearchSelectionAppearance(
                list,
                SearchSelectionAppearance.Back(p("BackColor").toColor(Color.BLACK)),
                SearchSelectionAppearance.Loading(p("LoadingColor")?.toColor(Color.GRAY)),
            ),
        )
    }
}
