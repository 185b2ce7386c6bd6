package li.yapp.sdk.features.atom.domain.entity.action

/**
 * Analytics event sent when an action is taken.
 */
data class EventTracking(
    val category: String,
    val label: String,
) {
    companion object {
        val EMPTY = EventTracking("", "")
    }
}
