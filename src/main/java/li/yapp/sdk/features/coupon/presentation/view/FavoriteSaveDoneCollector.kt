/*
 * Reloads the fragment's data on each favorite-save-done event, first switching to the main
 * thread, because the fragment collects these events on a background dispatcher.
 */
package li.yapp.sdk.features.coupon.presentation.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import li.yapp.sdk.event.YLFavoriteSaveDoneEvent

class FavoriteSaveDoneCollector(private val fragment: YLCouponFragment) : FlowCollector<YLFavoriteSaveDoneEvent> {

    override suspend fun emit(value: YLFavoriteSaveDoneEvent) {
        withContext(Dispatchers.Main) {
            fragment.reloadData()
        }
    }
}
