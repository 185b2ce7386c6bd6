package li.yapp.sdk.core.presentation.view.composable

/**
 * Kinds of loading screen, each with the size of its indicator.
 */
sealed class LoadingScreenType(val indicatorSize: LoadingIndicatorSize) {
    /** A loading screen over the whole screen. */
    object FullScreen : LoadingScreenType(LoadingIndicatorSize.FullScreen)
}
