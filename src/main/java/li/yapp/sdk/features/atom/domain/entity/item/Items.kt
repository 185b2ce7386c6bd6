/*
 * Defines the entries that a data block's flow delivers. Each concrete item pairs its strings and
 * uris with the appearance class of the same letter and shape. Every item also carries the action
 * to run and the analytics event to send when that action is taken. The kind is told by class
 * alone: VerticalBItem and VerticalDItem have identical fields, as do VerticalCItem and
 * VerticalEItem. UnknownItem keeps only the raw type string and falls back to empty action and
 * tracking.
 */
package li.yapp.sdk.features.atom.domain.entity.item

import android.net.Uri
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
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
 * One entry of a data block's list.
 */
interface Item {
    /**
     * Required on every item, so even an unknown one must supply an action; UnknownItem uses
     * Action.EMPTY.
     */
    val action: Action
    /**
     * UnknownItem defaults this to EventTracking.EMPTY.
     */
    val eventTracking: EventTracking
}

/**
 * text is styled by appearance.text, and the single image uri by appearance.image.
 */
data class HorizontalAItem(
    val imageUri: Uri,
    val text: String,
    val appearance: HorizontalAItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

/**
 * text1 and text2 pair, in order, with appearance.text1 and appearance.text2.
 */
data class HorizontalBItem(
    val imageUri: Uri,
    val text1: String,
    val text2: String,
    val appearance: HorizontalBItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

data class HorizontalCItem(
    val imageUri: Uri,
    val text1: String,
    val text2: String,
    val text3: String,
    val appearance: HorizontalCItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

data class VerticalAItem(
    val imageUri: Uri,
    val text: String,
    val appearance: VerticalAItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

data class VerticalBItem(
    val imageUri: Uri,
    val text1: String,
    val text2: String,
    val appearance: VerticalBItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

data class VerticalCItem(
    val imageUri: Uri,
    val text1: String,
    val text2: String,
    val text3: String,
    val appearance: VerticalCItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

/**
 * Shaped exactly like VerticalBItem, but the generated equals checks the class, so the two never
 * compare equal even with the same values.
 */
data class VerticalDItem(
    val imageUri: Uri,
    val text1: String,
    val text2: String,
    val appearance: VerticalDItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

/**
 * Shaped exactly like VerticalCItem; only its class sets it apart.
 */
data class VerticalEItem(
    val imageUri: Uri,
    val text1: String,
    val text2: String,
    val text3: String,
    val appearance: VerticalEItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

data class ImageAItem(
    val imageUri: Uri,
    val appearance: ImageAItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

data class TextAItem(
    val text: String,
    val appearance: TextAItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

/**
 * Carries two uris, the video and a placeholder image, while its appearance holds the play type.
 */
data class VideoAItem(
    val videoUri: Uri,
    val placeholderImageUri: Uri,
    val appearance: VideoAItemAppearance,
    override val action: Action,
    override val eventTracking: EventTracking,
) : Item

/**
 * An item of a type this app does not know.
 */
data class UnknownItem(
    val type: String,
    override val action: Action = Action.EMPTY,
    override val eventTracking: EventTracking = EventTracking.EMPTY,
) : Item
