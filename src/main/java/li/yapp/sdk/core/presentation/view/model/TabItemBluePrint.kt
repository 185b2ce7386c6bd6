package li.yapp.sdk.core.presentation.view.model

import androidx.compose.ui.graphics.Color

/**
 * One tab of the tab bar as it is drawn.
 */
data class TabItemBluePrint(
    val index: Int,
    val title: String,
    val icon: TabIconBluePrint,
    val selectedIconColor: Color,
    val iconColor: Color,
    val textHidden: Boolean,
    val textBold: Boolean,
    val selected: Boolean = false,
)
