/*
 * Draws one tab of the tab bar. Two public entry points pass an icon scale into a shared private
 * TabItem: one fixed, one animated. TabItem picks the colour from the selection state, draws the
 * icon from a drawable or a URL, and reports taps with the tab's index. The animated variant eases
 * the icon towards 1.2 times its size while selected and back to 1 otherwise.
 */
package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import li.yapp.sdk.core.presentation.view.model.TabItemBluePrint
import li.yapp.sdk.model.gson.YLContent

/**
 * One tab: its icon over its title, in the selected colour when selected.
 */
@Composable
fun StateFulTabItem(
    modifier: Modifier = Modifier,
    tab: TabItemBluePrint,
    onSelectTab: (Int) -> Unit,
) {
    // A scale of 1 keeps the icon at its 28 dp size whether or not the tab is selected.
    TabItem(modifier = modifier, tab = tab, iconScale = 1f, onSelectTab = onSelectTab)
}

/**
 * One tab whose icon grows while it is selected.
 */
@Composable
fun StateFulScaleAnimationTabItem(
    modifier: Modifier = Modifier,
    tab: TabItemBluePrint,
    onSelectTab: (Int) -> Unit,
) {
    // animateFloatAsState animates towards a new target whenever tab.selected flips, so the icon
    // eases between 1 and 1.2 across recompositions instead of jumping.
    val scale by animateFloatAsState(targetValue = if (tab.selected) SELECTED_SCALE else 1f, label = "tabScale")
    TabItem(modifier = modifier, tab = tab, iconScale = scale, onSelectTab = onSelectTab)
}

/**
 * At 1.2 the 28 dp icon draws at about 33.6 dp; scale changes only drawing, not layout, so the tab
 * keeps its height.
 */
private const val SELECTED_SCALE = 1.2f

@Composable
private fun TabItem(
    modifier: Modifier,
    tab: TabItemBluePrint,
    iconScale: Float,
    onSelectTab: (Int) -> Unit,
) {
    // One colour serves the title and, for COLOR icons, the tint, so both follow the selection
    // state together.
    val color = if (tab.selected) tab.selectedIconColor else tab.iconColor
    // Only COLOR icons take the tab colours; others keep their own.
    val colorFilter = if (tab.icon.filterType == YLContent.Filter.COLOR) ColorFilter.tint(color) else null
    // The whole column is the tap target, and it reports tab.index, not a position in a list.
    Column(
        modifier = modifier
            .clickable { onSelectTab(tab.index) }
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        val iconModifier = Modifier.size(28.dp).scale(iconScale)
        // 0 is never a valid resource id, so iconRes 0 means no drawable and the icon is loaded
        // from iconUrl instead.
        if (tab.icon.iconRes != 0) {
            Image(
                painter = painterResource(tab.icon.iconRes),
                contentDescription = null,
                modifier = iconModifier,
                colorFilter = colorFilter,
            )
        } else {
            AsyncImage(
                model = tab.icon.iconUrl,
                contentDescription = null,
                modifier = iconModifier,
                colorFilter = colorFilter,
            )
        }
        if (!tab.textHidden) {
            Text(
                text = tab.title,
                color = color,
                fontSize = 10.sp,
                maxLines = 1,
                fontWeight = if (tab.textBold) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
