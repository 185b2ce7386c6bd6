/*
 * Sets the fragment's empty-message text color to each color int the collected flow emits.
 */
package li.yapp.sdk.features.coupon.presentation.view

import kotlinx.coroutines.flow.FlowCollector

class EmptyMessageColorCollector(private val fragment: YLCouponFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        fragment.binding.emptyMessage.setTextColor(value)
    }
}
