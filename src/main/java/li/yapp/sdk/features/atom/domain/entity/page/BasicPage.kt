/*
 * Builds its spaces list from the one MainSpace it is given, so spaces always has one entry, the
 * same instance as mainSpace.
 */
package li.yapp.sdk.features.atom.domain.entity.page

import li.yapp.sdk.features.atom.domain.entity.appearance.BasicPageAppearance
import li.yapp.sdk.features.atom.domain.entity.space.MainSpace
import li.yapp.sdk.features.atom.domain.entity.space.Space

/**
 * A page with one main space.
 */
class BasicPage(
    override val id: String,
    override val appearance: BasicPageAppearance,
    space: MainSpace,
) : Page {
    val mainSpace: MainSpace = space
    override val spaces: List<Space> = listOf(space)
}
