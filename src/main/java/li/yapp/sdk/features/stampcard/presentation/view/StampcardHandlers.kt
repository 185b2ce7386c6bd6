package li.yapp.sdk.features.stampcard.presentation.view

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import io.reactivex.functions.Consumer
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.rx.request.StateCacheResponse
import li.yapp.sdk.features.stampcard.data.api.YLStampcardJSON
import li.yapp.sdk.model.YLRedirectConfig

/**
 * The card's answer: kept as the cache of the next load (a cached answer is skipped when
 * [ignoreCache]), then shown; offline, the user is told the card may be old.
 */
class StampcardBindHandler(
    private val fragment: YLStampcardFragment,
    private val isOnline: Boolean,
    private val ignoreCache: Boolean,
) : Consumer<StateCacheResponse<YLStampcardJSON>> {
    override fun accept(response: StateCacheResponse<YLStampcardJSON>) {
        if (response.isCache && ignoreCache) {
            return
        }
        if (!response.isCache) {
            fragment.obs.cache = response.json
        }
        fragment.entries = response.json.feed?.entry.orEmpty()
        fragment.updateView()
        if (!isOnline) {
            fragment.showNetworkWarningSnackbar(SnackbarWarningTarget.CHILD_FRAGMENT)
        }
    }
}

/** The card could not be loaded: the user can try again. */
class StampcardErrorHandler(private val fragment: YLStampcardFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        fragment.showReloadDataErrorSnackbar()
    }
}

/** "OK" on the scanned code's dialog: the code's URL is requested, which adds the stamp. */
class OpenStampDialogListener(
    private val fragment: YLStampcardFragment,
    private val activity: Activity?,
    private val href: String?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.fetchStampcard(activity, href)
    }
}

/** "Try again" on the scanned code's dialog: the dialog closes and no stamp is asked for. */
class TryAgainDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/** A cell with a link opens it. */
class ItemClickListener(
    private val entry: YLStampcardJSON.Entry,
    private val adapter: YLStampcardFragment.MyAdapter,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = entry.urlLink ?: return
        YLRedirectConfig.from(adapter.fragment).fakeEntry(url).redirect()
    }
}
