package li.yapp.sdk.core.domain.entity

/**
 * The review prompt's setting: the dialog to show and the triggers that ask for it.
 */
data class ReviewSetting(val dialogType: ReviewDialogType, val triggers: List<ReviewTrigger>)
