package li.yapp.sdk.features.auth.domain.entity

/** The sign-in screen: its id, texts and background (an image or a video). */
data class AuthData(
    val id: String,
    val title: String,
    val description: String,
    val backgroundUrl: String,
    val isVideoBackground: Boolean,
)
