package li.yapp.sdk.core.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import li.yapp.sdk.analytics.YappliDataHubProxy
import li.yapp.sdk.core.data.ReviewRepository
import li.yapp.sdk.core.domain.entity.ReviewDialogType
import li.yapp.sdk.core.domain.entity.ReviewSetting
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.di.DefaultDispatcher
import org.joda.time.DateTime
import javax.inject.Inject

/**
 * The review prompt's rules: takes the CMS's setting, counts the days the app was started on,
 * asks for the prompt when a trigger fires, and reports the answer to the data hub.
 *
 * @param now the time the app started
 */
class ReviewUseCase @Inject constructor(
    private val repository: ReviewRepository,
    @DefaultDispatcher private val dispatcher: CoroutineDispatcher,
    private val now: DateTime,
    private val yappliDataHubProxy: YappliDataHubProxy,
) {

    /**
     * Takes the CMS's setting when it differs from the stored one in dialog type or trigger
     * counts; the days counted so far are kept for a trigger whose count is unchanged.
     */
    suspend fun refreshSetting() = withContext(dispatcher) {
        val cms = repository.cmsReviewSetting() ?: return@withContext
        val stored = repository.setting()
        if (cms.dialogType == stored.dialogType && cms.triggers.map { it.definition() } == stored.triggers.map { it.definition() }) {
            return@withContext
        }
        val triggers = cms.triggers.map { trigger ->
            stored.triggers.firstOrNull { it.definition() == trigger.definition() } ?: trigger
        }
        repository.updateSetting(ReviewSetting(cms.dialogType, triggers))
    }

    /**
     * Counts this start (once a day) on each launch trigger. The first trigger that reaches its
     * count becomes the requesting one and is returned; [ReviewTrigger.Nothing] otherwise.
     */
    suspend fun countLaunch(): ReviewTrigger = withContext(dispatcher) {
        if (repository.dialogType() == ReviewDialogType.NONE) return@withContext ReviewTrigger.Nothing
        val today = now.toString(DATE_FORMAT)
        repository.triggers().filterIsInstance<ReviewTrigger.Launch>().forEach { trigger ->
            if (trigger.isDone || trigger.lastLaunchDate == today) return@forEach
            val counted = trigger.copy(launchedDays = trigger.launchedDays + 1, lastLaunchDate = today)
            repository.updateTrigger(counted)
            if (counted.launchedDays >= counted.count) {
                repository.updateRequestingReviewTrigger(counted)
            }
        }
        repository.requestingReviewTrigger()
    }

    /**
     * The user rated the app: the rating goes to the data hub, and the trigger is done.
     */
    suspend fun send(usedTriggerType: ReviewTrigger.Type, rating: Int) = withContext(dispatcher) {
        yappliDataHubProxy.sendEventTracking(EVENT_CATEGORY, EVENT_ACTION_SEND, usedTriggerType.name, rating.toLong())
        finish(usedTriggerType)
    }

    private suspend fun finish(usedTriggerType: ReviewTrigger.Type) {
        repository.triggers().filterIsInstance<ReviewTrigger.Launch>().firstOrNull { it.type == usedTriggerType }?.let {
            repository.updateTrigger(it.copy(isDone = true))
        }
        repository.clearRequestingReviewTrigger()
    }

    private fun ReviewTrigger.definition(): Any = when (this) {
        is ReviewTrigger.Launch -> type to count
        else -> type
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
        const val EVENT_CATEGORY = "review"
        const val EVENT_ACTION_SEND = "send"
    }
}
