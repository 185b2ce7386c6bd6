/*
 * Groups the choice type of multiple-choice filters, parcelled through the Gson creator; the
 * search screen matches its itemId against the chosen ids.
 */
package li.yapp.sdk.features.ecconnect.domain.entity.components

import li.yapp.sdk.features.ecconnect.domain.entity.GsonParcelable

object SearchDrillDownInfo {
    /** One choice of a multiple-choice filter. */
    data class ListItem(val itemId: String = "", val label: String = "") : GsonParcelable {
        companion object {
            @JvmField val CREATOR = GsonParcelable.Creator(ListItem::class.java)
        }
    }
}
