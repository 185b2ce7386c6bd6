/*
 * Builds each item template's appearance from the item node's flat appearance map, with one
 * function per template. Images and texts are read through the image and text mappers with a key
 * prefix, so a key such as "image.aspectRatio" belongs to the image. Box values go through the
 * shared AppearanceMapper readers, and background and border go through their own mappers. Only
 * the video template also takes the attribute map.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalBItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalCItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.TextAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalBItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalCItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalDItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalEItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoAItemAppearance

/**
 * Item appearances: the image reads the "image" keys, texts "text" or "text1".."text3", and each
 * part's margin "<part>.margin".
 */
internal class ItemAppearanceMapper(
    private val backgroundMapper: BackgroundAppearanceMapper,
    private val borderMapper: BorderAppearanceMapper,
    private val imageMapper: ImageAppearanceMapper,
    private val textMapper: TextAppearanceMapper,
) : AppearanceMapper {

    /**
     * Horizontal templates carry a full box: outer margin, padding, a margin for each part,
     * elevation, background, border and corner radius. Each of these is zero, transparent or empty
     * when its key is missing.
     */
    fun mapToHorizontalAItemAppearance(map: Map<String, String>) = HorizontalAItemAppearance(
        image = imageMapper.mapToImage(map, "image"),
        text = textMapper.mapToText(map, "text"),
        margin = getRectDp(map, "margin"),
        padding = getRectDp(map, "padding"),
        imageMargin = getRectDp(map, "image.margin"),
        textMargin = getRectDp(map, "text.margin"),
        elevation = getDp(map, "elevation"),
        background = backgroundMapper.mapToBackground(map),
        border = borderMapper.mapToBorder(map),
        cornerRadius = getDp(map, "cornerRadius"),
    )

    /**
     * Uses the same box as the A template but with two texts, each with its own margin key
     * (text1.margin and text2.margin).
     */
    fun mapToHorizontalBItemAppearance(map: Map<String, String>) = HorizontalBItemAppearance(
        image = imageMapper.mapToImage(map, "image"),
        text1 = textMapper.mapToText(map, "text1"),
        text2 = textMapper.mapToText(map, "text2"),
        margin = getRectDp(map, "margin"),
        padding = getRectDp(map, "padding"),
        imageMargin = getRectDp(map, "image.margin"),
        text1Margin = getRectDp(map, "text1.margin"),
        text2Margin = getRectDp(map, "text2.margin"),
        elevation = getDp(map, "elevation"),
        background = backgroundMapper.mapToBackground(map),
        border = borderMapper.mapToBorder(map),
        cornerRadius = getDp(map, "cornerRadius"),
    )

    /**
     * Adds a third text and its text3.margin key to the keys the B template reads.
     */
    fun mapToHorizontalCItemAppearance(map: Map<String, String>) = HorizontalCItemAppearance(
        image = imageMapper.mapToImage(map, "image"),
        text1 = textMapper.mapToText(map, "text1"),
        text2 = textMapper.mapToText(map, "text2"),
        text3 = textMapper.mapToText(map, "text3"),
        margin = getRectDp(map, "margin"),
        padding = getRectDp(map, "padding"),
        imageMargin = getRectDp(map, "image.margin"),
        text1Margin = getRectDp(map, "text1.margin"),
        text2Margin = getRectDp(map, "text2.margin"),
        text3Margin = getRectDp(map, "text3.margin"),
        elevation = getDp(map, "elevation"),
        background = backgroundMapper.mapToBackground(map),
        border = borderMapper.mapToBorder(map),
        cornerRadius = getDp(map, "cornerRadius"),
    )

    /**
     * Vertical templates read only the image and the texts; no margin, padding, background or
     * border keys are looked at for them.
     */
    fun mapToVerticalAItemAppearance(map: Map<String, String>) =
        VerticalAItemAppearance(imageMapper.mapToImage(map, "image"), textMapper.mapToText(map, "text"))

    /**
     * Reads the same keys as the D template (image, text1 and text2); the two differ only in the
     * entity they build.
     */
    fun mapToVerticalBItemAppearance(map: Map<String, String>) = VerticalBItemAppearance(
        imageMapper.mapToImage(map, "image"), textMapper.mapToText(map, "text1"), textMapper.mapToText(map, "text2"),
    )

    /**
     * Reads the same keys as the E template: image and text1 to text3.
     */
    fun mapToVerticalCItemAppearance(map: Map<String, String>) = VerticalCItemAppearance(
        imageMapper.mapToImage(map, "image"), textMapper.mapToText(map, "text1"),
        textMapper.mapToText(map, "text2"), textMapper.mapToText(map, "text3"),
    )

    fun mapToVerticalDItemAppearance(map: Map<String, String>) = VerticalDItemAppearance(
        imageMapper.mapToImage(map, "image"), textMapper.mapToText(map, "text1"), textMapper.mapToText(map, "text2"),
    )

    fun mapToVerticalEItemAppearance(map: Map<String, String>) = VerticalEItemAppearance(
        imageMapper.mapToImage(map, "image"), textMapper.mapToText(map, "text1"),
        textMapper.mapToText(map, "text2"), textMapper.mapToText(map, "text3"),
    )

    /**
     * Image only, under the "image" prefix. Width defaults to the fraction 1, and
     * "image.aspectRatio" set to "4:3" gives Ratio(4, 3), while "auto" or "4/3" gives Ratio.AUTO
     * because the value does not split into two parts.
     */
    fun mapToImageAItemAppearance(map: Map<String, String>) = ImageAItemAppearance(imageMapper.mapToImage(map, "image"))

    /**
     * Text only, under the plain "text" prefix, the same prefix the single-text A templates use.
     */
    fun mapToTextAItemAppearance(map: Map<String, String>) = TextAItemAppearance(textMapper.mapToText(map, "text"))

    /**
     * The play type comes from the attribute map ("videoPlayType": "playOneOnce", ...); a missing
     * or unknown value plays one video once.
     */
    fun mapToVideoAItemAppearance(map: Map<String, String>, attributeMap: Map<String, String>) = VideoAItemAppearance(
        videoPlayType = when (attributeMap["videoPlayType"]) {
            "playOneSequential" -> VideoAItemAppearance.VideoPlayType.PLAY_ONE_SEQUENTIAL
            "playAllOnce" -> VideoAItemAppearance.VideoPlayType.PLAY_ALL_ONCE
            "playOneRepeat" -> VideoAItemAppearance.VideoPlayType.PLAY_ONE_REPEAT
            "playAllRepeat" -> VideoAItemAppearance.VideoPlayType.PLAY_ALL_REPEAT
            else -> VideoAItemAppearance.VideoPlayType.PLAY_ONE_ONCE
        },
        videoAspectRatio = map["video.aspectRatio"]?.let { imageMapper.getRatio(it) } ?: Ratio(16f, 9f),
        placeholder = imageMapper.mapToImage(map, "placeholder"),
        margin = getRectDp(map, "margin"),
        padding = getRectDp(map, "padding"),
        elevation = getDp(map, "elevation"),
        background = backgroundMapper.mapToBackground(map),
        border = borderMapper.mapToBorder(map),
        cornerRadius = getDp(map, "cornerRadius"),
    )
}
