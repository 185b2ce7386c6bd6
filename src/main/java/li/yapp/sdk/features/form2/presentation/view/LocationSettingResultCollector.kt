/*
 * Emits true on the fragment's location setting result flow only when the activity result is
 * RESULT_OK, and false otherwise.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.app.Activity
import androidx.activity.result.ActivityResult

internal suspend fun collectLocationSettingResult(
    fragment: Form2InputPageFragment,
    activityResult: ActivityResult,
) = fragment.locationSettingResolutionResult.emit(activityResult.resultCode == Activity.RESULT_OK)
