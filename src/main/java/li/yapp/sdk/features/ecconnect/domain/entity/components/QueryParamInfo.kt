/*
 * Models the search conditions a shop offers, which the search screen reads to build its sort,
 * toggle, category and filter rows. Every kind implements BaseParam, so one change callback can
 * carry any of them, and the kinds that travel between screens are Parcelable through the Gson
 * creator.
 */
package li.yapp.sdk.features.ecconnect.domain.entity.components

import li.yapp.sdk.features.ecconnect.domain.entity.GsonParcelable

/**
 * The shop's search conditions: toggles, sort orders, the category tree and the multiple-choice
 * filters.
 */
data class QueryParamInfo(
    val toggles: List<Toggle>,
    val sorts: List<Sort>,
    val category: Category?,
    val multipleSelections: List<MultipleSelection>,
) {
    interface BaseParam

    /**
     * isOn is a var, so a change made to it is seen by every holder of the same instance.
     */
    data class Toggle(val key: String, val label: String, var isOn: Boolean) : BaseParam, GsonParcelable {
        companion object {
            @JvmField val CREATOR = GsonParcelable.Creator(Toggle::class.java)
        }
    }

    data class Sort(val value: String, val label: String, val defaultFlg: Boolean) : BaseParam

    data class Value(val id: String)

    /**
     * Shape of a tree-shaped single choice; Category implements it and narrows children to its own
     * type.
     */
    interface SingleSelectionParam : BaseParam, GsonParcelable {
        val value: Value
        val label: String
        /** Ids from the root down to this category, this one included. */
        val idBreadCrumb: List<String>
        val children: List<SingleSelectionParam>
    }

    data class Category(
        override val value: Value,
        override val label: String,
        override val idBreadCrumb: List<String>,
        override val children: List<Category>,
    ) : SingleSelectionParam {
        companion object {
            @JvmField val CREATOR = GsonParcelable.Creator(Category::class.java)
        }
    }

    /**
     * items are the choices offered; which ones are chosen is kept apart, keyed by key, as the
     * search screen reads param.selections[key].
     */
    data class MultipleSelection(val key: String, val label: String, val items: List<SearchDrillDownInfo.ListItem>) :
        BaseParam, GsonParcelable {
        companion object {
            @JvmField val CREATOR = GsonParcelable.Creator(MultipleSelection::class.java)
        }
    }
}
