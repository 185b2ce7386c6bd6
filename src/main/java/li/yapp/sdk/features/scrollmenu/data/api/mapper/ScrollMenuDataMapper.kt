/*
 * mapToEntity copies the title, id and the swipe and loop flags. It converts the menu height and
 * padding and the indicator margin and radius from dp to pixels with the display density. It
 * builds an Item through mapItem for each entry that has a page entry. Colour strings become
 * colour ints through color, which falls back to transparent.
 */
package li.yapp.sdk.features.scrollmenu.data.api.mapper

import android.content.Context
import android.graphics.Color
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON

/**
 * Turns the scroll-menu JSON into the screen's data, lengths from dp into pixels. Items without a
 * page entry are left out.
 */
class ScrollMenuDataMapper @Inject constructor(@ApplicationContext private val context: Context) {

    fun mapToEntity(json: YLScrollMenuJSON): ScrollMenuData {
        val feed = json.feed
        val settings = feed.settings
        return ScrollMenuData(
            title = feed.title,
            id = feed.id,
            items = feed.entry.mapNotNull { item -> item.entry?.let { mapItem(item, it) } },
            settings = ScrollMenuData.Settings(
                enableSwipe = settings.enableSwipe,
                enableLoop = settings.enableLoop,
                menu = ScrollMenuData.Settings.MenuSettings(
                    height = px(settings.menuHeight),
                    textSize = settings.menuTextSize,
                    padding = px(settings.menuPadding).let { ScrollMenuData.Rect(it, it, it, it) },
                ),
                indicator = ScrollMenuData.Settings.IndicatorSetting(
                    margin = px(settings.indicatorMargin).let { ScrollMenuData.Rect(it, it, it, it) },
                    radius = settings.indicatorRadius * context.resources.displayMetrics.density,
                    position = when (settings.indicatorPosition) {
                        "front" -> ScrollMenuData.Settings.IndicatorSetting.Position.Front
                        "back" -> ScrollMenuData.Settings.IndicatorSetting.Position.Back
                        else -> ScrollMenuData.Settings.IndicatorSetting.Position.None
                    },
                ),
            ),
        )
    }

    private fun mapItem(item: YLScrollMenuJSON.Entry, entry: YLTabbarJSON.Entry) = ScrollMenuData.Item(
        title = item.title,
        id = item.id,
        iconPath = item.icon?.src ?: "",
        iconFilterType = item.icon?.filterType ?: YLContent.Filter.COLOR,
        isHome = item.isHome,
        entry = entry,
        colors = ScrollMenuData.Colors(
            indicatorColor = color(item.indicatorColor),
            normalTab = ScrollMenuData.TabColors(
                backgroundColor = color(item.backgroundColor),
                titleColor = color(item.titleColor),
                iconColor = color(item.iconColor),
            ),
            selectedTab = ScrollMenuData.TabColors(
                backgroundColor = color(item.selectedBackgroundColor),
                titleColor = color(item.selectedTitleColor),
                iconColor = color(item.selectedIconColor),
            ),
        ),
    )

    /**
     * The result is truncated toward zero. For example, 44 dp at density 2.625 is 115.5, which
     * gives 115 px.
     */
    private fun px(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

    /** A missing or unreadable colour is transparent: that part of the tab is not drawn. */
    private fun color(value: String?): Int =
        value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT
}
