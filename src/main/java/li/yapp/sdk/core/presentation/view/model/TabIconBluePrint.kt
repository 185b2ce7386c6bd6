package li.yapp.sdk.core.presentation.view.model

import androidx.annotation.DrawableRes
import li.yapp.sdk.model.gson.YLContent

/**
 * The icon of one tab: a URL, or a drawable when iconRes is not 0.
 */
data class TabIconBluePrint(
    val index: Int,
    val iconUrl: String,
    @DrawableRes val iconRes: Int,
    val filterType: YLContent.Filter,
)
