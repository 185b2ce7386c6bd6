/*
 * Fetches a video list through the service and maps its JSON into domain data, replacing each
 * missing field with a fixed default so the UI never sees null.
 */
package li.yapp.sdk.features.video.data

import android.net.Uri
import java.net.URI
import javax.inject.Inject
import li.yapp.sdk.features.video.data.api.YLVideoJSON
import li.yapp.sdk.features.video.domain.entry.YLVideoContent
import li.yapp.sdk.features.video.domain.entry.YLVideoData
import li.yapp.sdk.model.api.YLService

/**
 * Relative image and link paths are resolved against the list URL, so a list at
 * ".../videos/list.json" with "img/a.png" gives ".../videos/img/a.png". An empty or missing image
 * becomes "", and a missing link becomes Uri.EMPTY. A header type other than "tab", including
 * null, falls back to COUNTS, and an unknown style to UNDEFINED. A malformed list URL makes URI
 * throw, but only when some row has a non-empty path to resolve.
 */
class YLVideoRepository @Inject constructor(
    private val service: YLService,
) {
    /**
     * Loads the list at url. Request and parse errors are thrown to the caller.
     */
    suspend fun requestList(url: String): YLVideoData = toData(url, service.requestVideoList(url))

    /** Image and link URLs may be relative to the list's. */
    private fun toData(url: String, json: YLVideoJSON): YLVideoData = YLVideoData(
        title = json.title.orEmpty(),
        id = json.id.orEmpty(),
        contents = json.contents.orEmpty().map { content ->
            YLVideoContent(
                imageUrlString = content.imageUrl?.takeIf { it.isNotEmpty() }?.let { URI(url).resolve(it).toString() }.orEmpty(),
                title = content.title.orEmpty(),
                linkUri = content.link?.takeIf { it.isNotEmpty() }?.let { Uri.parse(URI(url).resolve(it).toString()) } ?: Uri.EMPTY,
                id = content.id.orEmpty(),
            )
        },
        headerVisibility = json.headerVisibility ?: false,
        tabType = if (json.headerType == "tab") YLVideoData.HeaderType.TAB else YLVideoData.HeaderType.COUNTS,
        style = when (json.style) {
            "timeline" -> YLVideoData.Style.TIMELINE
            "list" -> YLVideoData.Style.LIST
            else -> YLVideoData.Style.UNDEFINED
        },
    )
}
