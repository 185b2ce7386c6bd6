package li.yapp.sdk.features.point2.presentation.view

/**
 * The screen brightness the card asks for: full, so a reader can scan its code, or the system's.
 */
enum class PointCardBrightness {
    MAX_BRIGHTNESS,
    DEFAULT_BRIGHTNESS,
}
