/*
 * Holds the app's parsed design settings, including navigation bar, background, list, tab bar and
 * status bar, in one in-memory state flow. The flow starts as null and is replaced as a whole each
 * time setApplicationDesignSettings runs. Readers can take a snapshot with getOrNull, read from a
 * coroutine with get, or collect changes with observe. A missing color becomes Color.TRANSPARENT,
 * and a missing or unparsable URI becomes Uri.EMPTY.
 */
package li.yapp.sdk.core.data

import android.graphics.Color
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.entity.StatusBarStyleType
import li.yapp.sdk.core.domain.entity.TabBarAnimationType
import li.yapp.sdk.core.domain.util.dp
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton, so every injection point shares the same flow and sees the same settings.
 */
@Singleton
class ApplicationDesignSettingsRepository @Inject constructor() {
    /**
     * Null until the first call to setApplicationDesignSettings, and never reset to null
     * afterwards.
     */
    private val settingsFlow: MutableStateFlow<ApplicationDesignSettings?> = MutableStateFlow(null)

    /**
     * アプリのデザインMapをparse
     */
    fun setApplicationDesignSettings(settings: HashMap<String, String>) {
        // The object is fully built before it is assigned. If Color.parseColor or toInt throws
        // partway through, the exception escapes and the previous value stays.
        settingsFlow.value = ApplicationDesignSettings(
            navigationBar = ApplicationDesignSettings.NavigationBar(
                imageBackground = settings.parseUri("navigationbar-background"),
                imageTitle = settings.parseUri("navigationbar-title"),
                backgroundColor = settings.parseColor("navigationbar-background-color"),
                titleColor = settings.parseColor("navigationbar-title-color"),
                backButtonColor = settings.parseColor("navigationbar-back-item-title-color"),
            ),
            background = ApplicationDesignSettings.Background(
                image = settings.parseUri("tableview-background"),
                color = settings.parseColor("tableview-background-color"),
            ),
            list = ApplicationDesignSettings.List(
                titleColor = settings.parseColor("tableviewcell-text-color"),
                accessoryColor = settings.parseColor("tableviewcell-accessorytext-color"),
                bodyTextColor = settings.parseColor("tableviewcell-detailtext-color"),
                backgroundColor = settings.parseColor("tableviewcell-background-color"),
                borderBackgroundColor = settings.parseColor("tableviewcell-border-color"),
                borderHeight = (settings["tableviewcell-margin"]?.toFloatOrNull() ?: 0F).dp
            ),
            tabBar = ApplicationDesignSettings.TabBar(
                backgroundColor = settings.parseColor("tabbar-tint-color"),
                iconColor = settings.parseColor("tabbar-title-color"),
                selectedIconColor = settings.parseColor("tabbar-selected-item-title-color"),
                animationType = when (settings["tabbar-animation-style-on-tapped"]?.toInt()) {
                    // Only the value 1 selects SCALE. A missing key or any other integer gives
                    // NONE, and non-integer text makes toInt throw.
                    1 -> TabBarAnimationType.SCALE
                    else -> TabBarAnimationType.NONE
                },
                textHidden = settings["tabbar-not-show-tabbar-text"] == "true",
                textBold = settings["tabbar-title-bold"] == "true"
            ),
            statusBar = ApplicationDesignSettings.StatusBar(
                style = when (settings["statusbar-style"]?.toInt()) {
                    // Only 1 selects DARK. A missing key or any other integer gives LIGHT.
                    1 -> StatusBarStyleType.DARK
                    else -> StatusBarStyleType.LIGHT
                },
                backgroundColor = settings.parseColor("navigationbar-background-color"),
            ),
        )
    }

    /**
     * A StateFlow always holds a value, so first() returns the current value at once, null
     * included, and does not wait for settings to be set.
     */
    suspend fun get(): ApplicationDesignSettings? {
        return settingsFlow.asStateFlow().first()
    }

    /**
     * Non-suspending snapshot of the current value, for callers outside a coroutine.
     */
    fun getOrNull(): ApplicationDesignSettings? {
        return settingsFlow.value
    }

    /**
     * Read-only view of the flow. New collectors get the current value first, null included, and
     * then each replacement.
     */
    fun observe(): Flow<ApplicationDesignSettings?> {
        return settingsFlow.asStateFlow()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognized string, so only an
     * absent key falls back to transparent.
     */
    private fun HashMap<String, String>.parseColor(key: String): Int {
        return get(key)?.let {
            Color.parseColor(it)
        } ?: Color.TRANSPARENT
    }

    /**
     * A missing key and a parse exception both map to Uri.EMPTY, so callers check for Uri.EMPTY
     * rather than null.
     */
    private fun HashMap<String, String>.parseUri(key: String): Uri {
        return get(key)?.let {
            try {
                Uri.parse(it)
            } catch (ex: Exception) {
                Uri.EMPTY
            }
        } ?: Uri.EMPTY
    }
}
