/*
 * Wraps one payload in a single object that serves as a player-state listener, an overscroll
 * offset listener, a consumer and a predicate. invoke and test ignore kind: invoke forwards a
 * snapshot's playWhenReady and playback state to a player listener, and test hands its value to a
 * Boolean function payload. kind picks the fragment in onOffsetChanged and the action in accept.
 * Each branch casts the payload to the type that branch needs, so a kind paired with the wrong
 * payload fails with a ClassCastException.
 */
package app.callbacks

import android.view.View
import functions.CheckedConsumer
import functions.CheckedPredicate
import li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment
import li.yapp.sdk.features.ecconnect.presentation.view.YLEcConnectDescriptionFragment
import li.yapp.sdk.features.point1.presentation.view.YLMypageFragment
import listeners.ListenerRegistry.DataListener
import overscroll.OverScrollEffect
import overscroll.OverScrollOffsetListener
import playback.PlaybackEvents
import player.PlaybackPlayer

// Callback shared by several call sites; [kind] selects the behaviour.
class ConsumerAdapter<T: Any>(private val kind: Int, private val payload: T) :
	DataListener<Any>, PlaybackEvents.Callback, OverScrollOffsetListener,
	CheckedConsumer<Any>, CheckedPredicate<Any> {
	/**
	 * The payload must be a PlaybackSnapshot, whatever the kind.
	 */
	override fun invoke(listener: Any) {
		(payload as PlaybackSnapshot).run {
			(listener as PlaybackPlayer.Listener).onPlayerStateChanged(playWhenReady, playbackState)
		}
	}

		override fun onOffsetChanged(decor: OverScrollEffect?, offset: Float) {
			when (kind) {
				2 -> {
					(payload as YLCouponDetailFragment).run {
						// The comparison is strict: an offset equal to the threshold does not
						// close the fragment.
						if (offset > closeOffsetThreshold) {
							// With a null decor, only finish runs; otherwise the view's touch
							// listener is removed and overscroll mode set to always first.
							if (decor != null) {
								decor.viewAdapter.view.setOnTouchListener(null)
								decor.viewAdapter.view.overScrollMode = View.OVER_SCROLL_ALWAYS
							}
							finish()
						}
					}
				}

				else -> {
					(payload as YLEcConnectDescriptionFragment).run {
						// The threshold is truncated with toInt, so a threshold of 120.7 becomes
						// 120 and an offset of 120.5 already closes. The closed flag keeps
						// closeDescription to one call while the offset keeps rising.
						if (popBackThreshold.value.toInt() < offset && !closed) {
							closed = true
							closeDescription()
						}
					}
				}
			}
		}

		@Suppress("UNCHECKED_CAST")
		override fun test(value: Any): Boolean {
			// The payload must be a one-argument function returning Boolean.
			return (payload as Function1<Any, Boolean>).invoke(value)
		}

		@Suppress("UNCHECKED_CAST")
		override fun accept(value: Any) {
			// Kinds 0 and 1 do the same thing and pass the value to a function payload.
			when (kind) {
				0 -> {
					(payload as Function1<Any, Unit>).invoke(value)
				}

				1 -> {
					(payload as Function1<Any, Unit>).invoke(value)
				}

				else -> {
					// Any other kind requires the value to be a Throwable; the snackbar shown does
					// not depend on which error it is.
					val fragment = payload as YLMypageFragment.YLMypageTwoViewFragment
					value as Throwable
					fragment.showReloadDataErrorSnackbar()
				}
			}
		}
	}
