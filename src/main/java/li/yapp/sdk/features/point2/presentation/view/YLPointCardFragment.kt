/*
 * Shows a point card inside a MotionLayout. Behind the card is either an auto-sliding, slowly
 * zooming image carousel or a looping video, and both follow the view model's state LiveData. The
 * fragment turns view model outputs into on-screen effects: screen mode becomes dialogs or
 * snackbars, login events and page taps launch the full-screen point card activity, and brightness
 * changes the window. Results from that activity come back through two activity result launchers.
 * Closing goes through a MotionLayout transition toward an end state, and the host activity
 * finishes once that transition passes halfway. After layout, the card's measured width divided by
 * its 300dp default is passed to the view model as a scale.
 */
package li.yapp.sdk.features.point2.presentation.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.pointcard.PointCardResultCallback
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.instrumentation.Instrumented
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.util.IconUtil
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.dialog.YLMessageDialog
import li.yapp.sdk.core.presentation.view.util.binding.loadImage
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.databinding.CellPointCardBackgroundImageBinding
import li.yapp.sdk.databinding.FragmentPointCardBinding
import li.yapp.sdk.features.point2.data.YLPointCardRepository
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.support.YLExoPlayer

@AndroidEntryPoint(YLBaseFragment::class)
@Instrumented
class YLPointCardFragment : Hilt_YLPointCardFragment() {

    companion object {
        private val TAG = YLPointCardFragment::class.simpleName
    }

    @Inject
    lateinit var cookieManager: CookieManager

    @Inject
    lateinit var pointCardViewModelAssistedFactory: YLPointCardViewModel.Factory

    @Inject
    lateinit var repository: YLPointCardRepository

    /**
     * Non-null only between onCreateView and onDestroyView; every later use goes through ?. so
     * callbacks arriving after the view is gone do nothing.
     */
    private var binding: FragmentPointCardBinding? = null
    /**
     * Both launchers are registered in onCreate and cleared in onDestroy, so launching after
     * destruction is a silent no-op.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /** 背景画像を一定間隔で切り替えるJob */
    private var backgroundJob: Job? = null

    /** 現在再生中のビデオ背景のURL */
    private var currentVideoUrl: String? = null

    /**
     * The factory lambda runs on first access of viewModel, which is the addObserver call in
     * onCreate, so tabbarLink and isTabBarChild must already be usable at that point.
     */
    val viewModel: YLPointCardViewModel by viewModels {
        val tabBarPointCardLink = tabbarLink

        YLPointCardViewModel.provideFactory(
            assistedFactory = pointCardViewModelAssistedFactory,
            pointCardUrl = tabBarPointCardLink.href,
            isTabBar = isTabBarChild
        )
    }

    /**
     * Enabled from the start, but registered against viewLifecycleOwner in onViewCreated, so it
     * only intercepts back presses while the view exists.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true){
        override fun handleOnBackPressed() {
            // 閉じるアニメーションを[setTransition]で上書きし
            // トランジション中にActivityを終了させる
            binding?.root?.setTransition(R.id.end_open, R.id.end_close)
            // Runs end_open to end_close, which cardTransition recognises as a closing transition
            // and uses to finish the activity.
            binding?.root?.transitionToEnd()
        }
    }

    private val pageTransformer: ViewPager2.PageTransformer =
        ViewPager2.PageTransformer { page: View, position: Float ->
        }

    /**
     * isFinished exists because onTransitionChange fires on every progress step. For example, at
     * progress 0.5, 0.6 and 0.7 only the first call finishes the activity.
     */
    private val cardTransition = object : TransitionAdapter() {
        var isFinished = false

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
            super.onTransitionChange(motionLayout, startId, endId, progress)

            // 終了を示すトランジションなら
            if (startId == R.id.end_open && endId == R.id.end_swipe ||
                startId == R.id.end_open && endId == R.id.end_close) {
                // トランジションが半分進んだらActivityを終了させる
                if (progress >= 0.5f && !isFinished) {
                    isFinished = true

                    // Replaces the activity's exit animation with a fade; this must be called
                    // right after finish to take effect.
                    activity?.finish()
                    activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
        }
    }

    //region -- LifecycleCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Touches viewModel for the first time here, creating it with the tab bar URL and
        // registering it for lifecycle events.
        lifecycle.addObserver(viewModel)

        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Only a successful login reloads; cancelling leaves the card as it was.
                    viewModel.reload()
                }

