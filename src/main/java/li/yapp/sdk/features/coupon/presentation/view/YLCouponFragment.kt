/*
 * Shows a coupon list as a RecyclerView whose rows come from the view model's cells LiveData,
 * which is observed for as long as the view exists. Two app-wide event streams, saved favorites
 * and used coupons, are collected on background scopes that live from onCreate to onDestroy, and
 * each event triggers reloadData on the main thread. reloadData also runs on every resume. The
 * view model calls back through its Callback interface for analytics, opening coupon details or
 * registration, error snackbars and the favorite tap animation. That animation briefly shrinks the
 * card, then restores it and clears the view model's inAnimation flag.
 */
package li.yapp.sdk.features.coupon.presentation.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.ActivityOptions
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView

import com.newrelic.agent.android.instrumentation.Instrumented

import dagger.hilt.android.AndroidEntryPoint

import kotlin.jvm.internal.Ref
import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLFragmentBaseActivity
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.databinding.CellCouponListBinding
import li.yapp.sdk.databinding.FragmentCouponBinding
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.features.coupon.domain.YLCouponCell
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponViewModel
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity
import li.yapp.sdk.model.gson.YLCommonEntry

import transition.TransitionInUpdateListener
import transition.TransitionOutUpdateListener

@AndroidEntryPoint(YLBaseFragment::class)
@Instrumented
class YLCouponFragment : Hilt_YLCouponFragment(), YLCouponViewModel.Callback {

    companion object {
        const val TAG = "YLCouponFragment"
    }

    /**
     * Scoped to this fragment, so the view model outlives view recreation and keeps its cells and
     * flags.
     */
    private val viewModel: YLCouponViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it earlier, as EmptyMessageColorCollector does, throws
     * because it is lateinit.
     */
    lateinit var binding: FragmentCouponBinding
    /**
     * Both scopes are created in onCreate and cancelled in onDestroy, so their collectors follow
     * the fragment's lifetime rather than the view's.
     */
    private lateinit var savedFavoritesScope: CoroutineScope
    private lateinit var usedCouponScope: CoroutineScope

    /**
     * One adapter for the whole fragment lifetime; it is reattached to each new view in
     * onViewCreated and its list is replaced by the cells observer.
     */
    private val adapter: YLCouponAdapter = YLCouponAdapter()

    //==============================================================================================
    // region ライフサイクル
    //==============================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default dispatcher keeps collection off the main thread, so the collectors switch to
        // Main themselves before touching the fragment.
        savedFavoritesScope = CoroutineScope(Dispatchers.Default)
        savedFavoritesScope.launch {
            EventSingleton.savedFavorites.events.collect(FavoriteSaveDoneCollector(this@YLCouponFragment))
        }

        usedCouponScope = CoroutineScope(Dispatchers.Default)
        usedCouponScope.launch {
            EventSingleton.usedCoupon.events.collect(UsedCouponCollector(this@YLCouponFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupon, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling stops both collectors, so events arriving after destruction no longer call
        // reloadData on this fragment.
        savedFavoritesScope.cancel()
        usedCouponScope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cells.removeObservers(this)

        viewModel.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume refreshes the list after returning from the coupon detail or
        // registration screens.
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tab bar link's href becomes the view model's request URL before the view model is
        // attached to the layout.
        viewModel.requestUrl = tabbarLink.href
        // Routes the view model's analytics, navigation, error and animation requests to the
        // Callback overrides below.
        viewModel.callback = this

        // Observed with the view's lifecycle, so updates stop when the view is destroyed; a null
        // list is ignored and the current rows stay.
        viewModel.cells.observe(viewLifecycleOwner) { cells ->
            cells ?: return@observe

            adapter.cells.clear()
            // The adapter gets its own mutable copy, and the whole list is redrawn because no
            // item-level diff is done.
            adapter.cells = cells.toMutableList()
            adapter.notifyDataSetChanged()
        }

        binding.viewModel = viewModel
        binding.list.adapter = adapter

        // Lets the layout's LiveData bindings update only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {

            // Collection runs only while the view is at least STARTED and restarts each time it
            // becomes STARTED again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.emptyMessageColor.collect(EmptyMessageColorCollector(this@YLCouponFragment))
            }
        }
    }

    // endregion ライフサイクル


    //==============================================================================================
    // region データ更新
    //==============================================================================================

