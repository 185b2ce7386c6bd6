/*
 * Packs one multiple-choice filter section with the picker's appearance into a Parcelable, which
 * the search screen passes to the multiple-selection picker it opens for that section.
 */
package li.yapp.sdk.features.ecconnect.domain.entity.components

import li.yapp.sdk.features.ecconnect.domain.entity.GsonParcelable
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance

data class SearchMultipleSelectionInfo(
    val section: QueryParamInfo.MultipleSelection,
    val appearance: SearchSelectionAppearance,
) : GsonParcelable {
    companion object {
        @JvmField val CREATOR = GsonParcelable.Creator(SearchMultipleSelectionInfo::class.java)
    }
}
