/*
 * Converts the sign-in feed into AuthData, replacing each missing text or source with an empty
 * string.
 */
package li.yapp.sdk.features.auth.data.api.mapper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.features.auth.data.api.YLAuthJSON
import li.yapp.sdk.features.auth.domain.entity.AuthData

class AuthJSONMapper @Inject constructor(@ApplicationContext private val context: Context) {
    fun mapToEntity(json: YLAuthJSON): AuthData {
        val feed = json.feed
        val content = feed.content
        // The background is a video only when its MIME type starts with "video/", as in
        // "video/mp4". A null type or "image/png" gives false, and == true handles the null case.
        return AuthData(
            id = feed.id,
            title = feed.title ?: "",
            description = feed.subtitle ?: "",
            backgroundUrl = content?.src ?: "",
            isVideoBackground = content?.type?.startsWith("video/") == true,
        )
    }
}
