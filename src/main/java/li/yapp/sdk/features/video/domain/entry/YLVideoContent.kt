/*
 * One row of a video list, ready to show.
 */
package li.yapp.sdk.features.video.domain.entry

import android.net.Uri

data class YLVideoContent(
    val imageUrlString: String,
    val title: String,
    val linkUri: Uri,
    val id: String,
)
