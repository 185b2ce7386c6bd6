/*
 * Shows a list of video entries from a view model in a RecyclerView, with a header row for a tab
 * bar or a count label and style button at the top of the list. The view model's flow is collected
 * only while the fragment is resumed, and onResume triggers a reload, so each return to the screen
 * refetches the list and rebinds the header and cells. The chosen style decides which cell layout
 * the adapter inflates. A tap on an entry either hands a YouTube link to an external app or asks
 * the view model to play the link, showing a snackbar if it returns an error.
 */
package li.yapp.sdk.features.video.presentation.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.util.binding.setTextColor
import li.yapp.sdk.core.util.YLImageUtil
import li.yapp.sdk.databinding.CellVideoBinding
import li.yapp.sdk.databinding.CellVideoListBinding
import li.yapp.sdk.databinding.FragmentVideoBinding
import li.yapp.sdk.databinding.ViewVideoHeaderTabBinding
import li.yapp.sdk.features.video.domain.entry.YLVideoContent
import li.yapp.sdk.features.video.domain.entry.YLVideoData
import li.yapp.sdk.features.video.presentation.viewmodel.YLVideoViewModel
import li.yapp.sdk.support.YLGlideSupport
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull

@AndroidEntryPoint(YLBaseFragment::class)
class YLVideoFragment : Hilt_YLVideoFragment() {

    companion object {
        /**
         * Indexed by the style ordinal in showStyleButton, so only ordinals 0 and 1 have an icon.
         */
        private val styleIcons = arrayOf(R.drawable.ic_list, R.drawable.ic_rectangle)
    }

    /**
     * Position 0 is always the shared header view, and entry i of contents sits at adapter
     * position i + 1.
     */
    class MyAdapter(
        private val context: Context,
        private val designSettings: ApplicationDesignSettings?,
        private val headerBinding: ViewVideoHeaderTabBinding,
        private val onContentClick: (YLVideoContent) -> Unit
    ) : RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        /**
         * Read when new holders are created, so a change only takes effect once setListStyle
         * re-attaches the adapter.
         */
        var style = YLVideoData.Style.UNDEFINED
        var contents: List<YLVideoContent> = arrayListOf()

        /**
         * Any URL containing "youtube" gets "/0.jpg" appended, e.g. "…youtube…/abc" becomes
         * "…youtube…/abc/0.jpg"; other URLs pass through unchanged.
         */
        private fun toThumbnailUrl(url: String): String {
            return if (url.contains("youtube")) {
                "%s/0.jpg".format(url)
            } else {
                url
            }
        }

        /**
         * The extra item is the header, so an empty list still shows one row.
         */
        override fun getItemCount() = contents.size + 1

        override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

        private fun createCellView(parent: ViewGroup): LinearLayout {
            val binding = CellVideoBinding.inflate(inflater, parent, false)

            designSettings?.let {
                binding.cellContainer.setBackgroundColor(it.list.backgroundColor)
                binding.text.setTextColor(it.list.titleColor)
            }

            return binding.root
        }

        /**
         * Position 0 is skipped because the header is bound by the fragment, not here; with
         * UNDEFINED style the cell only gets a click listener.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val i = position - 1
            if (i >= 0) {
                val content = contents[i]
                when (style) {
                    YLVideoData.Style.TIMELINE -> {
                        val binding = CellVideoBinding.bind(holder.view)
                        if (content.imageUrlString.isNotEmpty()) {
                            YLImageUtil.setImageWithUri(context, binding.icon, toThumbnailUrl(content.imageUrlString))
                            binding.icon.visibility = View.VISIBLE
                        } else {
                            binding.icon.visibility = View.GONE
                        }
                        binding.text.text = content.title
                        binding.text.visibility = if (content.title.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                    YLVideoData.Style.LIST -> {
                        val binding = CellVideoListBinding.bind(holder.view)
                        if (content.imageUrlString.isNotEmpty()) {
                            YLGlideSupport.with(context)
                                .loadWithDontTransform(toThumbnailUrl(content.imageUrlString), binding.imageView)
                            binding.imageView.visibility = View.VISIBLE
                        } else {
                            binding.imageView.visibility = View.GONE
                        }
                        binding.text.text = content.title
                        binding.text.visibility = if (content.title.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                    else -> {}
                }
                // The listener is reset on every bind, so a recycled view always reports the entry
                // it currently shows.
                holder.view.setOnClickListener { onContentClick(content) }
            }
        }

        /**
         * The view type only separates header from cells, so the style-specific layout is picked
         * here from the current style; every style except LIST falls back to createCellView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == 0) return ViewHolder(headerBinding.root)

            return ViewHolder(
                when (style) {
                    YLVideoData.Style.LIST -> {
                        val binding = CellVideoListBinding.inflate(inflater, parent, false)

                        designSettings?.let {
                            binding.cellContainer.setBackgroundColor(it.list.backgroundColor)
                            binding.text.setTextColor(it.list.titleColor)
                        }

                        binding.root
                    }
                    else -> {
                        createCellView(parent)
                    }
                }
            )
        }

        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    }

    @Inject
    lateinit var applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase

    /**
     * Read once per fragment instance; when null, every styling branch is skipped and layout
     * defaults remain.
     */
    private val designSettings by lazy {
        applicationDesignSettingsUseCase.getOrNull()
    }

