package li.yapp.sdk.features.scrollmenu.presentation.view.interfaces

import kotlinx.coroutines.flow.StateFlow

/**
 * A scroll-menu page that decides whether the menu may be swiped while it shows.
 */
interface ScrollMenuCustomize {
    val scrollMenuSwipeEnabled: StateFlow<Boolean>
}