    override fun reloadData() {
        // The base class's reload runs first, then the view model fetches the coupon data.
        super.reloadData()
        viewModel.reloadData()
    }

    // endregion データ更新


    //==============================================================================================
    // region アクション
    //==============================================================================================

    /**
     * Favoriteにチェックのついたことを知らせるイベントの発行
     */
    override fun sendFavoriteEvent(couponId: String, couponTitle: String) {
        activity?.let {
            AnalyticsManager.sendEventForCouponMasterFavorite(it, couponId, couponTitle)
        }
    }

    /**
     * スクリーン解析の送信
     */
    override fun sendScreen(title: String, id: String) {
        activity?.let {
            // スクロールナビ内で表示されていないか確認
            if (!this@YLCouponFragment.args.getBoolean("BUNDLE_IS_IN_SCROLL_MENU", false)) {
                AnalyticsManager.sendScreenTrackingForCouponMaster(it, title, id)
            }
        }
    }

    /**
     * クーポン詳細画面を表示
     */
    override fun showCouponDetail(cell: YLCouponCell, vararg sharedElements: Pair<View, String>) {
        // Without a context no intent can be built, so nothing is opened.
        val context = context ?: return

        val intent = Intent(context, YLFragmentBaseActivity::class.java)
        val arguments = Bundle()

        // Entryはダミーのものを作る
        val entry = YLCommonEntry.makeFakeEntry(cell.link)

        // 各値を渡す
        arguments.putString("NO_NAVIGATION_BAR", "1")
        // The detail screen receives a fake entry built from the cell's link, serialized to JSON
        // with Gson.
        arguments.putString("entry", YLGsonUtil.gson().toJson(entry))
        // Each optional extra is added only when its LiveData currently holds a value; absent keys
        // are left for the detail screen to handle.
        cell.imageUrl.value?.let {
            arguments.putString("KEY_COUPON_IMAGE_URL", it)
        }
        cell.textOnlyImageUrl.value?.let {
            arguments.putString("KEY_COUPON_NO_IMAGE_URL", it)
        }
        cell.designConfig.titleNoImageColor.value?.let {
            arguments.putInt("KEY_COUPON_NO_IMAGE_TITLE_COLOR", it)
        }
        cell.designConfig.titleBackgroundColor.value?.let {
            arguments.putInt("KEY_COUPON_TITLE_BACKGROUND_COLOR", it)
        }
        cell.title.value?.let {
            arguments.putString("KEY_COUPON_TITLE", it)
        }
        cell.designConfig.titleColor.value?.let {
            arguments.putInt("KEY_COUPON_TITLE_COLOR", it)
        }
        arguments.putBoolean("KEY_FAVORITE", cell.isFavorite)
        arguments.putBoolean("KEY_COUPON_USED", cell.isUsed)
        cell.favoriteVisibility.value?.let {
            arguments.putInt("KEY_FAVORITE_VISIBILITY", it)
        }
        // A null or empty feed title adds no content-name extra.
        viewModel.feedTitle?.let {
            if (it.isNotEmpty()) {
                arguments.putString("KEY_COUPON_CONTENT_NAME", it)
            }
        }

        intent.putExtras(arguments)

        // If the fragment is detached at this point the intent is dropped and no activity starts.
        val activity = activity ?: return
        // Each pair of view and transition name becomes a shared element animated into the detail
        // screen.
        val options = ActivityOptions.makeSceneTransitionAnimation(activity, *sharedElements)

        startActivity(intent, options.toBundle())
    }

    /**
     * エラーメッセージを表示
     */
    override fun showErrorSnackbar() {
        showReloadDataErrorSnackbar()
    }

    override fun showFavoriteErrorMessage() {
        // requireView throws if the view is already destroyed when the view model reports the
        // error.
        activity?.makeSnackbar(requireView(), R.string.common_message_favorite_error)?.show()
    }

    /**
     * ネットワークが到達できない場合のエラーメッセージを表示
     */
    override fun showNetworkWarning() {
        showNetworkWarningSnackbar(SnackbarWarningTarget.CHILD_FRAGMENT)
    }

    /**
     * 会員登録画面の表示
     */
    override fun startRegistrationActivity(cell: YLCouponCell) {

        activity?.let {
            val intent = YLWelcomeActivity.createStartIntent(it, cell.registrationLinks, false, true)
            startActivity(intent)
        }
    }

