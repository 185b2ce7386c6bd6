package li.yapp.sdk.core.presentation.view.composable

/**
 * Initially selected tabIndex for StateFullTabBar.
 * We use the first item (index == 0) as default.
 */
internal const val InitialTabIndex = 0
