/*
 * Holds the string constants shared across the SDK: design-setting key names, cache and
 * shared-storage directory names, default tab bar colors, bundled animation asset names, delays,
 * cache size limits, a time zone ID and playback volumes. Nothing here has state or logic. The
 * design key strings must match the keys in the settings map exactly, because a mismatch silently
 * yields a default value rather than an error.
 */
package li.yapp.sdk.constant

/**
 * Only a namespace: the values live in the nested object and the companion, so callers write
 * Constants.X without making an instance.
 */
class Constants {

    /**
     * Names used to tell API kinds apart; they are compared as exact lowercase strings.
     */
    object ApiName {
        const val CUSTOM = "custom"
        const val POINT_CARD2 = "pointcard2"
    }

    companion object {
        /**
         * The same key strings are written as literals in ApplicationDesignSettingsRepository, so
         * a renamed key must also be changed there.
         */
        const val ANIMATION_TYPE_KEY_TABBAR = "tabbar-animation-style-on-tapped"
        const val BOOLEAN_KEY_TABBAR_TEXT_BOLD = "tabbar-title-bold"
        const val BOOLEAN_KEY_TABBAR_TEXT_HIDDEN = "tabbar-not-show-tabbar-text"
        const val CACHE_DIR_API_REQUEST = "request_cache"
        const val CACHE_DIR_AR_VIDEO = "ar_video_cache"
        const val CACHE_DIR_AUTH_VIDEO = "login_video_cache"
        const val CACHE_DIR_MUSIC = "music_cache"
        const val CACHE_DIR_POINT_CARD_VIDEO = "point_card_video_cache"
        const val CACHE_DIR_TMP = "tmp"
        const val CACHE_DIR_VIDEO = "video_cache"
        const val CACHE_DIR_VIDEO_ROOT = "video"
        const val COLOR_KEY_LIST_ACCESSORY = "tableviewcell-accessorytext-color"
        const val COLOR_KEY_LIST_BACKGROUND = "tableviewcell-background-color"
        const val COLOR_KEY_LIST_BODY = "tableviewcell-detailtext-color"
        const val COLOR_KEY_LIST_BORDER = "tableviewcell-border-color"
        const val COLOR_KEY_LIST_TITLE = "tableviewcell-text-color"
        const val COLOR_KEY_NAVIGATION_BAR_BACKGROUND = "navigationbar-background-color"
        const val COLOR_KEY_NAVIGATION_BAR_IMAGE_BACKGROUND = "navigationbar-background"
        const val COLOR_KEY_NAVIGATION_BAR_IMAGE_TITLE = "navigationbar-title"
        const val COLOR_KEY_NAVIGATION_BAR_ITEM_TITLE = "navigationbar-back-item-title-color"
        const val COLOR_KEY_NAVIGATION_BAR_TITLE = "navigationbar-title-color"
        const val COLOR_KEY_NAVIGATION_BAR_TITLE_SHADOW = "navigationbar-title-shadow-color"
        const val COLOR_KEY_TABBAR_SELECTED_ITEM_TITLE = "tabbar-selected-item-title-color"
        const val COLOR_KEY_TABBAR_TEXT = "tabbar-title-color"
        const val COLOR_KEY_TABBAR_TINT = "tabbar-tint-color"
        const val COLOR_KEY_TABLEVIEW_BACKGROUND = "tableview-background-color"
        /**
         * Default tab bar colors as hex strings, in the form Color.parseColor accepts.
         */
        const val COLOR_TABBAR_SELECTED_IMAGE_TITLE = "#007aff"
        const val COLOR_TABBAR_TINT = "#111111"
        const val COLOR_TABBAR_TITLE = "#c0c0c0"
        /**
         * Key of a debug checkbox preference, kept apart from the design keys above.
         */
        const val DEBUG_CHECKBOX_KEY = "debug_use_request_cache_only"
        /**
         * Delays in milliseconds, typed Long so they can be passed straight to delay or
         * postDelayed.
         */
        const val DELAY_MILLIS_1000 = 1000L
        const val DELAY_MILLIS_1500 = 1500L
        const val DELAY_MILLIS_500 = 500L
        const val DIMEN_KEY_LIST_BORDER_HEIGHT = "tableviewcell-margin"
        /**
         * Subdirectory names for shared images and videos, separate from the cache directory names
         * above.
         */
        const val DIRECTORY_SHARED_IMAGES = "images"
        const val DIRECTORY_SHARED_VIDEOS = "videos"
        const val IMAGE_KEY_BACKGROUND = "tableview-background"
        const val LOTTIE_HEART_OFF = "lottie_heart_off.json"
        const val LOTTIE_HEART_ON = "lottie_heart_on.json"
        /**
         * Upper size limits for the video cache directory and for a single cached file, kept as
         * Long values.
         */
        const val MAX_SIZE_VIDEO_CACHE_DIR = 1073741824L
        const val MAX_SIZE_VIDEO_CACHE_FILE = 104857600L
        const val STYLE_KEY_STATUS_BAR = "statusbar-style"
        /**
         * IANA time zone ID, usable with TimeZone.getTimeZone or ZoneId.of.
         */
        const val TIME_ZONE_ID_JAPAN = "Asia/Tokyo"
        /**
         * Playback volumes per media kind, where 0.0F is silent and 1.0F is full volume.
         */
        const val VOLUME_AR_VIDEO = 1.0F
        const val VOLUME_AUTH_VIDEO = 0.0F
        const val VOLUME_MUSIC = 1.0F
        const val VOLUME_POINT_CARD_VIDEO = 0.0F
        const val VOLUME_VIDEO = 0.0F
    }
}
