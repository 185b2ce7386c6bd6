/*
 * Suspends while emitting the given Boolean into the fragment's _swipeEnabled flow.
 */
package li.yapp.sdk.core.presentation.view

suspend fun ScrollMenuCustomizeCollector(thisRef: YLRootFragment, it: Boolean) {
    thisRef._swipeEnabled.emit(it)
}
