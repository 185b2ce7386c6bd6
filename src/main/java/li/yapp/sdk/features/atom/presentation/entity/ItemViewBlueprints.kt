/*
 * Flattens each item and its appearance into one blueprint for drawing. The item's strings and
 * uris sit beside the Image and Text settings that style them, together with its action and
 * tracking. The horizontal kinds also copy the frame of margins, padding, elevation, background,
 * border and corner radius. The vertical, image and text kinds carry none, matching their
 * appearances. All but the video blueprint are data classes, so equal contents mean equal
 * blueprints.
 */
package li.yapp.sdk.features.atom.presentation.entity

import android.net.Uri
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.Image
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.block.Block

/**
 * margin and padding frame the whole item, while imageMargin and textMargin are kept apart for its
 * parts.
 */
data class HorizontalItemAViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val text: String,
    val textAppearance: Text,
    val margin: RectDp,
    val padding: RectDp,
    val imageMargin: RectDp,
    val textMargin: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

data class HorizontalItemBViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val text1: String,
    val text1Appearance: Text,
    val text2: String,
    val text2Appearance: Text,
    val margin: RectDp,
    val padding: RectDp,
    val imageMargin: RectDp,
    val text1Margin: RectDp,
    val text2Margin: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

/**
 * Every text has its own string, Text style and margin, kept in matching numbered fields.
 */
data class HorizontalItemCViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val text1: String,
    val text1Appearance: Text,
    val text2: String,
    val text2Appearance: Text,
    val text3: String,
    val text3Appearance: Text,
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
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

/**
 * Carries no margin, padding or frame fields, so any spacing around it comes from outside, such as
 * the margin on a section or scroll item.
 */
data class VerticalItemAViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val text: String,
    val textAppearance: Text,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

data class VerticalItemBViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val text1: String,
    val text1Appearance: Text,
    val text2: String,
    val text2Appearance: Text,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

/**
 * Three strings, each paired with the Text style of the same number.
 */
data class VerticalItemCViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val text1: String,
    val text1Appearance: Text,
    val text2: String,
    val text2Appearance: Text,
    val text3: String,
    val text3Appearance: Text,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

/**
 * Same fields as VerticalItemBViewBlueprint; builders are looked up by exact class, so the two can
 * be drawn differently.
 */
data class VerticalItemDViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val text1: String,
    val text1Appearance: Text,
    val text2: String,
    val text2Appearance: Text,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

/**
 * Same fields as VerticalItemCViewBlueprint, kept apart by class alone.
 */
data class VerticalItemEViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val text1: String,
    val text1Appearance: Text,
    val text2: String,
    val text2Appearance: Text,
    val text3: String,
    val text3Appearance: Text,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

/**
 * Only an image, styled by imageAppearance, plus the action and tracking that every item blueprint
 * carries.
 */
data class ImageItemAViewBlueprint(
    val imageUri: Uri,
    val imageAppearance: Image,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

/**
 * Has no image fields; the Text style alone sets how the string looks.
 */
data class TextItemAViewBlueprint(
    val text: String,
    val textAppearance: Text,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint

/**
 * One video of a data block; block and index let the items of one block share their playback.
 */
class VideoItemAViewBlueprint(
    val block: Block,
    val index: Int,
    val appearance: VideoAItemAppearance,
    val videoUri: Uri,
    val placeholderImageUri: Uri,
    val action: Action,
    val eventTracking: EventTracking,
) : ViewBlueprint
