/*
 * Fetches the review prompt's setting from the CMS through YLService and turns the raw JSON into a
 * ReviewSetting. Any exception from the request gives null instead of being thrown on to the
 * caller.
 */
package li.yapp.sdk.core.data.api

import li.yapp.sdk.core.domain.entity.ReviewDialogType
import li.yapp.sdk.core.domain.entity.ReviewSetting
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.model.api.YLService
import javax.inject.Inject

class ReviewRemoteDataSource @Inject constructor(private val service: YLService) {

    /**
     * The CMS's setting; null when it cannot be fetched. Unknown trigger types are skipped.
     */
    suspend fun cmsReviewSetting(): ReviewSetting? {
        val json = try {
            service.requestReviewSetting()
        } catch (e: Exception) {
            return null
        }
        // Names match without regard to case, so "yappli" picks YAPPLI; a null, missing or unknown
        // name falls back to NONE.
        val dialogType = ReviewDialogType.entries.firstOrNull { it.name.equals(json.dialogType, ignoreCase = true) }
            ?: ReviewDialogType.NONE
        val triggers = json.triggers.mapNotNull {
            when {
                // A launch trigger with a count of zero or less is dropped like an unknown type,
                // e.g. {"type": "launch", "count": 0} adds no trigger.
                it.type.equals(ReviewTrigger.Type.LAUNCH.name, ignoreCase = true) && it.count > 0 -> ReviewTrigger.Launch(it.count)
                else -> null
            }
        }
        return ReviewSetting(dialogType, triggers)
    }
}
