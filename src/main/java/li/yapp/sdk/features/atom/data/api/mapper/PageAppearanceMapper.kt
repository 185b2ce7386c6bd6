/*
 * Builds the basic page appearance from its constructor defaults without reading any map.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import li.yapp.sdk.features.atom.domain.entity.appearance.BasicPageAppearance

internal class PageAppearanceMapper : AppearanceMapper {
    fun mapToBasicPageAppearance(): BasicPageAppearance = BasicPageAppearance()
}
