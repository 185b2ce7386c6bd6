/*
 * Checks a choice field and returns the message to show, or null when it passes.
 */
package li.yapp.sdk.features.form2.presentation.viewmodel.validator

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo

/** A choice field's message: required and nothing chosen (null: valid). */
class InputSelectComponentValidator @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * It fails only when the field is required and no ids are chosen. It applies no upper limit on
     * how many are chosen.
     */
    fun validate(info: SelectComponentInfo): String? =
        if (info.required && info.selectionIds.isEmpty()) {
            context.getString(R.string.form2_error_not_selected, info.title)
        } else {
            null
        }
}
