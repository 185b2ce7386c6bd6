/*
 * A blueprint carrying only a message string to show.
 */
package li.yapp.sdk.features.atom.presentation.entity

data class EmptyItemViewBlueprint(
    val message: String,
) : ViewBlueprint