    /**
     * Favorite選択時のアニメーションの開始
     */
    override fun startTransitionAnimation(v: View, cell: YLCouponCell) {
        // Cards whose layout params carry no margins are not animated at all.
        val params = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return

        // ***** パディング、マージンの設定 *****
        // 変化量
        val paddingRatio = 0.01f
        // マージン
        val marginStart = params.marginStart
        val marginEnd = params.marginEnd
        val marginBottom = params.bottomMargin

        // ***** ビューの設定 *****
        val cardWidth = v.width
        // The card height used by both listeners is the taller of the photo image and the
        // title-background image.
        val height = max(v.findViewById<ImageView>(R.id.image).height, v.findViewById<ImageView>(R.id.image_title_background).height)

        // ***** 画像上に表示されたテキストの位置の設定 *****
        val imageTitle = v.findViewById<TextView>(R.id.image_title)
        // パディングの大きさ
        val imageTitlePadding = resources.getDimensionPixelSize(R.dimen.coupon_list_cell_image_title_padding)
        // Shrinks by 1 percent and truncates, e.g. a 16 px padding gives (16 - 0.16).toInt() = 15
        // px.
        val imageTitlePaddingShrink = (imageTitlePadding - imageTitlePadding * paddingRatio).toInt()
        // テキストサイズ
        val imageTitleTextSize = resources.getDimensionPixelSize(R.dimen.coupon_list_cell_image_title_text)
        // Text shrinks by twice the ratio, 2 percent, e.g. 40 px gives (40 - 0.8).toInt() = 39 px.
        val imageTitleTextSizeShrink = (imageTitleTextSize - 2 * paddingRatio * imageTitleTextSize).toInt()

        // ***** テキストの位置の設定 *****
        val title = v.findViewById<TextView>(R.id.title)
        // パディングの大きさ
        val titlePaddingStart = resources.getDimensionPixelSize(R.dimen.coupon_list_cell_title_padding_start)
        val titlePaddingStartShrink = (titlePaddingStart - titlePaddingStart * paddingRatio).toInt()
        val titlePaddingTop = resources.getDimensionPixelSize(R.dimen.coupon_list_cell_title_padding_top)
        val titlePaddingTopShrink = (titlePaddingTop - titlePaddingTop * paddingRatio).toInt()
        val titlePaddingEnd = resources.getDimensionPixelSize(R.dimen.coupon_list_cell_title_padding_end)
        val titlePaddingEndShrink = (titlePaddingEnd - titlePaddingEnd * paddingRatio).toInt()
        val titlePaddingBottom = resources.getDimensionPixelSize(R.dimen.coupon_list_cell_title_padding_bottom)
        val titlePaddingBottomShrink = (titlePaddingBottom - titlePaddingBottom * paddingRatio).toInt()
        // テキストサイズ
        val titleTextSize = resources.getDimensionPixelSize(R.dimen.coupon_list_cell_title_text).toFloat()
        // Kept as a float so the title shrink is not truncated, e.g. 40 px becomes 39.2 px.
        val titleTextSizeShrink = titleTextSize - 2 * paddingRatio * titleTextSize

        // ***** Animation設定 *****
        val firstAnimator = ValueAnimator.ofFloat(0f, paddingRatio)
        // リスナー間で共有する進行中フラグ
        val progressing = Ref.BooleanRef().apply { element = true }
        // The first phase takes 100 ms and animates from 0 to 0.01; the shared progressing flag,
        // the fragment and the cell are handed only to its listener.
        firstAnimator.duration = 100
        // Receives each original value followed by its shrunk value, so the card moves from normal
        // size to the shrunk state.
        firstAnimator.addUpdateListener(TransitionInUpdateListener(
                params, marginStart, cardWidth, marginEnd, marginBottom, height,
                v,
                imageTitlePadding, imageTitlePaddingShrink, imageTitle, imageTitleTextSize, imageTitleTextSizeShrink,
                titlePaddingStart, titlePaddingStartShrink,
                titlePaddingTop, titlePaddingTopShrink,
                titlePaddingEnd, titlePaddingEndShrink,
                titlePaddingBottom, titlePaddingBottomShrink,
                title, titleTextSize, titleTextSizeShrink,
                progressing, this, cell
        ))

        // The reverse run animates from 0.01 back to 0 after holding the shrunk state for 500 ms.
        val secondAnimator = ValueAnimator.ofFloat(paddingRatio, 0f)
        // 終了フラグが立ったら、最初の状態に初期化
        secondAnimator.duration = 100
        secondAnimator.startDelay = 500
        // The same values are passed with each pair swapped, shrunk first and original second, so
        // the card returns to normal size.
        secondAnimator.addUpdateListener(TransitionOutUpdateListener(
                params, marginStart, cardWidth, marginEnd, marginBottom, height, v,
                imageTitlePaddingShrink, imageTitlePadding, imageTitle, imageTitleTextSizeShrink, imageTitleTextSize,
                titlePaddingStartShrink, titlePaddingStart,
                titlePaddingTopShrink, titlePaddingTop,
                titlePaddingEndShrink, titlePaddingEnd,
                titlePaddingBottomShrink, titlePaddingBottom,
                title, titleTextSizeShrink, titleTextSize
        ))

        val set = AnimatorSet()
        // Played one after the other, the whole sequence takes about 700 ms: 100 ms shrink, 500 ms
        // hold, 100 ms restore.
        set.playSequentially(firstAnimator, secondAnimator)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Clearing the flag only after both phases end tells the view model that the
                // favorite animation has finished.
                viewModel.inAnimation = false
            }
        })
        set.start()
    }

    // endregion アクション


    //==============================================================================================
    // region 表示更新
    //==============================================================================================

    /**
     * 表示の更新
     */
    override fun updateFavorites() {
        // アダプタ全体を再表示
        adapter.notifyDataSetChanged()
    }

    // endregion 表示更新


    //==============================================================================================
    // region パーツ
    //==============================================================================================

    internal class YLCouponAdapter() : RecyclerView.Adapter<YLCouponViewHolder>() {

        /**
         * Replaced wholesale by the fragment's cells observer; getItemCount and binding both read
         * this list.
         */
        var cells: MutableList<YLCouponCell> = mutableListOf()

        override fun onBindViewHolder(holder: YLCouponViewHolder, position: Int) {

            // LifecycleOwner is checked before ContextWrapper because an activity is both; a
            // wrapper whose base is no lifecycle owner gives null and the row is left unbound.
            val lifecycleOwner = when (val context = holder.binding.root.context) {
                is LifecycleOwner -> context
                is ContextWrapper -> context.baseContext as? LifecycleOwner
                else -> null
            }
                    ?: return

            // The cell's bottom margin needs resources, so binding stops here if there are none.
            val resources = holder.binding.root.context.resources ?: return

            // 最後のセルに対しては、下マージンを加える
            val params = holder.binding.card.layoutParams as? ViewGroup.MarginLayoutParams
                    ?: return
            // Only the last row gets the extra bottom margin, e.g. with 5 cells position 4 gets
            // coupon_list_cell_margin.
            if (position == cells.size - 1) {
                val marginBottom = resources.getDimensionPixelSize(R.dimen.coupon_list_cell_margin)
                params.bottomMargin = marginBottom
                holder.binding.card.layoutParams = params
            } else if (params.bottomMargin != holder.defaultBottomMargin) {
                params.bottomMargin = holder.defaultBottomMargin
                holder.binding.card.layoutParams = params
            }

            val cell = cells[position]

            // Lottieアニメーションの設定
            holder.binding.favorite.setLottieAnimationAssets("lottie_heart_on.json", "lottie_heart_off.json")
            // Favoriteの初期状態値を与える
            holder.binding.favorite.changeSwitchStatus(cell.isFavorite)

            // The cell is bound after the favorite switch is set, and the lifecycle owner lets the
            // cell's LiveData fields update the row.
            holder.binding.cell = cell
            holder.binding.lifecycleOwner = lifecycleOwner
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YLCouponViewHolder {

            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<CellCouponListBinding>(inflater, R.layout.cell_coupon_list, parent, false)

            return YLCouponViewHolder(binding)
        }

        override fun getItemCount() = cells.size

        override fun getItemViewType(position: Int): Int {
            // Every row is a body row, whatever its position.
            return ViewType.BODY.value
        }

        enum class ViewType(val value: Int) {
            HEADER(0),
            BODY(1)
        }
    }

    internal class YLCouponViewHolder(val binding: CellCouponListBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        // Bottom margin as inflated, restored when the holder binds a card that is not last.
        val defaultBottomMargin = (binding.card.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    }
    // endregion パーツ
}
