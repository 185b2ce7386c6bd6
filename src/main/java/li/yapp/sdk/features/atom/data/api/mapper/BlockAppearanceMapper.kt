/*
 * Builds the appearance entity of each block type from the flat key/value maps of the property
 * JSON, reading margin, padding, elevation, background, border and corner radius the same way for
 * every boxed block. Numbers, colors and flags go through the AppearanceMapper readers, while
 * background and border go through their own mappers. Images and texts go through the image and
 * text mappers with a key prefix. Missing keys fall back to the defaults written in each call. A
 * value that cannot be parsed, such as a non-numeric margin or an unknown color string, throws
 * instead of falling back.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import android.graphics.Color
import android.net.Uri
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.ButtonBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.CarouselBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.GridBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalScrollBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.TitleBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.TitleButtonBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoBlockAppearance

/**
 * Block appearances. Paired mappers take the node's appearance map and its attribute map (how the
 * block behaves).
 */
internal class BlockAppearanceMapper(
    private val backgroundMapper: BackgroundAppearanceMapper,
    private val borderMapper: BorderAppearanceMapper,
    private val textMapper: TextAppearanceMapper,
    private val imageMapper: ImageAppearanceMapper,
) : AppearanceMapper {

    /**
     * A missing column count gives one column.
     */
    fun mapToGridBlockAppearance(appearanceMap: Map<String, String>): GridBlockAppearance = GridBlockAppearance(
        columnCount = appearanceMap["columnCount"]?.toInt() ?: 1,
        gap = GridBlockAppearance.Gap(getDp(appearanceMap, "gap.width"), getDp(appearanceMap, "gap.height")),
        margin = getRectDp(appearanceMap, "margin"),
        padding = getRectDp(appearanceMap, "padding"),
        elevation = getDp(appearanceMap, "elevation"),
        background = backgroundMapper.mapToBackground(appearanceMap),
        border = borderMapper.mapToBorder(appearanceMap),
        cornerRadius = getDp(appearanceMap, "cornerRadius"),
    )

    /**
     * Item width is read from the attribute map as a fraction and is 0.4 when missing. Item
     * spacing also comes from the attribute map, not the appearance map, and is zero when missing.
     */
    fun mapToHorizontalScrollAppearance(
        appearanceMap: Map<String, String>,
        attributeMap: Map<String, String>,
    ): HorizontalScrollBlockAppearance = HorizontalScrollBlockAppearance(
        margin = getRectDp(appearanceMap, "margin"),
        padding = getRectDp(appearanceMap, "padding"),
        elevation = getDp(appearanceMap, "elevation"),
        background = backgroundMapper.mapToBackground(appearanceMap),
        border = borderMapper.mapToBorder(appearanceMap),
        cornerRadius = getDp(appearanceMap, "cornerRadius"),
        itemWidthFraction = attributeMap["itemWidth"]?.toFloat() ?: 0.4f,
        itemSpacing = getDp(attributeMap, "itemSpacing"),
    )

    /**
     * Behaviour values come from the attribute map. When a key is missing, the width fraction is
     * 1, the divider is 0, loop, auto scroll and scale are off, the interval is 3000 and the
     * transition is 300. Flags go through String.toBoolean, so only "true" in any letter case
     * turns one on. Because pagination hidden defaults to true, an explicit value such as "yes"
     * reads as false and shows the pagination control, while a missing key keeps it hidden.
     */
    fun mapToCarouselBlockAppearance(
        appearanceMap: Map<String, String>,
        attributeMap: Map<String, String>,
    ): CarouselBlockAppearance = CarouselBlockAppearance(
        margin = getRectDp(appearanceMap, "margin"),
        padding = getRectDp(appearanceMap, "padding"),
        elevation = getDp(appearanceMap, "elevation"),
        background = backgroundMapper.mapToBackground(appearanceMap),
        border = borderMapper.mapToBorder(appearanceMap),
        cornerRadius = getDp(appearanceMap, "cornerRadius"),
        itemWidthFraction = attributeMap["itemWidth"]?.toFloat() ?: 1f,
        itemDividerWidth = attributeMap["itemDividerWidth"]?.toFloat() ?: 0f,
        loopEnabled = getBoolean(attributeMap, "loop"),
        autoScrollEnabled = getBoolean(attributeMap, "autoScroll"),
        scaleEnabled = getBoolean(attributeMap, "scale"),
        autoScrollInterval = attributeMap["autoScrollInterval"]?.toLong() ?: 3000L,
        transitionDuration = attributeMap["transitionDuration"]?.toInt() ?: 300,
        paginationControl = CarouselBlockAppearance.PaginationControl(
            hidden = getBoolean(appearanceMap, "paginationControl.hidden", true),
            size = getDp(appearanceMap, "paginationControl.size", 32.dp),
            offset = getDp(appearanceMap, "paginationControl.offset"),
        ),
        indicator = CarouselBlockAppearance.Indicator(
            hidden = getBoolean(appearanceMap, "indicator.hidden"),
            position = if (appearanceMap["indicator.position"] == "bottom") {
                // Only the exact value "bottom" selects BOTTOM.
                CarouselBlockAppearance.Indicator.Position.BOTTOM
            } else {
                // A missing key, or any other value such as "Bottom", ends up here.
                CarouselBlockAppearance.Indicator.Position.OVERLAP
            },
            offset = getDp(appearanceMap, "indicator.offset", 8.dp),
            shape = if (appearanceMap["indicator.shape"] == "line") {
                // Only the exact, case-sensitive "line" selects LINE; "Line" or a missing key
                // gives CIRCLE. The line and circle sizes below are read either way.
                CarouselBlockAppearance.Indicator.Shape.LINE
            } else {
                CarouselBlockAppearance.Indicator.Shape.CIRCLE
            },
            color = getColor(appearanceMap, "indicator.color", Color.LTGRAY),
            activeColor = getColor(appearanceMap, "indicator.activeColor", Color.DKGRAY),
            circleSize = getDp(appearanceMap, "indicator.circleSize", 8.dp),
            circleGapX = getDp(appearanceMap, "indicator.circleGapX", 8.dp),
            lineHeight = getDp(appearanceMap, "indicator.lineHeight", 2.dp),
            lineWidth = getDp(appearanceMap, "indicator.lineWidth", 16.dp),
            lineRounded = getBoolean(appearanceMap, "indicator.lineRounded"),
            lineGapX = getDp(appearanceMap, "indicator.lineGapX", 4.dp),
        ),
    )

    fun mapToTitleBlockAppearance(
        appearanceMap: Map<String, String>,
        attributeMap: Map<String, String>,
    ): TitleBlockAppearance = TitleBlockAppearance()

    fun mapToTitleButtonBlockAppearance(
        appearanceMap: Map<String, String>,
        attributeMap: Map<String, String>,
    ): TitleButtonBlockAppearance = TitleButtonBlockAppearance()

    fun mapToButtonBlockAppearance(
        appearanceMap: Map<String, String>,
        attributeMap: Map<String, String>,
    ): ButtonBlockAppearance = ButtonBlockAppearance()

    /**
     * The video's ratio defaults to 16:9; the placeholder image reads the "placeholder" keys.
     */
    fun mapToVideoBlockAppearance(
        appearanceMap: Map<String, String>,
        attributeMap: Map<String, String>,
    ): VideoBlockAppearance = VideoBlockAppearance(
        margin = getRectDp(appearanceMap, "margin"),
        videoAspectRatio = appearanceMap["video.aspectRatio"]?.let { imageMapper.getRatio(it) } ?: Ratio(16f, 9f),
        placeholder = imageMapper.mapToImage(appearanceMap, "placeholder"),
        fullScreenButtonHidden = getBoolean(attributeMap, "fullScreenButtonHidden"),
        soundButtonHidden = getBoolean(attributeMap, "soundButtonHidden"),
    )

    /**
     * Box values come from the appearance map, while the no-login button label and image URL come
     * from the attribute map, giving empty text and Uri.EMPTY when missing. The point text has its
     * own "point.margin" key, separate from the text style read under "point". Only the font of
     * the "noLogin.button" text style is kept; the button color is read separately from
     * "noLogin.button.color" and is dark gray when missing.
     */
    fun mapToPointCardBlockAppearance(
        appearanceMap: Map<String, String>,
        attributeMap: Map<String, String>,
    ): PointCardBlockAppearance = PointCardBlockAppearance(
        margin = getRectDp(appearanceMap, "margin"),
        padding = getRectDp(appearanceMap, "padding"),
        elevation = getDp(appearanceMap, "elevation"),
        background = backgroundMapper.mapToBackground(appearanceMap),
        border = borderMapper.mapToBorder(appearanceMap),
        cornerRadius = getDp(appearanceMap, "cornerRadius"),
        pointTextMargin = getRectDp(appearanceMap, "point.margin"),
        pointText = textMapper.mapToText(appearanceMap, "point"),
        pointUnitText = textMapper.mapToText(appearanceMap, "pointUnit"),
        noLoginButtonText = attributeMap["noLogin.button.text"].orEmpty(),
        noLoginButtonFont = textMapper.mapToText(appearanceMap, "noLogin.button").font,
        noLoginButtonColor = getColor(appearanceMap, "noLogin.button.color", Color.DKGRAY),
        noLoginImageUri = attributeMap["noLogin.image.url"]?.let { Uri.parse(it) } ?: Uri.EMPTY,
    )

    /**
     * PointCardBlockMapper picks this barcode layout or the QR code variant by the item's type;
     * both read only the size key.
     */
    fun mapToPointCardBarcodeLayoutItemAppearance(appearanceMap: Map<String, String>) =
        PointCardItemAppearance.BarcodeLayout(getSize(appearanceMap))

    fun mapToPointCardQRCodeLayoutItemAppearance(appearanceMap: Map<String, String>) =
        PointCardItemAppearance.QRCodeLayout(getSize(appearanceMap))

    /**
     * Matches the size key exactly: "small" and "large" select their sizes, and a missing key or
     * any other value, such as "Large" or "medium", gives Medium.
     */
    private fun getSize(appearanceMap: Map<String, String>): PointCardItemAppearance.Size =
        when (appearanceMap["size"]) {
            "small" -> PointCardItemAppearance.Size.Small
            "large" -> PointCardItemAppearance.Size.Large
            else -> PointCardItemAppearance.Size.Medium
        }
}
