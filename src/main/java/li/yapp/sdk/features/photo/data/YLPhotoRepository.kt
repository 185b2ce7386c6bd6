package li.yapp.sdk.features.photo.data

import javax.inject.Inject
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailInfo
import li.yapp.sdk.features.photo.domain.entity.YLPhotoInfo

class YLPhotoRepository @Inject constructor(
    private val remoteDataSource: YLPhotoRemoteDataSource,
) {
    suspend fun requestPhotoInfo(id: String): YLPhotoInfo = remoteDataSource.requestPhotoInfo(id)

    suspend fun requestDetailPhotoInfo(id: String, detailId: String): YLPhotoDetailInfo =
        remoteDataSource.requestDetailPhotoInfo(id, detailId)
}
