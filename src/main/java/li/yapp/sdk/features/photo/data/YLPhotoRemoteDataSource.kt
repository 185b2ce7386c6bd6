package li.yapp.sdk.features.photo.data

import javax.inject.Inject
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailInfo
import li.yapp.sdk.features.photo.domain.entity.YLPhotoInfo
import li.yapp.sdk.model.api.YLService

class YLPhotoRemoteDataSource @Inject constructor(
    private val service: YLService,
) {
    suspend fun requestPhotoInfo(id: String): YLPhotoInfo = service.requestPhotoInfo(id)

    suspend fun requestDetailPhotoInfo(id: String, detailId: String): YLPhotoDetailInfo =
        service.requestPhotoDetailInfo(id, detailId)
}
