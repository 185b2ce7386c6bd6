/*
 * Keeps its single block twice, as block and as the one-item blocks list, both the same instance.
 */
package li.yapp.sdk.features.atom.domain.entity.group

import li.yapp.sdk.features.atom.domain.entity.appearance.WrapGroupAppearance
import li.yapp.sdk.features.atom.domain.entity.block.Block

/**
 * A group that holds exactly one block.
 */
class WrapGroup(
    override val id: String,
    override val appearance: WrapGroupAppearance,
    contentBlock: Block,
) : Group {
    val block: Block = contentBlock
    override val blocks: List<Block> = listOf(contentBlock)
}
