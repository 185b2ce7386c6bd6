package li.yapp.sdk.core.domain.entity

import java.io.Serializable

/**
 * What asks for the review prompt.
 */
sealed class ReviewTrigger(val type: Type) {

    enum class Type : Serializable {
        NOTHING,
        LAUNCH,
    }

    /** No trigger: the prompt is not asked for. */
    object Nothing : ReviewTrigger(Type.NOTHING)

    /**
     * Fires once the app has been started on [count] different days. [launchedDays] counts them,
     * [lastLaunchDate] (yyyy-MM-dd) is the day counted last, and [isDone] is set once the prompt
     * was answered, so that it does not fire again.
     */
    data class Launch(
        val count: Int,
        val launchedDays: Int = 0,
        val lastLaunchDate: String? = null,
        val isDone: Boolean = false,
    ) : ReviewTrigger(Type.LAUNCH)
}
