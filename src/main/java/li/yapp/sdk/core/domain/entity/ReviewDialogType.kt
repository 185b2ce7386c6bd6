package li.yapp.sdk.core.domain.entity

/**
 * Which review prompt the app shows: none, or the app's own sheet (YappliReviewDialogFragment).
 */
enum class ReviewDialogType {
    NONE,
    YAPPLI,
}
