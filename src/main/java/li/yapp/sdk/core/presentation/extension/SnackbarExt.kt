package li.yapp.sdk.core.presentation.extension

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity

/**
 * A message at the bottom of [view]'s screen, above the tab bar when the main screen shows one.
 */
fun Activity.makeSnackbar(view: View, @StringRes textResId: Int, duration: Int = Snackbar.LENGTH_LONG): Snackbar =
    makeSnackbar(view, getString(textResId), duration)

fun Activity.makeSnackbar(view: View, text: CharSequence, duration: Int = Snackbar.LENGTH_LONG): Snackbar {
    val snackbar = Snackbar.make(view, text, duration)
    (this as? YLMainActivity)?.tabbar?.takeIf { it.visibility == View.VISIBLE }?.let {
        snackbar.anchorView = it
    }
    return snackbar
}

/**
 * A message with a button [btnTextResId] that runs [action].
 */
fun Activity.makeActionSnackbar(
    view: View,
    @StringRes textResId: Int,
    @StringRes btnTextResId: Int,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
    action: () -> Unit,
): Snackbar = makeSnackbar(view, textResId, duration).setAction(btnTextResId) { action() }

/**
 * The content could not be loaded; the button tries again ([retry]).
 */
fun Activity.makeRequestErrorSnackbar(view: View, retry: () -> Unit): Snackbar =
    makeActionSnackbar(view, R.string.base_fragment_reload_error, R.string.base_fragment_reload, Snackbar.LENGTH_INDEFINITE, retry)

/**
 * The device is offline and the screen shows what it last received; the button tries again
 * ([retry]). [target] says above which bar the message stands.
 */
fun Activity.makeNetworkWarningSnackbar(
    application: Application,
    view: View,
    target: SnackbarWarningTarget,
    retry: () -> Unit,
): Snackbar {
    val snackbar = Snackbar.make(view, application.getString(R.string.base_fragment_offline), Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.base_fragment_reload) { retry() }
    if (target == SnackbarWarningTarget.TAB_BAR) {
        (this as? YLMainActivity)?.tabbar?.takeIf { it.visibility == View.VISIBLE }?.let {
            snackbar.anchorView = it
        }
    }
    return snackbar
}
