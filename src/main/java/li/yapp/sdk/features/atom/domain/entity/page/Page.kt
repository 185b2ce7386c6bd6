/*
 * A page is an AtomObject with an id, an appearance and the ordered spaces that make it up.
 */
package li.yapp.sdk.features.atom.domain.entity.page

import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.appearance.Appearance
import li.yapp.sdk.features.atom.domain.entity.space.Space

interface Page : AtomObject {
    val id: String
    val appearance: Appearance
    val spaces: List<Space>
}