    @Inject
    lateinit var viewModelFactory: YLVideoViewModel.Factory

    /**
     * The factory needs tabbarLink.href, so the view model cannot be built before that value is
     * available.
     */
    private val viewModel by viewModels<YLVideoViewModel> {
        YLVideoViewModel.provideFactory(viewModelFactory, tabbarLink.href)
    }

    private var adapter: MyAdapter? = null
    private var tabLayoutBinding: ViewVideoHeaderTabBinding? = null
    private var binding: FragmentVideoBinding? = null

    /**
     * A non-null style sets the button directly; null means a click and advances from the style
     * stored in the button's tag, so a non-null call must have run first or the cast fails.
     */
    private fun showStyleButton(style: YLVideoData.Style?) {
        tabLayoutBinding!!.btn.run {
            val enumValuesSize = YLVideoData.Style.values().size
            // With n enum values the next index is (current + 1) mod (n − 1); for n = 3 this
            // alternates 0 → 1 → 0.
            val newStyleIndex = style?.ordinal ?: ((tag as YLVideoData.Style).ordinal + 1) % (enumValuesSize - 1)
            val newStyle = YLVideoData.Style.values()[newStyleIndex]
            tag = newStyle
            setImageResource(styleIcons[newStyleIndex])
            designSettings?.let {
                setColorFilter(ColorUtils.setAlphaComponent(it.list.bodyTextColor, 153), PorterDuff.Mode.SRC_IN)
            }
            setListStyle(newStyle)
        }
    }

    /**
     * Tab i is marked selected when the style's ordinal equals i, then the list layout follows.
     */
    private fun updateTabSelection(style: YLVideoData.Style) {
        val tabs = arrayOf(tabLayoutBinding!!.contentTabButton1, tabLayoutBinding!!.contentTabButton2)
        tabs.forEachIndexed { i, button ->
            button.isSelected = style.ordinal == i
        }
        setListStyle(style)
    }

    /**
     * Setting the same adapter again drops cached view holders, forcing onCreateViewHolder to
     * inflate cells in the new layout; the early return avoids this when nothing changed.
     */
    private fun setListStyle(style: YLVideoData.Style) {
        if (adapter!!.style == style) return
        adapter!!.style = style
        binding!!.list.adapter = adapter
    }

    /**
     * Both tracking calls are skipped when the fragment was opened with BUNDLE_IS_IN_SCROLL_MENU
     * set, or when it is not attached to an activity.
     */
    private fun sendScreenTrackingForVideoPlay(title: String, id: String) {
        if (!requireArguments().getBoolean("BUNDLE_IS_IN_SCROLL_MENU", false)) {
            activity?.let { AnalyticsManager.sendScreenTrackingForVideoPlay(it, title, id) }
        }
    }

    private fun sendScreenTrackingForVideoWindow(title: String, id: String) {
        if (!requireArguments().getBoolean("BUNDLE_IS_IN_SCROLL_MENU", false)) {
            activity?.let { AnalyticsManager.sendScreenTrackingForVideoWindow(it, title, id) }
        }
    }