                else -> {
                    // 何もしない
                }
            }
        }

        // Built once per fragment instance and captured by the launcher below, which passes it
        // every result whatever its code.
        val redirectCallback = PointCardResultCallback(this)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Passes success up to the host activity so whoever started it also sees
                    // RESULT_OK.
                    activity?.setResult(Activity.RESULT_OK)
                }

                else -> {
                    // 何もしない
                }
            }
            // The page the window was sent on to opens on the main screen.
            redirectCallback.onActivityResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentPointCardBinding.inflate(inflater, container, false).also {
            // Tying data binding to the view lifecycle stops its observations at onDestroyView.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel

            // The root is the MotionLayout, so the close logic in cardTransition sees every
            // transition of the screen, including swipes.
            it.root.setTransitionListener(cardTransition)

            it.backgroundImagePager.setPageTransformer(pageTransformer)
            // Users cannot swipe the carousel; it only moves through the fake drags in
            // setupBackgroundImage.
            it.backgroundImagePager.isUserInputEnabled = false
        }

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dropping the launchers here means transitionToLogin or transitionToPage called later
        // does nothing.
        loginLauncher = null
        resultLauncher = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // プレイヤーを解放
        releasePlayer()

        binding = null
    }

    override fun onPause() {
        super.onPause()
        // 動画を一時停止
        if (currentVideoUrl != null) {
            // Only pauses and keeps the player, so onResume can continue the same video from where
            // it stopped.
            binding?.backgroundPlayer?.player?.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()

        // 一時停止中の動画を再開
        if (currentVideoUrl != null) {
            binding?.backgroundPlayer?.player?.playWhenReady = true
        }
    }

    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started.
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_REDIRECT_TRANSITION",
            this
        ) { _, bundle ->
            viewModel.onTransitionFinished()

            // A null or empty URL only ends the transition in the view model. Otherwise the page
            // opens on the main activity, and any other host activity is finished so the main one
            // shows.
            val url = bundle.getString("EX_TRANSITION_URL")

            if (!url.isNullOrEmpty()) {
                (activity?.application as? BaseApplication)?.runOnMainActivity {
                    openInternalWebView(it, url, null)
                }

                if (activity !is YLMainActivity) {
                    activity?.finish()
                }
            }
        }

        // Consecutive equal modes are delivered once, so the same dialog or snackbar is not shown
        // twice in a row.
        viewModel.screen.distinctUntilChanged().observe(viewLifecycleOwner) { mode ->
            showMessage(mode)
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginEvent.collect {
                transitionToLogin(it)
            }
        }

        // Stateが変化したらレイアウトを変更
        binding?.let { binding ->
            viewModel.state.observe(viewLifecycleOwner) { state ->
                setupBackgroundImage(state.backgroundImages)
                setupPlayer(state.backgroundVideoUrl)
                // Applies pending binding expressions at once instead of on the next frame, so
                // bound views match the background just set.
                binding.executePendingBindings()
            }
        }

        viewModel.brightnessState.observe(viewLifecycleOwner) {
            // 輝度調整
            when (it) {
                PointCardBrightness.MAX_BRIGHTNESS -> {
                    // Attributes are copied, changed and reassigned, because changing the returned
                    // params alone does not update the window. Brightness applies to this window
                    // only; BRIGHTNESS_OVERRIDE_NONE hands control back to the user's setting.
                    val params: WindowManager.LayoutParams = requireActivity().window.attributes
                    params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                    requireActivity().window.attributes = params
                }
                PointCardBrightness.DEFAULT_BRIGHTNESS -> {
                    val params: WindowManager.LayoutParams = requireActivity().window.attributes
                    params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                    requireActivity().window.attributes = params
                }
            }
        }

        // コンテンツのContainerを設置
        childFragmentManager.beginTransaction()
            .add(
                R.id.card_content_container,
                YLPointCardContentFragment.newInstance()
            )
            .commit()

        // Tied to viewLifecycleOwner, so the callback is removed automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // 画面の縦幅・横幅
        val displayHeight =  BaseApplication.getDisplayHeight(requireContext())
        val displayWidth =  BaseApplication.getDisplayWidth(requireContext())

        // カードサイズ(横: 300 縦: 485) 横幅80%表示をデフォルト値とする
        val placementRatio = 0.8
        val cardWidth = displayWidth * placementRatio
        // Keeps the 300:485 card ratio. For example, a 1080px wide screen gives cardWidth 864 and
        // cardHeight 864 / 300 * 485 = 1396.8.
        val cardHeight = cardWidth / 300 * 485

        // カード上部と画面上部間の距離
        val distant = (displayHeight / 2 - cardHeight / 2).toInt()
        // Continuing the example with a screen height of 2340: 1170 − 698.4 = 471.6, truncated to
        // 471 px above the card.
        viewModel.updateCloseButtonMargin(distant)

        // 閉じるボタンの背景追加
        binding?.close?.background = IconUtil.createZabuton(requireContext(), 0f)

        binding?.let { binding ->
            if (!binding.card.isLaidOut || binding.card.isLayoutRequested) {
                binding.card.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself first so the scale is reported only once, not on every
                        // later layout change.
                        v?.removeOnLayoutChangeListener(this)

                        val defaultCardWidth = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 300f, resources.displayMetrics
                        )
                        // For example, a card 864px wide on a density-3 screen, where 300dp is
                        // 900px, gives a scale of 0.96.
                        val viewScale = binding.card.width / defaultCardWidth

                        viewModel.setViewLayoutInfo(viewScale)
                    }
                })
            } else {
                val defaultCardWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 300f, resources.displayMetrics
                )
                val viewScale = binding.card.width / defaultCardWidth

                viewModel.setViewLayoutInfo(viewScale)
            }
        }
    }

    /**
     * 背景画像を設定し、一定間隔で次の画像へスライドさせる
     */
    private fun setupBackgroundImage(images: List<String>) {
        // The adapter is created on the first state and reused afterwards, so later states update
        // the same list in place.
        binding?.backgroundImagePager?.let { pager ->
            val adapter = pager.adapter as? BackgroundImageAdapter
                ?: BackgroundImageAdapter().also { pager.adapter = it }

            // The list is replaced only when its contents differ. An equal list keeps
            // the current images and the running timer.
            if (adapter.images != images) {
                adapter.images.clear()
                adapter.images.addAll(images)
                adapter.notifyDataSetChanged()

                if (adapter.images.isNotEmpty()) {
                    // 無限スクロールの中央付近から開始
                    pager.post {
                        // Starts on an index that maps to image 0, far enough from both ends for
                        // practically endless scrolling. With four images, center is 1073741823,
                        // and subtracting 1073741823 % 4 = 3 gives 1073741820. Posting waits until
                        // the pager has processed the data change.
                        val center = adapter.itemCount / 2
                        pager.setCurrentItem(center - center % adapter.images.size, false)
                    }
                }

                // Cancels the previous timer so only one ticker drives the pager after the image
                // list changes.
                backgroundJob?.cancel()
                backgroundJob = viewLifecycleOwner.lifecycleScope.launch {
                    // The first slide comes 5 s after the images change and then every 7 s. The
                    // job lives in the view lifecycle scope, so it stops with the view.
                    ticker(delayMillis = 7_000, initialDelayMillis = 5_000).consumeEach {
                        var previousValue = pager.width.toFloat()
                        // Animates from the pager width down to 0, and each update drags by the
                        // negative step. The steps add up to minus one full width, which advances
                        // the pager exactly one page. For example, 1080 → 0 drags a total of −1080
                        // px.
                        ValueAnimator.ofFloat(pager.width.toFloat(), 0f).apply {
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animator: Animator) {
                                    super.onAnimationStart(animator)
                                    // Resetting at start keeps the first step relative to the
                                    // animator's start value, in case the width changed after
                                    // previousValue was first read.
                                    previousValue = pager.width.toFloat()
                                    pager.beginFakeDrag()
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                    super.onAnimationEnd(animator)
                                    // Ending the fake drag lets the pager settle on the page the
                                    // drag reached.
                                    pager.endFakeDrag()
                                }
                            })
                            addUpdateListener { animation ->
                                val value = animation.animatedValue as Float
                                pager.fakeDragBy(value - previousValue)
                                previousValue = value
                            }
                            duration = 2_000
                            start()
                        }
                    }
                }
            }
        }
    }

    /**
     * 背景動画を設定
     */
    private fun setupPlayer(url: String) {
        // An empty URL removes the video, a new URL replaces the player, and the same URL again
        // only resumes playback.
        if (url.isEmpty()) {
            releasePlayer()
        } else if (url != currentVideoUrl) {
            releasePlayer()
            createPlayer(url)
        } else if (currentVideoUrl != null) {
            binding?.backgroundPlayer?.player?.playWhenReady = true
        }

        // Set after releasePlayer, which clears it, so this holds the URL just requested; an empty
        // URL is stored as an empty string.
        currentVideoUrl = url
    }

    /**
     * 動画プレイヤーを生成
     */
    private fun createPlayer(url: String) {
        context?.let { context ->
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: "application/json"

            binding?.backgroundPlayer?.player = YLExoPlayer.createPlayer(
                context,
                url,
                mimeType,
                true,
                object : Player.Listener {
                    // The view stays hidden, as releasePlayer leaves it, until the player is both
                    // ready and meant to be playing.
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // 再生準備ができたらプレイヤーを表示
                        if (binding?.backgroundPlayer?.player?.playWhenReady == true &&
                            playbackState == Player.STATE_READY
                        ) {
                            binding?.backgroundPlayer?.visibility = View.VISIBLE
                        }
                    }
                },
                YLExoPlayer.Companion.VideoType.PointVideo
            )
        }
    }

    /**
     * モードに応じたメッセージを表示
     */
    private fun showMessage(mode: YLPointCardViewModel.Mode) {
        when {
            mode is YLPointCardViewModel.Mode.Offline -> {
                // An empty title means no server response, so the offline text is shown; a
                // non-empty title is shown with the server error text.
                val bodyResId = if (mode.title.isEmpty()) {
                    R.string.point_card_message_offline
                } else {
                    R.string.point_card_message_server_error
                }
                YLMessageDialog.newInstance(
                    mode.title,
                    getString(bodyResId),
                    getString(android.R.string.ok)
                ).show(childFragmentManager, "")
            }

            // The snackbar is anchored to the parent fragment's view, so nothing appears when
            // there is no parent fragment or view. Modes not matched by any branch show nothing.
            mode == YLPointCardViewModel.Mode.Maintenance -> {
                parentFragment?.view?.let { view ->
                    activity?.makeSnackbar(
                        view,
                        R.string.point_card_message_maintenance,
                        Snackbar.LENGTH_LONG
                    )?.show()
                }
            }

            mode == YLPointCardViewModel.Mode.Demo -> {
                parentFragment?.view?.let { view ->
                    activity?.makeSnackbar(
                        view,
                        R.string.point_card_message_demo,
                        Snackbar.LENGTH_LONG
                    )?.show()
                }
            }
        }
    }

    /**
     * ログイン画面へ遷移
     */
    fun transitionToLogin(info: PointCardLayout.AuthenticationInfo) {
        // Wraps the login URL and MIME type in a synthetic entry serialised to JSON under "entry".
        // The result returns through loginLauncher, which reloads on success.
        val intent = Intent(requireContext(), YLPointCardFullScreenActivity::class.java)
        val link = YLLink()
        link.href = info.loginUrl
        link.type = info.mimeType
        val entry = YLCommonEntry.makeFakeEntry(link)
        intent.putExtra("entry", YLGsonUtil.gson().toJson(entry))
        loginLauncher?.launch(intent)
    }

    /**
     * Opens a tapped cell's page in the point-card window.
     */
    fun transitionToPage(url: String) {
        // The page is always typed text/html. Its result goes through resultLauncher and
        // redirectCallback.
        val intent = Intent(requireContext(), YLPointCardFullScreenActivity::class.java)
        val link = YLLink()
        link.href = url
        link.type = "text/html"
        intent.putExtra("entry", YLGsonUtil.gson().toJson(YLCommonEntry.makeFakeEntry(link)))
        resultLauncher?.launch(intent)
    }

    /**
     * 動画プレイヤーを解放
     */
    private fun releasePlayer() {
        // Acts only when a URL is recorded. Clearing it to null makes setupPlayer treat the next
        // URL as new and create a fresh player.
        if (currentVideoUrl != null) {
            binding?.backgroundPlayer?.let {
                it.player?.release()
                it.player = null
                // Hidden until a new player reports ready and playing.
                it.visibility = View.GONE
            }

            currentVideoUrl = null
        }
    }

    /**
     * Backs the carousel; images exposes the backing list as mutable so the fragment can replace
     * its contents in place.
     */
    internal class BackgroundImageAdapter : RecyclerView.Adapter<BackgroundImageViewHolder>() {

        private val _images: ArrayList<String> = arrayListOf()

        val images: MutableList<String>
            get() = _images

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundImageViewHolder {
            return BackgroundImageViewHolder(
                CellPointCardBackgroundImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BackgroundImageViewHolder, position: Int) {
            // Maps the huge positions onto the real list. For example, with four images, position
            // 1073741821 shows image 1.
            val actualPosition = position % images.size
            val image = images[actualPosition]

            holder.bind(image)

            // A single image never slides, so it is shown without the zoom.
            if (images.size > 1) {
                holder.startAnimation()
            }
        }

        override fun getItemCount(): Int {
            // Int.MAX_VALUE makes the carousel effectively endless; with 0 or 1 images it reports
            // the exact count, so there is nothing to scroll.
            return when (images.size) {
                0 -> 0
                1 -> 1
                else -> Int.MAX_VALUE
            }
        }

    }

    internal class BackgroundImageViewHolder(
        private val binding: CellPointCardBackgroundImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(image: String) {
            binding.backgroundImage.loadImage(image)
        }

        /**
         * 画像のアニメーションを開始
         */
        fun startAnimation() {
            // Zooms linearly to 130% over 9 seconds, which is longer than the 7-second slide
            // interval.
            binding.backgroundImage.animate()
                .setDuration(9_000)
                .setInterpolator(LinearInterpolator())
                .scaleX(1.3f)
                .scaleY(1.3f)
                .start()
        }

    }

}
