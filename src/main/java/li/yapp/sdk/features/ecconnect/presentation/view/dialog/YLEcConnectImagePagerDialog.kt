/*
 * Shows a full-screen pager of the product image URLs passed in its arguments, loading each page
 * through EcConnectImageLoader. On first creation the view starts offset by the given vertical
 * distance and slides to rest; on dismissal it reports the pager's current page to the callback,
 * which is kept in a field set by newInstance rather than in the arguments.
 */
package li.yapp.sdk.features.ecconnect.presentation.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.ViewClickHandler
import li.yapp.sdk.features.ecconnect.presentation.util.EcConnectImageLoader

/**
 * The product's images full screen. It flies in from where the tapped image was and, when closed,
 * tells the carousel which image it ended on.
 */
@AndroidEntryPoint(DialogFragment::class)
class YLEcConnectImagePagerDialog : Hilt_YLEcConnectImagePagerDialog() {

    interface Callback {
        fun changeImagePosition(position: Int)
    }

    @Inject lateinit var imageLoader: EcConnectImageLoader

    private var callback: Callback? = null
    private var pager: ViewPager? = null

    /**
     * An absent list gives an empty pager.
     */
    private val imageList: List<String> by lazy { arguments?.getStringArrayList(ARG_IMAGE_LIST) ?: arrayListOf() }

    /**
     * A full-screen black theme without a title bar, so the layout fills the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ec_connect_image_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        pager = view.findViewById<ViewPager>(R.id.image_pager).apply {
            adapter = ImageAdapter()
            // The starting page comes from the arguments; a missing value reads as 0.
            currentItem = args.getInt(ARG_IMAGE_POSITION)
        }
        view.findViewById<View>(R.id.image_pager_close).setOnClickListener(ViewClickHandler(2, this))
        // The offset is negated, so an ARG_IMAGE_Y_DIFF of 300 starts the view 300 px above its
        // place before it slides to 0 over 250 ms; a recreated dialog skips this.
        if (savedInstanceState == null) {
            // Starts over the tapped image and slides to the centre.
            view.translationY = -args.getFloat(ARG_IMAGE_Y_DIFF)
            view.animate().translationY(0f).setDuration(ANIMATION_DURATION).start()
        }
    }

    /**
     * Reports before the superclass dismiss work; nothing is reported if the pager was never made
     * or no callback is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        pager?.let { callback?.changeImagePosition(it.currentItem) }
        super.onDismiss(dialog)
    }

    private inner class ImageAdapter : PagerAdapter() {
        override fun getCount(): Int = imageList.size

        /**
         * Each page's key object is the ImageView that instantiateItem returns, so identity
         * comparison is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageLoader.loadImage(imageView, url = imageList[position], scaleType = ImageView.ScaleType.FIT_CENTER)
            return imageView
        }

        /**
         * Removes the view that instantiateItem added when the pager drops that page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        private const val ARG_IMAGE_LIST = "ARG_IMAGE_LIST"
        private const val ARG_IMAGE_POSITION = "ARG_IMAGE_POSITION"
        private const val ARG_IMAGE_Y_DIFF = "ARG_IMAGE_Y_DIFF"
        private const val ANIMATION_DURATION = 250L

        fun newInstance(
            imageList: ArrayList<String>,
            imagePosition: Int,
            rootHeight: Int,
            imageYDiff: Float,
            callback: Callback,
        ): YLEcConnectImagePagerDialog = YLEcConnectImagePagerDialog().apply {
            arguments = Bundle().apply {
                putStringArrayList(ARG_IMAGE_LIST, imageList)
                putInt(ARG_IMAGE_POSITION, imagePosition)
                putFloat(ARG_IMAGE_Y_DIFF, imageYDiff)
            }
            this.callback = callback
        }
    }
}
