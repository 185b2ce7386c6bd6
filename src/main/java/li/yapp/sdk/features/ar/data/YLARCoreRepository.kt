/*
 * Loads the AR marker list from the given URL and turns each usable entry into a content object
 * with defaults filled in.
 */
package li.yapp.sdk.features.ar.data

import java.net.URI
import javax.inject.Inject
import li.yapp.sdk.features.ar.domain.entity.YLARCoreContent
import li.yapp.sdk.model.api.YLService
import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * A null list gives no markers. Relative image URLs resolve against the list URL, so a list at
 * /ar/list.json with image img/a.png yields /ar/img/a.png. Missing analytics, transition URL and
 * loop become an empty event, an empty string and false.
 */
class YLARCoreRepository @Inject constructor(
    private val service: YLService,
) {
    /** Markers without an image are dropped; image URLs may be relative to the list's. */
    suspend fun requestContents(url: String): List<YLARCoreContent> =
        service.requestArContents(url).contents.orEmpty()
            .filter { !it.imageUrl.isNullOrEmpty() }
            .map { content ->
                YLARCoreContent(
                    imageUrl = URI(url).resolve(content.imageUrl!!).toString(),
                    contentUrl = content.content,
                    analytics = content.analytics ?: YLAnalyticsEvent(),
                    transitionUrl = content.transitionUrl.orEmpty(),
                    isLoop = content.loop ?: false,
                )
            }
}
