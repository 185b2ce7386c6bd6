package li.yapp.sdk.features.ar.domain.entity

import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLLink

/**
 * One AR marker: the image to recognise, the clip played over it, and where a tap on it leads.
 */
data class YLARCoreContent(
    val imageUrl: String,
    val contentUrl: YLLink?,
    val analytics: YLAnalyticsEvent,
    val transitionUrl: String,
    val isLoop: Boolean,
)
