/*
 * Passes photo master info and detail info requests straight through to the repository and returns
 * its results.
 */
package li.yapp.sdk.features.photo.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.photo.data.YLPhotoRepository
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailInfo
import li.yapp.sdk.features.photo.domain.entity.YLPhotoInfo

class YLPhotoUseCase @Inject constructor(private val repository: YLPhotoRepository) {

    suspend fun requestPhotoInfo(id: String): YLPhotoInfo {
        return repository.requestPhotoInfo(id)
    }

    suspend fun requestPhotoDetailInfo(id: String, detailId: String): YLPhotoDetailInfo {
        // The repository method is named requestDetailPhotoInfo, in a different word order from
        // this method.
        return repository.requestDetailPhotoInfo(id, detailId)
    }

}
