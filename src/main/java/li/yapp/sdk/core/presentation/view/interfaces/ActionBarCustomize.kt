package li.yapp.sdk.core.presentation.view.interfaces

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import li.yapp.sdk.core.presentation.util.YLNavigationBar

/**
 * A screen that draws its own navigation bar while it shows: [customActionBarCreator] makes the bar's
 * view (in its parent, with the bar's right buttons), null keeps the app's bar;
 * [needsActionBarOverlap] lets the screen reach under the bar.
 */
interface ActionBarCustomize {
    val customActionBarCreator: StateFlow<((ViewGroup, List<YLNavigationBar.NavigationBarButtonData>) -> View)?>
    val needsActionBarOverlap: StateFlow<Boolean>

    companion object {
        /** The app's own navigation bar. */
        val defaultActionBarCreator: ((ViewGroup, List<YLNavigationBar.NavigationBarButtonData>) -> View)? = null
    }
}

/**
 * Follows this fragment's bar settings while it is started; a fragment that is no
 * [ActionBarCustomize] gets the app's bar without overlap at once.
 */
fun Fragment.observeActionBarCustomize(
    onCustomActionBarCreatorChanged: suspend (((ViewGroup, List<YLNavigationBar.NavigationBarButtonData>) -> View)?) -> Unit,
    onNeedsActionBarOverlapChanged: suspend (Boolean) -> Unit,
): Job {
    val fragment = this
    if (fragment !is ActionBarCustomize) {
        return lifecycleScope.launch {
            onCustomActionBarCreatorChanged(ActionBarCustomize.defaultActionBarCreator)
            onNeedsActionBarOverlapChanged(false)
        }
    }
    return lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { fragment.customActionBarCreator.collect { onCustomActionBarCreatorChanged(it) } }
            fragment.needsActionBarOverlap.collect { onNeedsActionBarOverlapChanged(it) }
        }
    }
}
