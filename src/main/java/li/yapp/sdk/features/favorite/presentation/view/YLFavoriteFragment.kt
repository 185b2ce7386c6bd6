/*
 * Shows a favorites feed in one of two modes: a two-column staggered grid of cards, or a
 * horizontal, page-snapping detail pager with a toolbar of action icons. Feed data comes from
 * FavoriteViewModel.uiState; a Success state goes through setData into FavoriteAdapter, which
 * binds each entry's colors, text and image into a MyViewHolder. Tapping a grid card opens a new
 * instance of this fragment in Horizontal mode and passes it the feed JSON, the start index and
 * the image size cache in its arguments, with the card image as a shared transition element. The
 * pager reports its current page back through setTargetFragment and setTransitionPosition. On
 * return, the grid uses that position and the visible range it saved in onPause to decide whether
 * to scroll or to wait for the shared-element transition.
 */
package li.yapp.sdk.features.favorite.presentation.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.reflect.TypeToken
import com.joooonho.SelectableRoundedImageView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.analytics.constants.AnalyticsFavoriteScreenType
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.core.util.YLImageUtil
import li.yapp.sdk.core.util.YLWindowUtil
import li.yapp.sdk.databinding.FragmentFavoriteBinding
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.features.favorite.data.api.YLFavoriteJSON
import li.yapp.sdk.features.favorite.presentation.viewmodel.FavoriteViewModel
import li.yapp.sdk.model.YLRedirectConfig
import li.yapp.sdk.support.YLGlideSupport
import li.yapp.sdk.view.YLLinearLayoutWithMaxHeight
import org.joda.time.DateTime
import java.util.concurrent.ConcurrentHashMap

@AndroidEntryPoint(YLBaseFragment::class)
class YLFavoriteFragment : Hilt_YLFavoriteFragment() {

    companion object {

        const val TAG = "YLScrollMenuFragment"
    }

    /**
     * Picks both the RecyclerView layout manager and the binding rules. StaggeredGrid is the
     * two-column vertical list with no toolbar; Horizontal is the snapping pager that shows
     * summaries and the toolbar.
     */
    enum class LayoutType {

        StaggeredGrid,

        Horizontal
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView. Every binding!! in this class depends on
     * being called between those two points.
     */
    private var binding: FragmentFavoriteBinding? = null
    /**
     * Holds the same instance that is assigned to the RecyclerView, so onPause and the scroll
     * listener can query visible positions without casting the RecyclerView's own manager.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Index the list scrolls to once data is set. It is read from the arguments in onViewCreated,
     * overwritten in onPause in Horizontal mode, and overwritten on return to the grid when the
     * returned position was off screen.
     */
    private var startIndex = 0

    // 遷移してきた時にonResume()で再読み込みしないためのフラグ
    var skipReload = false

    // 遷移してきた時にonResume()で画面計測を行うためのパラメータ
    private var screenType: AnalyticsFavoriteScreenType? = null
    private var feedId: String = ""

