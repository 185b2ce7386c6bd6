package li.yapp.sdk.core.presentation.util

/**
 * The state of data that loads in the background.
 */
sealed class DataLoadingState<out T> {
    data class Loaded<out T>(val value: T) : DataLoadingState<T>()
}
