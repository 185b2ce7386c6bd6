/*
 * Holds the app-wide design values as nested immutable data classes, one per area: navigation bar,
 * background, list cells, tab bar and status bar. Colours are packed ARGB ints marked @ColorInt,
 * images are Uris, and the list border height is a Dp.
 */
package li.yapp.sdk.core.domain.entity

import android.net.Uri
import androidx.annotation.ColorInt
import li.yapp.sdk.core.domain.util.Dp

/**
 * The app-wide design the content server sends: bars, background, list cells.
 */
data class ApplicationDesignSettings(
    val navigationBar: NavigationBar,
    val background: Background,
    val list: List,
    val tabBar: TabBar,
    val statusBar: StatusBar,
) {
    data class NavigationBar(
        val imageBackground: Uri,
        val imageTitle: Uri,
        @ColorInt val backgroundColor: Int,
        @ColorInt val titleColor: Int,
        @ColorInt val backButtonColor: Int,
    )

    data class Background(
        val image: Uri,
        @ColorInt val color: Int,
    )

    /**
     * This nested List hides kotlin.collections.List inside ApplicationDesignSettings, so a
     * collection type written here needs its full kotlin.collections name.
     */
    data class List(
        @ColorInt val titleColor: Int,
        @ColorInt val accessoryColor: Int,
        @ColorInt val bodyTextColor: Int,
        @ColorInt val backgroundColor: Int,
        @ColorInt val borderBackgroundColor: Int,
        val borderHeight: Dp,
    )

    data class TabBar(
        @ColorInt val backgroundColor: Int,
        @ColorInt val iconColor: Int,
        @ColorInt val selectedIconColor: Int,
        val animationType: TabBarAnimationType,
        val textHidden: Boolean,
        val textBold: Boolean,
    )

    data class StatusBar(
        val style: StatusBarStyleType,
        @ColorInt val backgroundColor: Int,
    )
}
