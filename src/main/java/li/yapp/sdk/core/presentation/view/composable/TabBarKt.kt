package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import li.yapp.sdk.core.domain.entity.TabBarAnimationType
import li.yapp.sdk.core.presentation.view.model.TabItemBluePrint

/**
 * Composable TabBarView
 * this TabBar implementation allows to set a different selection behavior depending on the
 * given animationType.
 *
 * It also supports the selection state changes internally.
 * Means you have not manage them externally.
 *
 * @param tabs a list of TabItemBluePrint which describes the tab content
 * @param backgroundColor background color of tab bar
 * @param animationType defines how a tab item should behave while changing the selection state
 * @param onSelectTab called when a tab is selected
 */
@Composable
fun StateFullTabBar(
    tabs: List<TabItemBluePrint>,
    backgroundColor: Color,
    animationType: TabBarAnimationType,
    onSelectTab: (Int) -> Unit
) {
    // rememberSaveable keeps the selection across recomposition and saved-state restore. It always
    // starts at InitialTabIndex whatever tabs are passed, so if no tab has index 0, none shows as
    // selected.
    val selectedTab = rememberSaveable { mutableStateOf(InitialTabIndex) }
    // Selection is matched on the tab's index field, not its list position. Two tabs sharing an
    // index would both appear selected.
    val mappedTabs = tabs.map {
        it.copy(selected = selectedTab.value == it.index)
    }
    StatelessTabBar(
        tabs = mappedTabs,
        animationType = animationType,
        backgroundColor = backgroundColor,
    ) { index ->
        selectedTab.value = index
        // Local state is set before the callback, and onSelectTab fires even when the already
        // selected tab is tapped again.
        onSelectTab(index)
    }
}

/**
 * Composable TabBarView
 * this TabBar implementation allows to set a different selection behavior depending on the
 * given animationType.
 *
 * This implementation is stateless. That means in order to activate a selected tab, a new bunch of
 * tabs must be provided, where the new selection state is applied.
 *
 * @param tabs a list of TabItemBluePrint which describes the tab content
 * @param backgroundColor background color of tab bar
 * @param animationType defines how a tab item should behave while changing the selection state
 * @param onSelectTab called when a tab is selected
 */
@Composable
private fun StatelessTabBar(
    modifier: Modifier = Modifier,
    tabs: List<TabItemBluePrint>,
    animationType: TabBarAnimationType,
    backgroundColor: Color,
    onSelectTab: (Int) -> Unit
) {

    val standardModifier = modifier
        .background(backgroundColor)
        .fillMaxWidth()
        .wrapContentHeight()

    Row(
        modifier = standardModifier,
    ) {
        tabs.forEach { tab ->
            val itemModifier = Modifier.weight(1f, true)
            when (animationType) {
                TabBarAnimationType.NONE -> {
                    StateFulTabItem(
                        modifier = itemModifier,
                        tab = tab,
                        onSelectTab = onSelectTab
                    )
                }

                TabBarAnimationType.SCALE -> {
                    StateFulScaleAnimationTabItem(
                        modifier = itemModifier,
                        tab = tab,
                        onSelectTab = onSelectTab
                    )
                }

                else -> {
                    // other animation types show no tab item
                }
            }
        }
    }
}
