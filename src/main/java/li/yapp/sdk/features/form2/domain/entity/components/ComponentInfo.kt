package li.yapp.sdk.features.form2.domain.entity.components

/** One component of a form's layout. */
sealed interface ComponentInfo

/** A text shown between the fields. */
data class TextComponentInfo(val text: String) : ComponentInfo

/**
 * A field the user fills in: [key] names its answer when the form is sent. [errorMessage] is
 * the validator's message for its current value (null: valid or not checked yet).
 */
sealed class InputComponentInfo : ComponentInfo {
    abstract val key: String
    abstract val title: String
    abstract val required: Boolean
    abstract val readonly: Boolean
    var errorMessage: String? = null

    /** The answer as sent and as shown on the confirm page ("" when nothing is entered). */
    abstract val displayValue: String
}

data class InputTextComponentInfo(
    override val key: String,
    override val title: String,
    override val required: Boolean,
    override val readonly: Boolean,
    val placeholder: CharSequence,
    val maxLength: Int,
    var value: String?,
) : InputComponentInfo() {
    override val displayValue: String get() = value.orEmpty()
}

data class InputDateComponentInfo(
    override val key: String,
    override val title: String,
    override val required: Boolean,
    override val readonly: Boolean,
    /** yyyy-MM-dd */
    var value: String?,
) : InputComponentInfo() {
    override val displayValue: String get() = value.orEmpty()
}

data class SelectComponentInfo(
    override val key: String,
    override val title: String,
    override val required: Boolean,
    override val readonly: Boolean,
    val groupStyle: GroupStyle,
    val itemGroups: List<ItemGroup>,
    val multipleSelection: Boolean,
    val appearance: Appearance,
    var selectionIds: List<String>,
) : InputComponentInfo() {
    /** How the choices are shown: under their group names, or as one list. */
    enum class GroupStyle { Grouped, Merged, None }

    data class ItemGroup(val name: String, val items: List<Item>)

    data class Item(val id: String, val name: String)

    data class Appearance(val bottomSheet: BottomSheetAppearance)

    data class BottomSheetAppearance(val title: String, val doneButtonText: String)

    override val displayValue: String
        get() = itemGroups.flatMap { it.items }.filter { it.id in selectionIds }.joinToString(", ") { it.name }
}
