/*
 * Appearances of the page and its space; only MainSpaceAppearance carries fields.
 */
package li.yapp.sdk.features.atom.domain.entity.appearance

import li.yapp.sdk.core.domain.util.RectDp

class BasicPageAppearance : Appearance

data class MainSpaceAppearance(
    val background: Background,
    val margin: RectDp,
    val padding: RectDp,
) : Appearance

class WrapGroupAppearance : Appearance
