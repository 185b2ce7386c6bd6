/*
 * Seven item mappers share one reified cast helper. Each checks that the item is the class it
 * expects. Then, inside run, it reads that item's properties directly. It passes them, with the
 * item's action and event tracking, by position to the matching view blueprint.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.ImageAItem
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.item.TextAItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalAItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalBItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalCItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalDItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalEItem
import li.yapp.sdk.features.atom.presentation.entity.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemDViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemEViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

// The vertical, image and text items: each mapper copies its item's image, texts and their
// appearances into the item's view blueprint, pairing each text with its own appearance. Block and
// index are ignored; an item of another class throws, as the mapper is registered for one class.

private inline fun <reified T : Item> Item.require(mapper: ItemViewBlueprintMapper): T =
    this as? T ?: throw InvalidParameterException("${mapper.javaClass.simpleName} only supports ${T::class.java.simpleName}.")

/**
 * The cast happens before anything is read. A wrong registration therefore fails at mapping time,
 * with the mapper's and the expected item's simple class names in the message.
 */
class VerticalAItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint =
        item.require<VerticalAItem>(this).run {
            // Arguments are passed by position, so their order must follow the blueprint's
            // constructor; two values of the same type swapped would still compile.
            VerticalItemAViewBlueprint(imageUri, appearance.image, text, appearance.text, action, eventTracking)
        }
}

class VerticalBItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint =
        item.require<VerticalBItem>(this).run {
            // B and D items have the same shape, an image plus two texts, yet map to different
            // blueprints; only the item's class decides which.
            VerticalItemBViewBlueprint(
                imageUri, appearance.image, text1, appearance.text1, text2, appearance.text2, action, eventTracking,
            )
        }
}

class VerticalCItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint =
        item.require<VerticalCItem>(this).run {
            // C and E likewise share a three-text shape and differ only in their blueprint class.
            VerticalItemCViewBlueprint(
                imageUri, appearance.image, text1, appearance.text1, text2, appearance.text2, text3, appearance.text3,
                action, eventTracking,
            )
        }
}

class VerticalDItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint =
        item.require<VerticalDItem>(this).run {
            VerticalItemDViewBlueprint(
                imageUri, appearance.image, text1, appearance.text1, text2, appearance.text2, action, eventTracking,
            )
        }
}

class VerticalEItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint =
        item.require<VerticalEItem>(this).run {
            VerticalItemEViewBlueprint(
                imageUri, appearance.image, text1, appearance.text1, text2, appearance.text2, text3, appearance.text3,
                action, eventTracking,
            )
        }
}

/**
 * The image item has no text; only its image, image appearance, action and tracking are passed.
 */
class ImageAItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint =
        item.require<ImageAItem>(this).run { ImageItemAViewBlueprint(imageUri, appearance.image, action, eventTracking) }
}

/**
 * The text item has no image, so its blueprint gets a single text with its appearance.
 */
class TextAItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint =
        item.require<TextAItem>(this).run { TextItemAViewBlueprint(text, appearance.text, action, eventTracking) }
}