    /**
     * Reads the mode from the arguments bundle, with the typed getSerializable on API 33 and up
     * and the deprecated untyped get with a safe cast below that. A missing bundle, a missing key
     * or a wrong type all fall back to StaggeredGrid. It is lazy so that the arguments are read at
     * first use (onCreate), not at construction, before they are set.
     */
    private val layoutTypeLazy = lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("BUNDLE_KEY_LAYOUT_TYPE", LayoutType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.get("BUNDLE_KEY_LAYOUT_TYPE") as? LayoutType
            }
        } ?: LayoutType.StaggeredGrid
    }
    val layoutType by layoutTypeLazy

    /**
     * Kept as a fragment field, not tied to the view, so its items survive onDestroyView when the
     * fragment goes to the back stack. The grid-return check in onViewCreated counts on those
     * items still being there.
     */
    private val adapter = FavoriteAdapter()
    /**
     * Maps an entry's contentImageUrl to the pixel size of its loaded bitmap. Binding consults it
     * when the entry gives no size of its own. It is serialized into the arguments of the detail
     * fragment, which replaces its own map with that copy in onViewCreated.
     */
    private var imageSizeCache = ConcurrentHashMap<String, YLImageUtil.Size>()

    // 横スクロールの画面から戻った時の位置
    private var transitionPosition = -1

    // StaggeredGridLayoutのfirst~lastの位置
    var firstAndLastPosition: Pair<Int, Int> = Pair(0, 0)

    //region UI State
    private val viewModel by viewModels<FavoriteViewModel>()
    //endregion

    class MyItem(
        var originalJson: YLFavoriteJSON,
        var entry: YLFavoriteJSON.Entry,
        var isFavorite: Boolean
    ) {
        // The entry id serves both as the image's transitionName and as the shared-element name in
        // the fragment transaction. Both the grid card and the pager card get the same name for
        // the same entry, which lets the transition pair them.
        fun getTransitionName(): String {
            return entry.id
        }
    }

    /**
     * animationStarted is the adapter's timestamp copied when the holder is created, not when it
     * is bound. The fade-in check in onBindViewHolder compares against that copy.
     */
    inner class MyViewHolder(
        itemView: LinearLayout,
        val animationStarted: DateTime
    ) : RecyclerView.ViewHolder(itemView) {

        val cardView: CardView = itemView.findViewById(R.id.cardView)
        val imageView: SelectableRoundedImageView = itemView.findViewById(R.id.imageView)
        val textComponent: YLLinearLayoutWithMaxHeight = itemView.findViewById(R.id.textComponent)       // 文字+背景
        val textView: TextView = itemView.findViewById(R.id.textView)
        val detailView: TextView = itemView.findViewById(R.id.detailView)

        val textComponent2: YLLinearLayoutWithMaxHeight = itemView.findViewById(R.id.textComponent2)     // 文字+背景
        val textView2: TextView = itemView.findViewById(R.id.textView2)
        val detailView2: TextView = itemView.findViewById(R.id.detailView2)

        /**
         * Per-bind values copied from the parsed category. They are stored on the holder because
         * the Glide callback runs later and needs the same values for image corners and margins.
         */
        var margin: Int = 0
        var cornerRadius: Float = 0f
        var borderWidth: Int = 0

        /**
         * In Horizontal mode each cell fills the pager's height and centres its card. Changing
         * layoutParams here relies on inflate(..., parent, false) having already created params
         * for the root.
         */
        init {
            if (layoutType == LayoutType.Horizontal) {
                itemView.gravity = Gravity.CENTER
                itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        /**
         * Casts to MarginLayoutParams, which throws if the parent gives a different params type.
         * Assigning the params back makes the view lay out again with the new margins.
         */
        fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).run {
                setMargins(left, top, right, bottom)
                view.layoutParams = this
            }
        }
    }

    /**
     * Inner so that it can read layoutType, imageSizeCache and the fragment's context, activity
     * and parentFragmentManager while binding and on clicks.
     */
    inner class FavoriteAdapter : RecyclerView.Adapter<MyViewHolder>() {

        var items = ArrayList<MyItem>()
        /**
         * Reset on each setData. Holders created shortly afterwards carry this time, so in
         * Horizontal mode only cards bound within 300 ms of it fade in.
         */
        var animationStarted = DateTime()

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The entry's own viewType value is passed through; onCreateViewHolder inflates the same
         * cell layout in both of its branches.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].entry.viewType
        }

        /**
         * Builds a new list rather than clearing the old one, and marks every entry as a favorite
         * to start with. The caller must call notifyDataSetChanged afterwards.
         */
        fun setData(json: YLFavoriteJSON) {
            items = ArrayList()
            json.feed.entry.forEach {
                items.add(MyItem(json, it, true))
            }
            animationStarted = DateTime()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return when (viewType) {
                0 -> {
                    MyViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.cell_favorite_default, parent, false) as LinearLayout,
                        animationStarted
                    )
                }
                else -> {
                    MyViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.cell_favorite_default, parent, false) as LinearLayout,
                        animationStarted
                    )
                }
            }
        }

        /**
         * Styles the card from the entry's parsed category, fills title and summary according to
         * the mode, and starts the image load. Which text block ends up visible in Horizontal mode
         * is decided later, in the image callback. It also sets item padding and the click
         * handler.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val item = items[position]
            val entry = item.entry

            val requireContext = requireContext()
            val parsedData = entry.getParsedCategory(requireContext)

            holder.cornerRadius = parsedData.cornerRadius
            // The outer margin comes from the feed's category, not the entry's, so every card in a
            // feed gets the same spacing.
            holder.margin = item.originalJson.feed.getParsedCategory(requireContext).margin
            holder.borderWidth = parsedData.borderWidth

            val borderDrawable = GradientDrawable().apply {
                setStroke(holder.borderWidth, parsedData.borderColor)
                cornerRadius = holder.cornerRadius
            }

            // Keeps the category's RGB but forces the alpha to about 70% (255 × 0.7 rounds to
            // about 179), whatever alpha the category color had.
            val backgroundColor = Color.argb(
                Math.round(255f * 0.7f),
                Color.red(parsedData.backgroundColor),
                Color.green(parsedData.backgroundColor),
                Color.blue(parsedData.backgroundColor)
            )

            borderDrawable.setColor(backgroundColor)

            // The stroked GradientDrawable becomes the card background, so the border follows the
            // card radius. Turning off preventCornerOverlap stops CardView from adding inner
            // padding for the rounded corners.
            holder.cardView.apply {
                radius = holder.cornerRadius
                background = borderDrawable
                preventCornerOverlap = false
            }

            // 上側のcornerRadiusを0にする
            val backgroundDrawable = GradientDrawable().apply {
                setColor(backgroundColor)

                // GradientDrawable takes x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left. Zeroing the first four values squares the top corners, so the text
                // block joins flat under the image and is rounded only at the card's bottom.
                cornerRadii = floatArrayOf(
                    0f,
                    0f,
                    0f,
                    0f,
                    holder.cornerRadius,
                    holder.cornerRadius,
                    holder.cornerRadius,
                    holder.cornerRadius
                )
            }

            holder.textComponent2.background = backgroundDrawable
            holder.textComponent.background = backgroundDrawable

            // Both text blocks are inset by the border width on the left, right and bottom so they
            // sit inside the stroke. The top stays 0 so they meet the image edge.
            holder.setViewMargins(
                holder.textComponent2,
                holder.borderWidth,
                0,
                holder.borderWidth,
                holder.borderWidth
            )

            holder.setViewMargins(
                holder.textComponent,
                holder.borderWidth,
                0,
                holder.borderWidth,
                holder.borderWidth
            )

            // Only the pager sizes cards against the screen. Grid cards keep the sizes from their
            // layout.
            if (layoutType == LayoutType.Horizontal) {
                val margin = holder.margin

                // 全体の高さ
                val totalHeight =
                    (YLWindowUtil.getContentsAreaHeight(requireActivity()) - requireActivity().resources.getDimension(R.dimen.favorite_toolbar_height).toInt() - margin / 2 * 2).toFloat()

                // Example: a 1800 px content area, a 150 px toolbar and a margin of 15 give 1800 −
                // 150 − 14 = 1636, because margin / 2 * 2 drops an odd margin to the next even
                // number. The top text block is then capped at 545 px, one third of that.
                holder.textComponent.maxHeight = (totalHeight * (1f / 3f)).toInt()

                // 画像
                holder.cardView.layoutParams.width =
                    (YLWindowUtil.getApplicationDisplayWidth(requireActivity()) * 0.837f).toInt()

                // A holder created at t=0 after setData and bound at t=100 ms fades in over 500
                // ms. The same holder rebound at t=2 s does not, because its stored time is more
                // than 300 ms old.
                val duration = 300
                holder.cardView.apply {
                    if (holder.animationStarted.plusMillis(duration).isAfter(DateTime())) {
                        AlphaAnimation(0.0f, 1.0f).apply {
                            setDuration(500)
                            setStartTime(0)
                            interpolator = AccelerateDecelerateInterpolator()
                            startAnimation(this)
                        }
                    }
                }
            }

            // This is the default for every bind, including recycled holders. The Horizontal image
            // callback may swap the two blocks later.
            holder.textComponent.visibility = View.VISIBLE
            holder.textComponent2.visibility = View.GONE

            // タイトル
            val hideTitle = entry.title.isNullOrEmpty()

            // Both title views are filled because either text block may end up visible. An empty
            // or null title hides both.
            if (hideTitle) {
                holder.textView.visibility = View.GONE
                holder.textView2.visibility = View.GONE
            } else {
                if (layoutType == LayoutType.Horizontal) {
                    // レイアウトが生成されてから実行する
                    holder.textView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            holder.textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            holder.textView.setPadding(
                                holder.textView.paddingLeft,
                                holder.textView.paddingTop,
                                holder.textView.paddingRight,
                                holder.textView.paddingBottom
                            )
                        }
                    })
                }

                holder.textView.visibility = View.VISIBLE
                holder.textView.text = item.entry.title
                holder.textView.setTextColor(parsedData.titleColor)
                holder.textView.textSize = parsedData.titleFontSize.toFloat()
                // setPadding order is left, top, right, bottom, so padding must hold at least four
                // values in that order.
                holder.textView.setPadding(
                    parsedData.padding[0],
                    parsedData.padding[1],
                    parsedData.padding[2],
                    parsedData.padding[3]
                )

                holder.textView2.visibility = View.VISIBLE
                holder.textView2.text = item.entry.title
                holder.textView2.setTextColor(parsedData.titleColor)
                holder.textView2.textSize = parsedData.titleFontSize.toFloat()
                holder.textView2.setPadding(
                    parsedData.padding[0],
                    parsedData.padding[1],
                    parsedData.padding[2],
                    parsedData.padding[3]
                )
            }

            // サマリー
            when (layoutType) {
                // The grid never shows summaries, even when the entry has one.
                LayoutType.StaggeredGrid -> {
                    holder.detailView.visibility = View.GONE
                    holder.detailView2.visibility = View.GONE
                }
                LayoutType.Horizontal -> {
                    val summary = item.entry.summary
                    if (summary.isNullOrEmpty()) {
                        holder.detailView.visibility = View.GONE
                        holder.detailView2.visibility = View.GONE
                    } else {
                        // レイアウトが生成されてから実行する
                        holder.detailView.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                holder.detailView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                holder.detailView.setPadding(
                                    holder.detailView.paddingLeft,
                                    holder.detailView.paddingTop,
                                    holder.detailView.paddingRight,
                                    holder.detailView.paddingBottom
                                )
                            }
                        })

                        holder.detailView.visibility = View.VISIBLE
                        holder.detailView.text = item.entry.summary
                        holder.detailView.setTextColor(parsedData.detailTextColor)
                        holder.detailView.textSize = parsedData.detailTextFontSize.toFloat()
                        // Top padding is 0 so the summary follows the title directly; the side and
                        // bottom padding match the title's.
                        holder.detailView.setPadding(
                            parsedData.padding[0],
                            0,
                            parsedData.padding[2],
                            parsedData.padding[3]
                        )

                        holder.detailView2.visibility = View.VISIBLE
                        holder.detailView2.text = item.entry.summary
                        holder.detailView2.setTextColor(parsedData.detailTextColor)
                        holder.detailView2.textSize = parsedData.detailTextFontSize.toFloat()
                        holder.detailView2.setPadding(
                            parsedData.padding[0],
                            0,
                            parsedData.padding[2],
                            parsedData.padding[3]
                        )
                    }
                }
            }

            // 画像
            val hideImage = entry.content?.src.isNullOrEmpty()

            // An entry whose content src is null or empty gets no image. It also gets no
            // transitionName and no tag, so a tap on it navigates without a shared element.
            holder.imageView.apply {
                if (hideImage) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE

                    var imageSize = item.entry.getContentImageSize(requireContext())

                    // The entry's own size has priority. A size measured by an earlier load of the
                    // same URL is used only when the entry gives none.
                    if (imageSize == null && imageSizeCache.containsKey(item.entry.contentImageUrl)) {
                        imageSize = imageSizeCache[item.entry.contentImageUrl]
                    }

                    // The size hint is passed to the fitCenter request before the bitmap is known.
                    // The listener then records the real size and finishes the layout, which
                    // depends on the bitmap's proportions.
                    YLGlideSupport.with(this@YLFavoriteFragment)
                        .fitCenter(
                            item.entry.contentImageUrl,
                            this,
                            imageSize,
                            object : RequestListener<Bitmap> {

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Records the decoded bitmap size so later binds, and the
                                    // detail fragment through the arguments, can size the view
                                    // before loading.
                                    imageSizeCache.put(
                                        item.entry.contentImageUrl,
                                        YLImageUtil.Size(resource.width, resource.height)
                                    )

                                    // radiusをdpに変換する
                                    val cornerRadiusDp =
                                        holder.cornerRadius / BaseApplication.getDensity(requireActivity())
                                    // setCornerRadiiDP takes dp, so the pixel radius is divided by
                                    // the display density. For example, 24 px at density 3 gives 8
                                    // dp.
                                    when (layoutType) {
                                        LayoutType.StaggeredGrid -> {
                                            holder.imageView.setCornerRadiiDP(
                                                cornerRadiusDp,
                                                cornerRadiusDp,
                                                0f,
                                                0f
                                            )

                                            holder.setViewMargins(
                                                holder.imageView,
                                                holder.borderWidth,
                                                holder.borderWidth,
                                                holder.borderWidth,
                                                0
                                            )
                                        }

                                        // The image is scaled to the card width. A 1000×500 bitmap
                                        // in an 837 px wide card gives a height of 500 × 0.837 =
                                        // 418.5 px.
                                        LayoutType.Horizontal -> {
                                            // 画像の高さ
                                            val height =
                                                resource.height * (holder.cardView.layoutParams.width / resource.width.toFloat())

                                            // 横長画像かどうか
                                            // 全体の高さ
                                            val totalHeight =
                                                (YLWindowUtil.getContentsAreaHeight(requireActivity()) - requireActivity().resources.getDimension(
                                                    R.dimen.favorite_toolbar_height
                                                )
                                                    .toInt() - holder.margin / 2 * 2).toFloat()

                                            // With the 1636 px total from the earlier example, the
                                            // limit is about 1090 px. A 418.5 px image falls under
                                            // it and keeps the text below the image; a taller one
                                            // switches to the second text block.
                                            val isLongImage = height < totalHeight * (2f / 3f)

                                            if (isLongImage) {
                                                holder.textComponent.visibility = View.VISIBLE
                                                holder.textComponent2.visibility = View.GONE

                                                holder.imageView.setCornerRadiiDP(
                                                    cornerRadiusDp,
                                                    cornerRadiusDp,
                                                    0f,
                                                    0f
                                                )

                                                holder.setViewMargins(
                                                    holder.imageView,
                                                    holder.borderWidth,
                                                    holder.borderWidth,
                                                    holder.borderWidth,
                                                    0
                                                )
                                            } else {
                                                // Here the second text block is shown, capped at one
                                                // third of the scaled image height, and the image
                                                // gets all four radii and the border inset on every
                                                // side.
                                                holder.textComponent.visibility = View.GONE
                                                holder.textComponent2.visibility = View.VISIBLE

                                                // 最大高さをつくる
                                                holder.textComponent2.maxHeight =
                                                    (height / 3.0).toInt()

                                                holder.imageView.setCornerRadiiDP(
                                                    cornerRadiusDp,
                                                    cornerRadiusDp,
                                                    cornerRadiusDp,
                                                    cornerRadiusDp
                                                )

                                                holder.setViewMargins(
                                                    holder.imageView,
                                                    holder.borderWidth,
                                                    holder.borderWidth,
                                                    holder.borderWidth,
                                                    holder.borderWidth
                                                )
                                            }
                                        }
                                    }

                                    // Returning false lets Glide set the bitmap on the target as
                                    // usual; the listener only adds sizing and styling on top of
                                    // that.
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }
                            }
                        )

                    // Set only when there is an image. It pairs with the addSharedElement call on
                    // click and with the pager card of the same entry.
                    transitionName = item.getTransitionName()
                    holder.itemView.tag = "item_" + item.getTransitionName()
                }
            }

            // Each cell gets half the margin on every side, and setData gives the RecyclerView the
            // other half. With a margin of 16, neighbouring cards end up 8 + 8 = 16 px apart, and
            // the outer edges get 8 + 8 = 16 px too.
            if (holder.margin > 0) {
                holder.itemView.setPadding(
                    holder.margin / 2,
                    holder.margin / 2,
                    holder.margin / 2,
                    holder.margin / 2
                )
            } else {
                holder.itemView.setPadding(0, 0, 0, 0)
            }

            // 選択
            holder.itemView.setOnClickListener {
                // 計測処理
                val screenType = when (item.originalJson.feed.type) {
                    "coupon" -> AnalyticsFavoriteScreenType.Coupon
                    "shop" -> AnalyticsFavoriteScreenType.Shop
                    else -> AnalyticsFavoriteScreenType.Mixed
                }
                // The tap is tracked in both modes. Only the event name differs, chosen by
                // trackEventForListItemTapped.
                trackEventForListItemTapped(screenType, item.originalJson.feed.id)

                // In the pager a tap ends after tracking; only grid cards open the detail view.
                if (layoutType != LayoutType.StaggeredGrid) {
                    return@setOnClickListener
                }

                // The detail fragment gets the whole feed as JSON, so it can show it without a
                // reload, and starts at the tapped card's current adapter position.
                val bundle = Bundle()
                bundle.putSerializable("BUNDLE_KEY_LAYOUT_TYPE", LayoutType.Horizontal)
                bundle.putInt("BUNDLE_KEY_LAYOUT_MANAGER_START_INDEX", holder.bindingAdapterPosition)
                bundle.putString(
                    "BUNDLE_KEY_TRANSITION_JSON",
                    YLGsonUtil.gson().toJson(item.originalJson)
                )

                // 画像サイズのキャッシュを引き継ぐ
                bundle.putString(
                    "BUNDLE_KEY_IMAGE_SIZE_CACHE",
                    YLGsonUtil.gson().toJson(imageSizeCache)
                )

                // 横スクロールの詳細画面
                val fragment = YLFavoriteFragment()
                fragment.arguments = bundle
                // Gives the detail fragment a reference back to this grid, which its scroll
                // listener uses to report the current page through setTransitionPosition.
                fragment.setTargetFragment(this@YLFavoriteFragment, 0)

                val transaction = parentFragmentManager.beginTransaction()
                // A shared element is added only when the card has a visible image, since only
                // then does the image carry the matching transitionName.
                if (holder.imageView.visibility == View.VISIBLE) {
                    transaction.addSharedElement(holder.imageView, item.getTransitionName())
                }
                // Replaces this fragment in its own container, so the grid's view is destroyed but
                // the fragment stays on the back stack with its adapter, transitionPosition and
                // firstAndLastPosition fields.
                transaction
                    .replace(this@YLFavoriteFragment.id, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * Called for every Success state from the view model. It requires a live binding, which the
     * collector in onViewCreated guarantees because it runs in the view lifecycle scope.
     */
    private fun setData(json: YLFavoriteJSON) {
        adapter.setData(json)
        adapter.notifyDataSetChanged()

        if (json.feed.entry.isEmpty()) {
            binding!!.emptyMessage.visibility = View.VISIBLE
        } else {
            binding!!.emptyMessage.visibility = View.GONE
        }

        // The RecyclerView takes the other half of the category margin; see the item padding in
        // onBindViewHolder.
        val margin = json.feed.getParsedCategory(requireContext()).margin
        binding!!.recyclerView.setPadding(
            margin / 2,
            margin / 2,
            margin / 2,
            margin / 2
        )

        // The scroll goes to startIndex after the new items are in place. The toolbar is built for
        // the same index, because in Horizontal mode it shows the actions of the current page.
        binding!!.recyclerView.scrollToPosition(startIndex)
        updateToolbar(startIndex)

        // 計測処理
        val screenType = when {
            json.feed.type == "coupon" -> AnalyticsFavoriteScreenType.Coupon
            json.feed.type == "shop" -> AnalyticsFavoriteScreenType.Shop
            else -> AnalyticsFavoriteScreenType.Mixed
        }
        // Each successful load sends a screen event for the current mode.
        trackScreen(screenType, json.feed.id)

        // 次回の画面計測用に保存しておく
        this.screenType = screenType
        // Kept so that onResume can resend the screen event when it skips the reload, and so the
        // like toggle can report the state change.
        this.feedId = json.feed.id
    }

    /**
     * The same tap is reported as a list event in the grid and as a detail event in the pager.
     */
    private fun trackEventForListItemTapped(
        screenType: AnalyticsFavoriteScreenType,
        feedId: String
    ) {
        when (layoutType) {
            LayoutType.StaggeredGrid -> {
                AnalyticsManager.sendEventForFavoriteListItemTapped(
                    requireActivity().application,
                    screenType,
                    feedId
                )
            }
            LayoutType.Horizontal -> {
                AnalyticsManager.sendEventForFavoriteDetailItemTapped(
                    requireActivity().application,
                    screenType,
                    feedId
                )
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun updateLikeIcon(view: ImageView, favorite: Boolean) {
        // The two icon paths are resolved against the app's API base by YLAPIUtil.getAbsoluteUrl,
        // then loaded into the toolbar cell.
        val url = if (favorite) {
            YLAPIUtil.getAbsoluteUrl(requireContext(), "static/2x/icon/ico_like-selected.png")
        } else {
            YLAPIUtil.getAbsoluteUrl(requireContext(), "static/2x/icon/ico_like.png")
        }

        YLGlideSupport.with(this)
            .centerInside(url, view)
    }

    /**
     * Picks list or detail screen tracking from layoutType. It is called from setData and from
     * onResume when the reload is skipped.
     */
    private fun trackScreen(
        screenType: AnalyticsFavoriteScreenType,
        feedId: String
    ) {
        when (layoutType) {
            LayoutType.StaggeredGrid -> {
                AnalyticsManager.sendScreenTrackingForFavoriteList(
                    requireContext(),
                    screenType,
                    feedId
                )
            }
            LayoutType.Horizontal -> {
                AnalyticsManager.sendScreenTrackingForFavoriteDetail(
                    requireContext(),
                    screenType,
                    feedId
                )
            }
        }
    }

    /**
     * Rebuilds the toolbar cells for the item at position p. It is called after each data set and
     * on every pager scroll that has a fully visible page.
     */
    private fun updateToolbar(p: Int) {
        // A negative position, such as -1 for "no position", is treated as the first item.
        val position = if (p < 0) 0 else p

        val inflater = LayoutInflater.from(context)

        // Old cells are dropped first, so a call with an out-of-range position leaves the toolbar
        // empty.
        binding!!.favoriteToolbar.removeAllViews()

        if (adapter.items.count() > position) {
            val item = adapter.items[position]

            for (toolbar in item.entry.toolbar) {
                val view = inflater.inflate(
                    R.layout.cell_favorite_toolbar,
                    binding!!.favoriteToolbar,
                    false
                )

                val imageView = view.findViewById<ImageView>(R.id.image_view)

                // The cell is added before its content is checked, so an entry without a content
                // src still takes a toolbar slot, with no image and no click handler.
                binding!!.favoriteToolbar.addView(view)

                if (!toolbar.content.src.isNullOrEmpty()) {
                    // リンクがあるか確認する
                    var isLinked = false

                    // お気に入り操作のリンクがある場合はリンク処理をする
                    var url: String? = null
                    // Uses the first link whose href starts with the native favorite action; links
                    // with a null or empty href are skipped.
                    for (link in toolbar.link) {
                        if (link.href == null || link.href.isEmpty()) {
                            continue
                        }

                        if (!link.href.startsWith("native:/action/favorite")) {
                            continue
                        }

                        url = link.href
                        break
                    }

                    if (url != null) {
                        isLinked = true

                        val uri = Uri.parse(url)
                        // A favorite link is wired as a like toggle only when its URL has an id
                        // query parameter. The icon shows the item's local isFavorite state
                        // instead of the entry's image.
                        if (uri.getQueryParameter("id") != null) {
                            updateLikeIcon(imageView, item.isFavorite)

                            // 選択
                            view.setOnClickListener {
                                // お気に入り状態を切り替える
                                item.isFavorite = !item.isFavorite
                                val isFavorite = item.isFavorite
                                updateLikeIcon(imageView, isFavorite)
                                // The link itself saves the change (the router's favourite action).
                                YLRedirectConfig.from(this).fakeEntry(url).redirect()
                                // The state event is sent only after setData or the argument JSON
                                // has set screenType. The new value is sent with the entry id.
                                screenType?.let {
                                    AnalyticsManager.sendEventForFavoriteDetailStateChanged(requireActivity().application, it, item.entry.id, isFavorite)
                                }
                            }
                        }
                    }

                    // Entries without a favorite action show their own image, and a tap opens the
                    // first link's href through an ACTION_VIEW intent.
                    if (!isLinked) {
                        YLGlideSupport.with(this)
                            .centerInside(toolbar.content.src, imageView)

                        view.setOnClickListener {
                            // リンク先を開く
                            val href = toolbar.link.firstOrNull()?.href
                            if (!href.isNullOrEmpty()) {
                                // Any exception from startActivity, for example when no app can
                                // handle the URI, is swallowed, and the tap does nothing.
                                runCatching {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(href)))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the grid listens for savedFavorites events and reloads the feed on each one. The
     * launchWhenCreated block suspends while the fragment is below CREATED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (layoutType == LayoutType.StaggeredGrid) {
            lifecycleScope.launchWhenCreated {
                EventSingleton.savedFavorites
                    .events
                    .collect { reloadData() }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favorite, container, false)
    }

    /**
     * The adapter outlives the view, so it is detached from the RecyclerView before the binding is
     * dropped. This stops the adapter from keeping the destroyed view hierarchy alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding!!.recyclerView.adapter = null
        binding = null
    }

    /**
     * Runs before the grid's view is destroyed by a replace. The range it saves here is what
     * onViewCreated checks when the user comes back.
     */
    override fun onPause() {
        when (layoutType) {
            LayoutType.StaggeredGrid -> {
                val staggeredGridLayoutManager =
                    layoutManager as StaggeredGridLayoutManager?
                var lastVisibleItemPosition = Integer.MAX_VALUE
                var firstVisibleItemPosition = -1

                if (staggeredGridLayoutManager != null) {
                    // One slot per span. The loop keeps the smallest first-visible position in
                    // lastVisibleItemPosition, and the next loop keeps the largest last-visible
                    // position in firstVisibleItemPosition.
                    val positions = IntArray(staggeredGridLayoutManager.spanCount)
                    staggeredGridLayoutManager.findFirstVisibleItemPositions(positions)
                    for (position in positions) {
                        if (lastVisibleItemPosition > position) {
                            lastVisibleItemPosition = position
                        }
                    }

                    staggeredGridLayoutManager.findLastVisibleItemPositions(positions)

                    for (position in positions) {
                        if (firstVisibleItemPosition < position) {
                            firstVisibleItemPosition = position
                        }
                    }
                }

                // If nothing was measured, for example with no layout manager, MAX_VALUE is still
                // greater than -1, so both reset to 0. The saved pair then covers only position 0.
                if (lastVisibleItemPosition > firstVisibleItemPosition) {
                    lastVisibleItemPosition = 0
                    firstVisibleItemPosition = 0
                }

                firstAndLastPosition =
                    Pair(lastVisibleItemPosition, firstVisibleItemPosition)
            }
            LayoutType.Horizontal -> {
                val linearLayoutManager = layoutManager as? LinearLayoutManager

                // The pager remembers its fully visible page, or 0 when the cast fails, so it
                // returns to the same page when its view is rebuilt.
                startIndex = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            }
        }

        super.onPause()
    }

    /**
     * onViewCreated sets skipReload when the feed came in the arguments. Such a fragment sends its
     * first screen event here instead of reloading, and later resumes reload as normal.
     */
    override fun onResume() {
        super.onResume()

        if (skipReload) {
            // 遷移してきた場合は再読み込みしない
            skipReload = false
            screenType?.let { trackScreen(it, feedId) }
        } else {
            reloadData()
        }
    }

    /**
     * The view model fetches from the tab bar link's href; results come back through uiState.
     */
    override fun reloadData() {
        viewModel.reloadData(getTabbarLink().href)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment's view is bound here, not in onCreateView, and released in onDestroyView.
        binding = FragmentFavoriteBinding.bind(view)

        YLCustomView.customFragmentView(this, binding!!.root)

        binding!!.recyclerView.apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            adapter = this@YLFavoriteFragment.adapter
            // Fixed size is declared because item changes do not resize the RecyclerView itself,
            // which lets it skip a full relayout on adapter updates.
            setHasFixedSize(true)
        }

        // 空メッセージの文字色を反映する
        lifecycleScope.launch {
            // The collector is active only while the view is at least STARTED, and it is restarted
            // each time the view is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.emptyMessageColor.collect {
                    binding!!.emptyMessage.setTextColor(it)
                }
            }
        }

        val bundle = arguments ?: Bundle()

        // 0 when absent, which is the case for a grid opened without arguments.
        startIndex = bundle.getInt("BUNDLE_KEY_LAYOUT_MANAGER_START_INDEX", 0)

        when (layoutType) {
            LayoutType.Horizontal -> {
                // The pager is a horizontal LinearLayoutManager. PagerSnapHelper makes each fling
                // settle on one card.
                layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
                binding!!.recyclerView.layoutManager = layoutManager

                // 横スクロールでスナップさせる
                val pagerSnapHelper = androidx.recyclerview.widget.PagerSnapHelper()
                pagerSnapHelper.attachToRecyclerView(binding!!.recyclerView)

                binding!!.recyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        (layoutManager as? LinearLayoutManager)?.also { layoutManager ->
                            val itemPosition = layoutManager
                                .findFirstCompletelyVisibleItemPosition()

                            // During a partial swipe no card is fully visible and the position is
                            // NO_POSITION. Those frames are skipped, so the toolbar and the grid's
                            // transitionPosition change only once a page is fully visible.
                            if (itemPosition != RecyclerView.NO_POSITION) {
                                updateToolbar(itemPosition)
                                targetFragment?.also { parentFragment ->
                                    if (parentFragment is YLFavoriteFragment) {
                                        parentFragment.setTransitionPosition(itemPosition)
                                    }
                                }
                            }
                        }
                    }
                })

                // The enter transition is held until the first pre-draw, when the card images have
                // views with transition names to pair with the grid's shared image.
                postponeEnterTransition()

                binding!!.recyclerView.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {

                    override fun onPreDraw(): Boolean {
                        binding!!.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)

                        startPostponedEnterTransition()
                        return true
                    }
                })

                // toolbarの表示を切り替える
                binding!!.favoriteToolbar.visibility = View.VISIBLE
            }

            // Two columns, vertical, with the toolbar hidden.
            LayoutType.StaggeredGrid -> {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                binding!!.recyclerView.layoutManager = layoutManager

                // A return from the pager is recognised by adapter items already loaded and a
                // non-negative transitionPosition. The saved range decides whether the card the
                // pager ended on is still on screen.
                if (adapter.items.count() > 0 && transitionPosition >= 0) {
                    if (transitionPosition >= firstAndLastPosition.first
                        && firstAndLastPosition.second >= transitionPosition
                    ) {
                        // 一旦遷移を保留にする
                        postponeEnterTransition()

                        binding!!.recyclerView.viewTreeObserver.addOnPreDrawListener(object :
                            ViewTreeObserver.OnPreDrawListener {

                            override fun onPreDraw(): Boolean {
                                binding!!.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)

                                startPostponedEnterTransition()

                                // スパンの割り当てをリセットして再レイアウトする
                                val layoutManager =
                                    layoutManager as StaggeredGridLayoutManager

                                // Clears the grid's cached column assignments so cards are laid
                                // out again after the transition starts.
                                layoutManager.invalidateSpanAssignments()

                                return true
                            }
                        })
                    } else {
                        // The returned position was outside the saved range, so the grid scrolls
                        // to it without waiting for a transition. startIndex is updated too, so
                        // the next setData lands on the same card.
                        startIndex = transitionPosition
                        binding!!.recyclerView.scrollToPosition(startIndex)
                    }
                } else {
                    // The first creation, or a return with no reported position, still waits one
                    // pre-draw and then re-lays out the columns.
                    postponeEnterTransition()

                    binding!!.recyclerView.viewTreeObserver.addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {

                        override fun onPreDraw(): Boolean {
                            binding!!.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)

                            startPostponedEnterTransition()

                            // スパンの割り当てをリセットして再レイアウトする
                            val layoutManager =
                                layoutManager as StaggeredGridLayoutManager

                            layoutManager.invalidateSpanAssignments()

                            return true
                        }
                    })
                }

                // toolbarの表示を切り替える
                binding!!.favoriteToolbar.visibility = View.GONE
            }
        }

        // A non-empty JSON means this fragment was opened from a grid tap. The feed is shown at
        // once and no network reload happens on resume.
        val jsonString = bundle.getString("BUNDLE_KEY_TRANSITION_JSON", "")
        if (jsonString.isNotEmpty()) {
            // Does the same steps as setData except the screen event, which onResume sends because
            // skipReload is set below. This runs after the layout manager is assigned, so
            // scrollToPosition applies to it.
            val json = YLGsonUtil.gson().fromJson<YLFavoriteJSON>(jsonString, YLFavoriteJSON::class.java).apply {
                adapter.setData(this)
                adapter.notifyDataSetChanged()

                val margin = feed.getParsedCategory(requireContext()).margin
                binding!!.recyclerView.setPadding(
                    margin / 2,
                    margin / 2,
                    margin / 2,
                    margin / 2
                )

                binding!!.recyclerView.scrollToPosition(startIndex)
                updateToolbar(startIndex)

                // 計測処理
                screenType = when {
                    feed.type == "coupon" -> AnalyticsFavoriteScreenType.Coupon
                    feed.type == "shop" -> AnalyticsFavoriteScreenType.Shop
                    else -> AnalyticsFavoriteScreenType.Mixed
                }
                // Stored so that onResume and the like toggle have the feed's analytics type and
                // id.
                feedId = feed.id
            }

            // json取得時は画面遷移してきたとみなすため
            skipReload = true
        }

        // 画像サイズのキャッシュがある場合は追加する
        val cacheJsonString = bundle.getString("BUNDLE_KEY_IMAGE_SIZE_CACHE", "")

        // Replaces this fragment's size map with the one the grid serialized. A null parse result
        // leaves the current map in place.
        if (cacheJsonString.isNotEmpty()) {
            val type = object :
                TypeToken<ConcurrentHashMap<String, YLImageUtil.Size>>() {}
                .type

            val sizeCache = YLGsonUtil.gson().fromJson<ConcurrentHashMap<String, YLImageUtil.Size>?>(cacheJsonString, type)

            if (sizeCache != null) {
                this.imageSizeCache = sizeCache
            }
        }

        // Collected in the view lifecycle scope, so setData and its binding!! calls run only while
        // the view exists. An Error state shows the reload snackbar, and Initial changes nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (state) {
                    is FavoriteViewModel.UiState.Success -> setData(state.data)
                    is FavoriteViewModel.UiState.Error -> {
                        showReloadDataErrorSnackbar()
                    }
                    FavoriteViewModel.UiState.Initial -> {}
                }
            }
        }
    }

    /**
     * Called by a detail fragment's scroll listener on its target fragment. The stored value
     * steers the return handling in onViewCreated.
     */
    fun setTransitionPosition(position: Int) {
        transitionPosition = position
    }
}
