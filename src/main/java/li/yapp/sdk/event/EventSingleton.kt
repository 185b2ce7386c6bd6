package li.yapp.sdk.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide events between screens that do not know each other (a favourite saved, a coupon used,
 * a screen to reload).
 */
object EventSingleton {
    val savedFavorites = EventChannel<YLFavoriteSaveDoneEvent>()
    val usedCoupon = EventChannel<YLCouponUsedEvent>()
    val closedFreeLayoutDialog = EventChannel<YLFreeLayoutDialogClosedEvent>()
    val reloadFragment = EventChannel<YLReloadFragmentEvent>()

    class EventChannel<T> {
        private val flow = MutableSharedFlow<T>(extraBufferCapacity = 16)
        val events: SharedFlow<T> = flow.asSharedFlow()

        suspend fun produceEvent(event: T) {
            flow.emit(event)
        }
    }
}

/** A favourite was added or removed. */
class YLFavoriteSaveDoneEvent

/** The coupon [couponId] was used. */
class YLCouponUsedEvent(val couponId: String)

/** A free-layout dialog opened from [href] (with [query]) was closed. */
class YLFreeLayoutDialogClosedEvent(val href: String?, val query: String?)

/** The screen in front reloads its data; [ignoreCache] skips cached answers. */
class YLReloadFragmentEvent(val ignoreCache: Boolean)
