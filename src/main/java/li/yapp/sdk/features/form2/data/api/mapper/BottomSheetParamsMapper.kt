/*
 * Builds a choice field from its JSON. Groups and items are copied in order, the group style is
 * read from a string, and the bottom sheet gets a title and a localised done button.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo

/** Maps a choice field, whose choices are picked in a bottom sheet. */
class BottomSheetParamsMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun mapToEntity(json: Form2LayoutJSON.ComponentJSON): SelectComponentInfo = SelectComponentInfo(
        key = json.key,
        title = json.title,
        required = json.required,
        readonly = json.readonly,
        groupStyle = when (json.groupStyle) {
            "grouped" -> SelectComponentInfo.GroupStyle.Grouped
            "none" -> SelectComponentInfo.GroupStyle.None
            else -> SelectComponentInfo.GroupStyle.Merged
        },
        itemGroups = json.groups.map { group ->
            SelectComponentInfo.ItemGroup(group.name, group.items.map { SelectComponentInfo.Item(it.id, it.name) })
        },
        multipleSelection = json.multiple,
        appearance = SelectComponentInfo.Appearance(
            SelectComponentInfo.BottomSheetAppearance(
                title = json.bottomSheetTitle ?: json.title,
                doneButtonText = context.getString(R.string.form2_done),
            )
        ),
        selectionIds = json.value?.split(",")?.filter { it.isNotEmpty() } ?: emptyList(),
    )
}
