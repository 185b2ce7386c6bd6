package li.yapp.sdk.core.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.core.domain.usecase.ReviewUseCase
import li.yapp.sdk.core.presentation.view.YappliReviewDialogFragment
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shows the review prompt on the main screen when a trigger asks for it.
 */
@Singleton
class ReviewDialogManager @Inject constructor(private val reviewUseCase: ReviewUseCase) {

    /**
     * Takes the CMS's setting, counts this start, and shows the prompt once a trigger fires.
     */
    fun onMainActivityCreated(activity: FragmentActivity) {
        activity.lifecycleScope.launch {
            reviewUseCase.refreshSetting()
            val trigger = reviewUseCase.countLaunch()
            if (trigger == ReviewTrigger.Nothing) return@launch
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return@launch
            YappliReviewDialogFragment.newInstance(trigger).show(fragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "YappliReviewDialogFragment"
    }
}
