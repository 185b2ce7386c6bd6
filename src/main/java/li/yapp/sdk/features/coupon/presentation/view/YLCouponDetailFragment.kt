/*
 * Builds the coupon detail page from the fragment's arguments and its tab-bar link: the picture or
 * title, colours, the favourite heart, and a button that posts the use through YLCouponManager.
 * The coupon id is the last path segment of the link; it names the image's shared element and the
 * used-coupon event. The button is off while a request runs and comes back on only after Failed.
 * Pulling the scroll view down far enough closes the whole activity.
 */
package li.yapp.sdk.features.coupon.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.event.YLCouponUsedEvent
import li.yapp.sdk.features.coupon.domain.YLCouponCell
import li.yapp.sdk.features.coupon.domain.YLCouponManager
import li.yapp.sdk.support.YLGlideSupport
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter

/**
 * A coupon opened from the list (extras "KEY_COUPON_*", "KEY_FAVORITE*" and the coupon's link as
 * "entry"): its image or title, and a button that uses it on the server (off for a coupon the list
 * shows used, "KEY_COUPON_USED"). A used coupon is told to the list ([EventSingleton.usedCoupon]).
 * Pulling the page down past [closeOffsetThreshold] closes it.
 */
@AndroidEntryPoint(YLBaseFragment::class)
class YLCouponDetailFragment : Hilt_YLCouponDetailFragment() {

    @Inject
    lateinit var couponManager: YLCouponManager

    /**
     * Read from resources on each access and in pixels, the same unit as the over-scroll offsets
     * it is compared with.
     */
    val closeOffsetThreshold: Float
        get() = resources.getDimension(R.dimen.ec_connect_detail_pop_back_threshold)

    /**
     * Kept so the listener can detach the bounce effect from inside its own callback.
     */
    var decor: VerticalOverScrollBounceEffectDecorator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_coupon_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A link ".../coupons/42/" gives "42", because trailing slashes are trimmed before the
        // last segment is taken.
        val couponId = tabbarLink.href.trimEnd('/').substringAfterLast('/')
        val image = view.findViewById<ImageView>(R.id.image)
        val imageTitle = view.findViewById<TextView>(R.id.image_title)
        val title = view.findViewById<TextView>(R.id.title)
        image.transitionName = YLCouponCell.TRANSITION_IMAGE + couponId

        val imageUrl = args.getString("KEY_COUPON_IMAGE_URL")
        val noImageUrl = args.getString("KEY_COUPON_NO_IMAGE_URL")
        val couponTitle = args.getString("KEY_COUPON_TITLE").orEmpty()
        // With an image URL the title over the picture is hidden; otherwise the no-image picture
        // is loaded if one was passed, and the title is shown in imageTitle.
        if (!imageUrl.isNullOrEmpty()) {
            YLGlideSupport.with(this).fitCenter(imageUrl, image)
            imageTitle.visibility = View.GONE
        } else {
            noImageUrl?.let { YLGlideSupport.with(this).fitCenter(it, image) }
            imageTitle.text = couponTitle
            // A missing colour extra keeps the colour the layout already gave the text.
            imageTitle.setTextColor(args.getInt("KEY_COUPON_NO_IMAGE_TITLE_COLOR", imageTitle.currentTextColor))
        }
        title.text = couponTitle
        title.setTextColor(args.getInt("KEY_COUPON_TITLE_COLOR", title.currentTextColor))
        // A missing background colour falls back to 0, which is fully transparent.
        title.setBackgroundColor(args.getInt("KEY_COUPON_TITLE_BACKGROUND_COLOR", 0))

        // Shows the favourite state only, with no click listener set here; it stays hidden unless
        // the list passed a visibility.
        val favorite = YLLottieSwitchView(requireContext(), "lottie_heart_on.json", "lottie_heart_off.json", false)
        favorite.changeSwitchStatus(args.getBoolean("KEY_FAVORITE", false))
        favorite.visibility = args.getInt("KEY_FAVORITE_VISIBILITY", View.GONE)
        view.findViewById<FrameLayout>(R.id.favorite).addView(favorite)

        val use = view.findViewById<Button>(R.id.use_button)
        val message = view.findViewById<TextView>(R.id.message)
        // A coupon the list shows used cannot be used again.
        if (args.getBoolean("KEY_COUPON_USED", false)) {
            use.isEnabled = false
            message.setText(R.string.coupon_already_used)
        }
        use.setOnClickListener {
            // Turned off before the request so repeated taps cannot post the use twice.
            use.isEnabled = false
            // Tied to the view's lifecycle, so the request and its result are cancelled if the
            // view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                when (couponManager.useCoupon(tabbarLink.href)) {
                    YLCouponManager.UseResult.Used -> {
                        message.setText(R.string.coupon_used)
                        // Only a use confirmed now is announced to the list; AlreadyUsed and
                        // Unknown leave the button off and send nothing.
                        EventSingleton.usedCoupon.produceEvent(YLCouponUsedEvent(couponId))
                    }
                    YLCouponManager.UseResult.AlreadyUsed -> message.setText(R.string.coupon_already_used)
                    YLCouponManager.UseResult.Unknown -> message.setText(R.string.coupon_unknown)
                    YLCouponManager.UseResult.Failed -> {
                        // Only Failed lets the user try again.
                        use.isEnabled = true
                        showReloadDataErrorSnackbar()
                    }
                }
            }
        }

        val scroll = view.findViewById<ScrollView>(R.id.scroll)
        decor = VerticalOverScrollBounceEffectDecorator(ScrollViewOverScrollDecorAdapter(scroll)).apply {
            setOverScrollUpdateListener { _, _, offset ->
                if (offset > closeOffsetThreshold) {
                    decor?.detach()
                    finish()
                }
            }
        }
    }

    fun finish() {
        activity?.finish()
    }
}
