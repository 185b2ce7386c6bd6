/*
 * A group is an AtomObject with an id, an appearance and the ordered list of blocks it holds.
 */
package li.yapp.sdk.features.atom.domain.entity.group

import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.appearance.Appearance
import li.yapp.sdk.features.atom.domain.entity.block.Block

interface Group : AtomObject {
    val id: String
    val appearance: Appearance
    val blocks: List<Block>
}
