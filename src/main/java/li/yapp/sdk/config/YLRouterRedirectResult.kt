package li.yapp.sdk.config

/**
 * What became of a link: a screen opened for it, or why none did.
 */
sealed class YLRouterRedirectResult {
    data object Success : YLRouterRedirectResult()

    data class Error(val message: String) : YLRouterRedirectResult()
}
