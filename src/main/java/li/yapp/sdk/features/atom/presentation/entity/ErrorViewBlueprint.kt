/*
 * A blueprint carrying only the error type to display.
 */
package li.yapp.sdk.features.atom.presentation.entity

import li.yapp.sdk.core.presentation.extension.FragmentErrorViewErrorType

data class ErrorViewBlueprint(
    val type: FragmentErrorViewErrorType,
) : ViewBlueprint
