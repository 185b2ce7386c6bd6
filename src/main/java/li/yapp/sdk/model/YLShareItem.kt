package li.yapp.sdk.model

import androidx.annotation.DrawableRes

/**
 * A row of the share menu: its icon and its title (the title also tells the rows apart).
 */
data class YLShareItem(
    @DrawableRes val icon: Int,
    val title: String,
)
