/*
 * Holds the look of each item kind, one Appearance class per item class of the same name. The
 * horizontal kinds and VideoA carry the full frame of margins, padding, elevation, background,
 * border and corner radius. The vertical, image and text kinds carry only their Image and Text
 * settings. The number of Text fields matches the number of strings in the item it styles.
 */
package li.yapp.sdk.features.atom.domain.entity.appearance

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.domain.util.RectDp

data class HorizontalAItemAppearance(
    val image: Image,
    val text: Text,
    val margin: RectDp,
    val padding: RectDp,
    val imageMargin: RectDp,
    val textMargin: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
) : Appearance

data class HorizontalBItemAppearance(
    val image: Image,
    val text1: Text,
    val text2: Text,
    val margin: RectDp,
    val padding: RectDp,
    val imageMargin: RectDp,
    val text1Margin: RectDp,
    val text2Margin: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
) : Appearance

data class HorizontalCItemAppearance(
    val image: Image,
    val text1: Text,
    val text2: Text,
    val text3: Text,
    val margin: RectDp,
    val padding: RectDp,
    val imageMargin: RectDp,
    val text1Margin: RectDp,
    val text2Margin: RectDp,
    val text3Margin: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
) : Appearance

data class VerticalAItemAppearance(val image: Image, val text: Text) : Appearance

data class VerticalBItemAppearance(val image: Image, val text1: Text, val text2: Text) : Appearance

data class VerticalCItemAppearance(val image: Image, val text1: Text, val text2: Text, val text3: Text) : Appearance

/**
 * Same fields as VerticalBItemAppearance; the class alone tells the two apart.
 */
data class VerticalDItemAppearance(val image: Image, val text1: Text, val text2: Text) : Appearance

/**
 * Same fields as VerticalCItemAppearance, told apart only by class.
 */
data class VerticalEItemAppearance(val image: Image, val text1: Text, val text2: Text, val text3: Text) : Appearance

data class ImageAItemAppearance(val image: Image) : Appearance

data class TextAItemAppearance(val text: Text) : Appearance

data class VideoAItemAppearance(
    val videoPlayType: VideoPlayType,
    val videoAspectRatio: Ratio,
    val placeholder: Image,
    val margin: RectDp,
    val padding: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
) : Appearance {
    /**
     * Five play modes; the constructor has no default, so every VideoAItemAppearance must name
     * one.
     */
    enum class VideoPlayType { PLAY_ONE_ONCE, PLAY_ONE_SEQUENTIAL, PLAY_ALL_ONCE, PLAY_ONE_REPEAT, PLAY_ALL_REPEAT }
}
