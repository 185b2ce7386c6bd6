/*
 * Overrides Space's null screenAnalytics with the analytics passed in, so a MainSpace always has a
 * screen name and id.
 */
package li.yapp.sdk.features.atom.domain.entity.space

import li.yapp.sdk.features.atom.domain.entity.appearance.MainSpaceAppearance
import li.yapp.sdk.features.atom.domain.entity.group.Group

class MainSpace(
    override val id: String,
    override val appearance: MainSpaceAppearance,
    override val groups: List<Group>,
    analytics: Space.ScreenAnalytics,
) : Space {
    override val screenAnalytics: Space.ScreenAnalytics = analytics
}
