package li.yapp.sdk.features.scrollmenu.domain.entity

import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON

/**
 * A scroll menu: pages side by side under a row of tabs.
 */
data class ScrollMenuData(
    val title: String,
    val id: String,
    val items: List<Item>,
    val settings: Settings,
) {
    data class Settings(
        val enableSwipe: Boolean,
        val enableLoop: Boolean,
        val menu: MenuSettings,
        val indicator: IndicatorSetting,
    ) {
        /** The tab row: height and padding in pixels, text size in sp. */
        data class MenuSettings(
            val height: Int,
            val textSize: Float,
            val padding: Rect,
        )

        data class IndicatorSetting(
            val margin: Rect,
            val radius: Float,
            val position: Position,
        ) {
            /** Front draws the indicator over the tabs, Back under them, None not at all. */
            enum class Position { Front, Back, None }
        }
    }

    data class Rect(val left: Int, val top: Int, val right: Int, val bottom: Int)

    data class Item(
        val title: String,
        val id: String,
        val iconPath: String,
        val iconFilterType: YLContent.Filter,
        val isHome: Boolean,
        val entry: YLTabbarJSON.Entry,
        val colors: Colors,
    )

    data class Colors(
        val indicatorColor: Int,
        val normalTab: TabColors,
        val selectedTab: TabColors,
    )

    data class TabColors(
        val backgroundColor: Int,
        val titleColor: Int,
        val iconColor: Int,
    )
}
