package li.yapp.sdk.features.ebook.domain.entity

import li.yapp.sdk.model.gson.YLLink

/**
 * A book series: its covers, and the link of its detail screen.
 */
data class YLBookSeriesData(
    val title: String? = null,
    val feedId: String? = null,
    val cells: List<YLBookSeriesCell> = emptyList(),
    val link: YLLink = YLLink(),
)