    /**
     * The header is inflated with the container only for layout params and is not attached; the
     * adapter later places it as row 0.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoBinding.inflate(layoutInflater, container, false)
        tabLayoutBinding = ViewVideoHeaderTabBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    /**
     * All three references hold views, so they are cleared to keep nothing from the destroyed view
     * hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
        tabLayoutBinding = null
    }

    /**
     * Together with the RESUMED collector below, each resume fetches and redraws the list.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YLCustomView.customFragmentView(this, binding!!.root)
        // Each of the two tabs gets a selected/enabled background from the design settings and a
        // tag naming the style for its index.
        arrayOf(tabLayoutBinding!!.contentTabButton1, tabLayoutBinding!!.contentTabButton2).forEachIndexed { index, button ->
            designSettings?.let {
                val drawable = StateListDrawable()
                drawable.addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(it.list.accessoryColor))
                drawable.addState(intArrayOf(android.R.attr.state_enabled), ColorDrawable(it.list.backgroundColor))
                button.setBackgroundDrawable(drawable)
                button.setTextColor(
                    ColorUtils.setAlphaComponent(it.list.bodyTextColor, 153),
                    it.list.backgroundColor,
                    it.list.backgroundColor
                )
            }
            // Tab index maps to the style with the same ordinal, matching the check in
            // updateTabSelection.
            button.tag = YLVideoData.Style.values()[index]
            button.setOnClickListener {
                val tag = it.tag as YLVideoData.Style
                updateTabSelection(tag)
            }
        }

        // The style button's click listener is attached only when design settings exist.
        designSettings?.let {
            tabLayoutBinding!!.videoTabCounts.setBackgroundColor(it.list.backgroundColor)
            tabLayoutBinding!!.label.setTextColor(it.list.bodyTextColor)
            tabLayoutBinding!!.btn.setOnClickListener { showStyleButton(null) }
        }

        // Taps on entries whose linkUri equals Uri.EMPTY do nothing.
        adapter = MyAdapter(requireActivity(), designSettings, tabLayoutBinding!!) { content ->
            if (content.linkUri != Uri.EMPTY) {
                val activity = activity
                if (activity is YLMainActivity) {
                    activity.fadeoutStop()
                }

                // Hosts ending in youtube.com are handed to an external app through a vnd.youtube
                // URI instead of the view model.
                if (content.linkUri.host?.endsWith("youtube.com") == true) {
                    // The id is the third path segment: "/embed/abc" splits to ["", "embed",
                    // "abc"] giving "abc", while "/watch" gives null and the tap is ignored.
                    val videoId = content.linkUri.path?.split("/")?.getOrNull(2)
                    if (!videoId.isNullOrBlank()) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
                        intent.putExtra("VIDEO_ID", videoId)
                        try {
                            startActivity(intent)
                        } catch (_: ActivityNotFoundException) {
                            // YouTube未インストール
                        }
                        // Sent after the try block, so the play event is tracked even if no app
                        // could handle the intent.
                        sendScreenTrackingForVideoPlay(content.title, content.id)
                    }
                } else {
                    // A non-null return is treated as an error whose message is shown in a long
                    // snackbar.
                    viewModel.playMovie(requireActivity(), content.linkUri)?.let { error ->
                        requireActivity().makeSnackbar(requireView(), error.message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
        binding!!.list.adapter = adapter
        binding!!.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Collection starts when the fragment reaches RESUMED and is cancelled when it drops
        // below, so header updates only touch views while they exist.
        viewLifecycleOwner.lifecycleScope.launch {
            this@YLVideoFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.videoFlow.filterNotNull().collect { result ->
                    result
                        .onSuccess { data ->
                            sendScreenTrackingForVideoWindow(data.title, data.id)
                            // reset
                            tabLayoutBinding!!.videoTabCounts.visibility = View.GONE
                            tabLayoutBinding!!.videoTabSegment.visibility = View.GONE
                            // The label shows the entry count through the format string.
                            tabLayoutBinding!!.label.text = getString(R.string.video_counts_label).format(data.contents.size)

                            // The branches are mutually exclusive: the tab bar, the count header
                            // with style button, or no header, each ending in setListStyle with
                            // the data's style.
                            if (data.headerVisibility) {
                                if (data.tabType == YLVideoData.HeaderType.TAB) {
                                    tabLayoutBinding!!.videoTabSegment.visibility = View.VISIBLE
                                    updateTabSelection(data.style)
                                } else {
                                    tabLayoutBinding!!.videoTabCounts.visibility = View.VISIBLE
                                    showStyleButton(data.style)
                                }
                            } else {
                                setListStyle(data.style)
                            }

                            // The style is applied before the contents, so the full refresh
                            // rebinds cells in the new layout.
                            adapter!!.contents = data.contents
                            adapter!!.notifyDataSetChanged()
                        }.onFailure {
                            showReloadDataErrorSnackbar()
                        }
                }
            }
        }
    }

    /**
     * Runs the base reload and then asks the view model to refetch; results arrive through
     * videoFlow.
     */
    override fun reloadData() {
        super.reloadData()
        viewModel.reloadData()
    }
}
