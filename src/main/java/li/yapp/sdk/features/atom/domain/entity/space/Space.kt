/*
 * A space holds the groups of a page. screenAnalytics defaults to null through the interface
 * getter, so a space that does not override it reports no screen analytics.
 */
package li.yapp.sdk.features.atom.domain.entity.space

import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.appearance.Appearance
import li.yapp.sdk.features.atom.domain.entity.group.Group

interface Space : AtomObject {
    val id: String
    val appearance: Appearance
    val groups: List<Group>
    val screenAnalytics: ScreenAnalytics?
        get() = null

    data class ScreenAnalytics(
        val screenName: String,
        val screenNameId: String,
    )
}
