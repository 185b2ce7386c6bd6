package li.yapp.sdk.core.domain.entity

/**
 * Colour of the status bar's icons ("statusbar-style"): LIGHT icons on a dark bar, DARK on a light one.
 */
enum class StatusBarStyleType {
    LIGHT,
    DARK,
}
