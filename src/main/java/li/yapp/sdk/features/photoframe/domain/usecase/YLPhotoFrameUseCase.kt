/*
 * Fetches the photo-frame screen's frames by handing the link URL unchanged to the service's GET
 * request.
 */
package li.yapp.sdk.features.photoframe.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.photoframe.data.api.YLPhotoFrameJSON
import li.yapp.sdk.model.api.YLService

/**
 * Keeps no cache or state, and catches nothing, so request failures reach the caller.
 */
class YLPhotoFrameUseCase @Inject constructor(private val service: YLService) {

    /** The frames at the screen's link [url]. */
    suspend fun requestPhotoFrame(url: String): YLPhotoFrameJSON = service.requestPhotoFrame(url)
}
