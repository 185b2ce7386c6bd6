/*
 * Bundles the list's current search conditions with the keyword screen's appearance, so both
 * travel together as one Parcelable built through the shared Gson-backed creator.
 */
package li.yapp.sdk.features.ecconnect.domain.entity.components

import li.yapp.sdk.features.ecconnect.domain.entity.GsonParcelable
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance

data class FreeWordSearchInfo(
    val currentParams: SearchParam,
    val appearance: FreeWordSearchViewAppearance,
) : GsonParcelable {
    companion object {
        @JvmField val CREATOR = GsonParcelable.Creator(FreeWordSearchInfo::class.java)
    }
}
