package li.yapp.sdk.core.domain.entity

/**
 * How a tab reacts when it is tapped ("tabbar-animation-style-on-tapped").
 */
enum class TabBarAnimationType {
    NONE,
    SCALE,
}
