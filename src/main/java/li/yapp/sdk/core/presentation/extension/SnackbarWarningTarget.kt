package li.yapp.sdk.core.presentation.extension

/**
 * Which view a warning snackbar is shown on: the tab bar's screen, the parent fragment's view, or
 * the screen's own view.
 */
enum class SnackbarWarningTarget {
    TAB_BAR,
    PARENT_FRAGMENT,
    CHILD_FRAGMENT,
}
