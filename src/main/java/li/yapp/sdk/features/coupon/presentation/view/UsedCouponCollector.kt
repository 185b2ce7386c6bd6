/*
 * Reloads the fragment's coupon data on the main thread each time a coupon-used event arrives; the
 * event's own contents are never read.
 */
package li.yapp.sdk.features.coupon.presentation.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import li.yapp.sdk.event.YLCouponUsedEvent

class UsedCouponCollector(private val fragment: YLCouponFragment) : FlowCollector<YLCouponUsedEvent> {

    override suspend fun emit(value: YLCouponUsedEvent) {
        withContext(Dispatchers.Main) {
            fragment.reloadData()
        }
    }
}
