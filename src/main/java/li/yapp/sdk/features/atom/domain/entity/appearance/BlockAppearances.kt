/*
 * Holds the look of each block kind as immutable values, one appearance class per block, each an
 * Appearance so it can hang off a node of the page tree. The boxed blocks repeat the same frame of
 * margin, padding, elevation, background, border and corner radius. The carousel adds loop,
 * scroll, scaling, pagination and indicator settings, and the point card adds its point text and
 * logged-out settings. The title, title-button and button appearances carry no fields at all.
 */
package li.yapp.sdk.features.atom.domain.entity.appearance

import android.net.Uri
import androidx.annotation.ColorInt
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.domain.util.RectDp

/**
 * columnCount is a plain Int with no range check here, so a zero or negative count passes through
 * to whatever lays the grid out.
 */
data class GridBlockAppearance(
    val columnCount: Int,
    val gap: Gap,
    val margin: RectDp,
    val padding: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
) : Appearance {
    data class Gap(val width: Dp, val height: Dp)
}

/**
 * itemWidthFraction is the share of the block's width one item takes (1 / items shown at once).
 */
data class HorizontalScrollBlockAppearance(
    val margin: RectDp,
    val padding: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
    val itemWidthFraction: Float,
    val itemSpacing: Dp,
) : Appearance

/**
 * autoScrollInterval is a Long and transitionDuration an Int, and neither carries a unit in this
 * type. paginationControl and indicator are nested values, so changing one of their settings means
 * copying the whole appearance.
 */
data class CarouselBlockAppearance(
    val margin: RectDp,
    val padding: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
    val itemWidthFraction: Float,
    val itemDividerWidth: Float,
    val loopEnabled: Boolean,
    val autoScrollEnabled: Boolean,
    val scaleEnabled: Boolean,
    val autoScrollInterval: Long,
    val transitionDuration: Int,
    val paginationControl: PaginationControl,
    val indicator: Indicator,
) : Appearance {
    data class PaginationControl(
        val hidden: Boolean,
        val size: Dp,
        val offset: Dp,
    )

    /**
     * Holds the sizes for both shapes at once: the circle and line fields are all non-null
     * whatever shape is set, and the reader picks the set that matches shape.
     */
    data class Indicator(
        val hidden: Boolean,
        val position: Position,
        val offset: Dp,
        val shape: Shape,
        @ColorInt val color: Int,
        @ColorInt val activeColor: Int,
        val circleSize: Dp,
        val circleGapX: Dp,
        val lineHeight: Dp,
        val lineWidth: Dp,
        val lineRounded: Boolean,
        val lineGapX: Dp,
    ) {
        enum class Position { OVERLAP, BOTTOM }
        enum class Shape { CIRCLE, LINE }
    }
}

data class VideoBlockAppearance(
    val margin: RectDp,
    val videoAspectRatio: Ratio,
    val placeholder: Image,
    val fullScreenButtonHidden: Boolean,
    val soundButtonHidden: Boolean,
) : Appearance

class TitleBlockAppearance : Appearance

class TitleButtonBlockAppearance : Appearance

class ButtonBlockAppearance : Appearance

/**
 * The card's frame, its point text (value and unit) and what shows before the member has logged
 * in: the button with noLoginButtonText, or the image at noLoginImageUri when one is set.
 */
data class PointCardBlockAppearance(
    val margin: RectDp,
    val padding: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
    val pointTextMargin: RectDp,
    val pointText: Text,
    val pointUnitText: Text,
    val noLoginButtonText: String,
    val noLoginButtonFont: Font,
    @ColorInt val noLoginButtonColor: Int,
    val noLoginImageUri: Uri,
) : Appearance

/**
 * Sealed, so a when over BarcodeLayout and QRCodeLayout needs no else branch; both layouts carry
 * the same Size enum.
 */
sealed class PointCardItemAppearance : Appearance {
    data class BarcodeLayout(val size: Size) : PointCardItemAppearance()
    data class QRCodeLayout(val size: Size) : PointCardItemAppearance()

    enum class Size { Small, Medium, Large }
}
