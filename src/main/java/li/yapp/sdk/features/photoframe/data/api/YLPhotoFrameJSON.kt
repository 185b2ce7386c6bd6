package li.yapp.sdk.features.photoframe.data.api

import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * The photo-frame screen's content: its frames (images laid over the picture) and the text shared
 * with a saved picture.
 */
data class YLPhotoFrameJSON(
    val id: String? = null,
    val title: String = "",
    val shareMessage: String? = null,
    val frames: List<Frame> = emptyList(),
) {
    data class Frame(
        val imageUrl: String = "",
        val analytics: YLAnalyticsEvent? = null,
    )
}
