/*
 * Builds the wrap-group appearance from its constructor defaults, reading no keys.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import li.yapp.sdk.features.atom.domain.entity.appearance.WrapGroupAppearance

internal class GroupAppearanceMapper : AppearanceMapper {
    fun mapToWrapGroupAppearance(): WrapGroupAppearance = WrapGroupAppearance()
}
