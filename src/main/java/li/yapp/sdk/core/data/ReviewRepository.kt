/*
 * Keeps review-prompt state in a local data store and reads a review setting from a remote CMS
 * source. Most calls pass straight through to the local store. setting() and updateSetting() are
 * the exceptions: they assemble or split the dialog type and trigger list. The requesting trigger
 * is stored only as a type, and it is turned back into a full trigger by matching it against the
 * stored trigger list.
 */
package li.yapp.sdk.core.data

import li.yapp.sdk.core.data.api.ReviewRemoteDataSource
import li.yapp.sdk.core.data.datastore.ReviewDataStoreDataSource
import li.yapp.sdk.core.domain.entity.ReviewDialogType
import li.yapp.sdk.core.domain.entity.ReviewSetting
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import javax.inject.Inject

class ReviewRepository @Inject constructor(private val localDatasource: ReviewDataStoreDataSource, private val remoteDataSource: ReviewRemoteDataSource) {

    suspend fun triggers(): List<ReviewTrigger> {
        return localDatasource.triggers()
    }

    suspend fun dialogType(): ReviewDialogType {
        return localDatasource.dialogType()
    }
    suspend fun setting(): ReviewSetting {
        return ReviewSetting(dialogType(), triggers())
    }

    suspend fun cmsReviewSetting(): ReviewSetting? {
        return remoteDataSource.cmsReviewSetting()
    }

    suspend fun updateSetting(setting: ReviewSetting) {
        // The stored setting is deleted before the dialog type and triggers are written, so those
        // two writes are not followed by the delete.
        localDatasource.deleteReviewSetting()
        updateDialogType(setting.dialogType)
        updateTriggers(setting.triggers)
    }

    suspend fun requestingReviewTrigger(): ReviewTrigger {
        // The stored requesting type is compared with each trigger in list order, and the first
        // match wins. If no stored trigger has that type, for example after the list was replaced
        // without it, Nothing is returned.
        triggers().forEach { trigger ->
            if(trigger.type == localDatasource.requestingReviewTriggerType()) {
                return trigger
            }
        }
        return ReviewTrigger.Nothing
    }

    suspend fun clearRequestingReviewTrigger() {
        localDatasource.updateRequestingReviewTrigger(ReviewTrigger.Type.NOTHING)
    }

    suspend fun updateRequestingReviewTrigger(trigger: ReviewTrigger) {
        localDatasource.updateRequestingReviewTrigger(trigger.type)
    }

    suspend fun isShownTestModeDialog(): Boolean {
        return localDatasource.shownTestModeDialog()
    }

    suspend fun updateShownTestModeDialog(isShown: Boolean) {
        localDatasource.updateShownTestModeDialog(isShown)
    }

    suspend fun updateDialogType(type: ReviewDialogType) {
        localDatasource.updateDialogType(type)
    }

    suspend fun updateTrigger(trigger: ReviewTrigger) {
        // This replaces every trigger whose type matches and keeps the list order. If no trigger
        // matches, the list is written back unchanged, so a trigger of a new type is never added.
        val updatedTriggers = triggers().map {
            if(it.type == trigger.type) trigger else it
        }
        updateTriggers(updatedTriggers)
    }

    suspend fun updateTriggers(triggers: List<ReviewTrigger>) {
        localDatasource.updateTriggerType(triggers)
    }
}
