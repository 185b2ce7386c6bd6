/*
 * Gives ApplicationDesignSettingsRepository a design map of string values, as the server sends
 * them, and checks the parsed settings. The repository holds nothing until a map is set. Keys
 * missing from the map fall back to defaults, as the transparent icon colour and textHidden false
 * show.
 */
package li.yapp.sdk.core.data

import android.graphics.Color
import li.yapp.sdk.core.domain.entity.StatusBarStyleType
import li.yapp.sdk.core.domain.entity.TabBarAnimationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationDesignSettingsRepositoryTest {
    @Test
    fun parsesTheServersDesignMapAndDefaultsWhatIsMissing() {
        val repository = ApplicationDesignSettingsRepository()
        assertNull(repository.getOrNull())

        // The string "1" maps to an enum for each key: SCALE for the tab bar animation and DARK
        // for the status bar style.
        repository.setApplicationDesignSettings(hashMapOf(
            "tabbar-tint-color" to "#1d2a3a",
            "tabbar-selected-item-title-color" to "#ffb300",
            "tabbar-animation-style-on-tapped" to "1",
            "tabbar-title-bold" to "true",
            "statusbar-style" to "1",
        ))

        val settings = repository.getOrNull()!!
        assertEquals(Color.parseColor("#1d2a3a"), settings.tabBar.backgroundColor)
        assertEquals(Color.parseColor("#ffb300"), settings.tabBar.selectedIconColor)
        assertEquals(Color.TRANSPARENT, settings.tabBar.iconColor)
        assertEquals(TabBarAnimationType.SCALE, settings.tabBar.animationType)
        assertEquals(true, settings.tabBar.textBold)
        assertEquals(false, settings.tabBar.textHidden)
        assertEquals(StatusBarStyleType.DARK, settings.statusBar.style)
    }
}
