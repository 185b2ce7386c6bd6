/*
 * Hosts the shop map screen. It places a map child fragment, asks for location permission, reads
 * the device's last known location, and loads shop list or detail data through the view model. The
 * view model reports back through the callback methods, which pass cells and detail data to the
 * map fragment and rebuild a custom navigation bar. That bar exists only after the action bar
 * creator held in a state flow has been invoked. Until then `navigationBar` and
 * `navigationBarBinding` stay null, and the setup and animation methods do nothing. Public methods
 * take a scroll ratio and move and fade the bar. The analytics methods forward to
 * `AnalyticsManager` only while an activity is attached.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.google.android.gms.location.LocationServices
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.domain.entity.StatusBarStyleType
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.extension.makeActionSnackbar
import li.yapp.sdk.core.presentation.extension.removeEdgeToEdge
import li.yapp.sdk.core.presentation.extension.setUpEdgeToEdge
import li.yapp.sdk.core.presentation.util.YLNavigationBar
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView
import li.yapp.sdk.core.presentation.view.interfaces.ActionBarCustomize
import li.yapp.sdk.databinding.FragmentShopBinding
import li.yapp.sdk.databinding.NavigationBarBinding
import li.yapp.sdk.features.scrollmenu.presentation.view.interfaces.ScrollMenuCustomize
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopViewModel
import li.yapp.sdk.view.dialog.YLSlideFadeDialog

/**
 * Implements the view model and list fragment callback interfaces, so results, errors and cell
 * taps from both arrive here.
 */
@AndroidEntryPoint(YLBaseFragment::class)
class YLShopFragment : Hilt_YLShopFragment(), ActionBarCustomize, ScrollMenuCustomize, YLShopViewModel.CallBack,
    YLShopListFragment.CallBack {
    companion object {
        const val TAG = "YLShopFragment"
    }

    /**
     * Chosen once in onCreate from the tab link href. DetailOnly hides the search button and makes
     * reloadData fetch detail data instead of the list.
     */
    enum class MapTransitionType {
        /** 通常の動作 */
        Map,
        /** 詳細画面のみ表示 */
        DetailOnly,
    }

    private val viewModel: YLShopViewModel by viewModels()

    @Inject
    lateinit var designSettingsUseCase: GetApplicationDesignSettingsUseCase
    /**
     * Resolved on first use in onResume or onPause. When getOrNull yields null, the status bar
     * setup and restore are both skipped.
     */
    private val designSettingsLazy by lazy { designSettingsUseCase.getOrNull() }

    /**
     * Assigned in onCreate. onResume and updateLocationAndReload both read it, so neither may run
     * before onCreate.
     */
    lateinit var permissionManager: PermissionManager

    private lateinit var binding: FragmentShopBinding

    var navigationBarBinding: NavigationBarBinding? = null
    var navigationBar: YLNavigationBar? = null
    /**
     * Captured when the action bar creator runs. setupNavigationBar copies it and may append a
     * search button, so the stored list itself is never extended.
     */
    private var rightButtons: List<YLNavigationBar.NavigationBarButtonData> = listOf()
    private var leftContainer: LinearLayout? = null
    var rightButtonsView: LinearLayout? = null
    var favoriteButtonView: RelativeLayout? = null
    var arrowDownButtonView: RelativeLayout? = null

    private var navigationBarContentContainer: ViewGroup? = null

    private var slideFadeDialog: YLSlideFadeDialog? = null

    /**
     * True only when this fragment is not a scroll-menu child. It decides whether onResume and
     * onPause change the window, and it is passed to the bar's draw call.
     */
    val isEdgeToEdge get() = !isScrollMenuChild

    /**
     * One instance per fragment object. onCreate puts it into map_content, and every later call
     * targets this same instance.
     */
    private val mapFragment = YLShopMapFragment()

    val mapTransitionType get() = viewModel.mapTransitionType

    override val customActionBarCreator: StateFlow<((ViewGroup, List<YLNavigationBar.NavigationBarButtonData>) -> View)?>
        get() = _customActionBarCreator
    /**
     * When the host invokes this creator, it inflates navigation_bar and stores that binding, the
     * supplied right buttons and a new YLNavigationBar. These three fields are what
     * setupNavigationBar and the change methods later depend on.
     */
    private val _customActionBarCreator =
        MutableStateFlow<((ViewGroup, List<YLNavigationBar.NavigationBarButtonData>) -> View)?>(
            { parent, rightButtons ->
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.navigation_bar,
                    parent,
                    false
                ) as NavigationBarBinding
                navigationBarBinding = binding
                this.rightButtons = rightButtons
                navigationBar = YLNavigationBar(parent.context)
                binding.root
            }
        )

    override val needsActionBarOverlap: StateFlow<Boolean>
        get() = _needsActionBarOverlap
    private val _needsActionBarOverlap = MutableStateFlow(true)

    override val scrollMenuSwipeEnabled: StateFlow<Boolean>
        get() = _scrollMenuSwipeEnabled
    private val _scrollMenuSwipeEnabled = MutableStateFlow(false)

    /**
     * Reset to false on every onResume.
     */
    var isDetailLinkTransition = false
    /**
     * Ensures the system permission request is made at most once per fragment instance. Later
     * resumes with missing permission only show the settings snackbar.
     */
    var isPermissionShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionManager = PermissionManager(this, lifecycle) { activity }
        isPermissionShown = false
        // Examples: href "shop?id=5" gives indexOf 5, which is above 0, so DetailOnly. An href
        // starting with "id" gives 0 and one without "id" gives -1, and both lead to Map.
        viewModel.mapTransitionType = if (tabbarLink.href.indexOf("id") > 0) {
            MapTransitionType.DetailOnly
        } else {
            MapTransitionType.Map
        }

        // The map fragment is attached to the child manager during onCreate, before any cells
        // arrive. setCells can therefore target it as soon as the view model emits.
        childFragmentManager.commit {
            replace(R.id.map_content, mapFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is registered before cells are observed, so view-model errors and detail
        // results raised during the first load reach this fragment.
        viewModel.callBack = this
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Null emissions are ignored. Each non-null list rebuilds the navigation bar and hands the
        // cells and the view model's signature to the map.
        viewModel.cells.observe(viewLifecycleOwner) { cells ->
            if (cells != null) {
                setupNavigationBar()
                mapFragment.setCells(cells, viewModel.signature)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null when the host activity is not a YLMainActivity. Every later change to this
        // container then becomes a no-op through the safe calls.
        navigationBarContentContainer = (activity as? YLMainActivity)?.navigationBarContentContainer

        binding = FragmentShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Builds a centred custom title that holds the right buttons and a hidden favorite button,
     * plus a down-arrow button, then draws them into the stored binding. It can run on every cell
     * emission and again on detail data, so earlier right-button views are cleared first. It does
     * nothing until the creator has set navigationBar.
     */
    private fun setupNavigationBar() {
        if (navigationBar != null) {
            val customTitle = RelativeLayout(activity)
            customTitle.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            customTitle.gravity = Gravity.CENTER

            // 右ボタン
            rightButtonsView?.removeAllViews()
            rightButtonsView = LinearLayout(activity)
            val buttons = rightButtons.toMutableList()
            // The search button is added only when the view model enables it and the screen is in
            // Map mode.
            if (viewModel.isSearchIconVisible
                && mapTransitionType != MapTransitionType.DetailOnly
            ) {
                val resourceId = R.drawable.ic_search
                buttons.add(
                    YLNavigationBar.NavigationBarButtonData(
                        {
                            // 検索ダイアログを表示
                            slideFadeDialog = YLSlideFadeDialog().also { dialog ->
                                dialog.show(childFragmentManager, TAG)
                            }
                            sendScreenTrackingForShopSearch()
                        },
                        resourceId = resourceId
                    )
                )
            }
            rightButtonsView = navigationBar!!.createRightNavigationButtonsView(
                menuItems = buttons
            )
            customTitle.addView(rightButtonsView)

            // お気に入りボタン
            favoriteButtonView = navigationBar!!.createNavigationLottieButton(
                YLNavigationBar.NavigationBarLottieButtonData(
                    onAnimationFileName = "lottie_heart_on.json",
                    offAnimationFileName = "lottie_heart_off.json",
                    isToggle = true
                )
            )
            // Stays hidden until changeShopDetailNavigationBar passes the shop-name threshold for
            // a shop that allows favorites.
            favoriteButtonView!!.visibility = View.GONE
            customTitle.addView(favoriteButtonView)

            // 下向き矢印ボタン
            val resourceId = R.drawable.ic_arrow_down
            // This button calls the activity's onBackPressed when tapped.
            arrowDownButtonView = navigationBar!!.createNavigationButton(
                YLNavigationBar.NavigationBarButtonData(
                    { activity?.onBackPressed() },
                    resourceId = resourceId
                )
            )

            // Drawing needs the inflated binding. Without it, the views built above are never
            // attached.
            navigationBarBinding?.let { binding ->
                navigationBar!!.resetNavigationBar(binding)
                navigationBar!!.draw(binding, arrowDownButtonView, customTitle, isEdgeToEdge)
                leftContainer = binding.leftContainer
                // Hidden in the map state. changeShopDetailNavigationBar shows it, and
                // changeShopMapNavigationBar hides it again.
                leftContainer!!.visibility = View.GONE
                binding.backgroundContainer.setCardBackgroundColor(viewModel.contentBackgroundColor)
                navigationBar!!.setCenterContentTitleText(binding, 1)
                mapFragment.adjustNavigationBar()
            }
        }
    }

    /**
     * Animates the bar for the shop detail view by ratio. The background slides in over ratio 0 to
     * 0.5. The bar content stays hidden up to shopNameAnimationRatio and then slides and fades in
     * until ratio 1. Above that threshold, the title becomes the shop name and the right buttons
     * give way to the favorite button and left container. shopNameAnimationRatio must be below 1,
     * because it is divided by 1 minus itself.
     */
    fun changeShopDetailNavigationBar(
        shopCell: YLShopDetailData,
        ratio: Float,
        shopNameAnimationRatio: Float,
    ) {
        val binding = navigationBarBinding ?: return

        // At exactly the threshold neither branch changes the title. The root then takes the else
        // branch below with translation -height and alpha 0.
        if (ratio > shopNameAnimationRatio) {
            binding.titleImage.alpha = 0f
            binding.titleText.alpha = 0f

            binding.centerContentTitleText.apply {
                text = shopCell.name
                visibility = View.VISIBLE
            }

            rightButtonsView?.visibility = View.GONE

            if (shopCell.showFavorite) {
                favoriteButtonView?.apply {
                    // お気に入りボタン押下時の処理
                    val lottieFavorite = View.OnClickListener {
                        setFavorite(
                            shopCell.id,
                            !shopCell.isFavorite,
                            viewModel.analytics.screenName,
                            shopCell.name
                        )
                    }

                    // お気に入りボタン初期化
                    val button = findViewById<YLLottieSwitchView>(R.id.icon)
                    button.changeSwitchStatus(shopCell.isFavorite)
                    button.setOnClickListener ( lottieFavorite )

                    visibility = View.VISIBLE
                }
            }


            leftContainer?.visibility = View.VISIBLE
            navigationBarContentContainer?.alpha = 0f
        }

        // Example: ratio 0.25 gives translationY = -height × 0.5 and alpha 0.5. Ratio 0 puts the
        // background a full height above with alpha 0.
        if (ratio < 0.5) {
            binding.backgroundContainer.pivotY = 0f
            binding.backgroundContainer.translationY = (-binding.backgroundContainer.height) *
                (1 - 2 * ratio)
            binding.backgroundContainer.alpha = 2 * ratio
        } else {
            binding.backgroundContainer.pivotY = 0f
            binding.backgroundContainer.translationY = 0f
            binding.backgroundContainer.alpha = 1f
        }

        if (ratio < shopNameAnimationRatio) {
            binding.root.pivotY = 0f
            binding.root.translationY = -binding.root.height.toFloat()
            binding.root.alpha = 0f
        } else {
            binding.root.pivotY = 0f
            // Example with threshold 0.8: ratio 0.9 gives (1 - 0.9) / 0.2 = 0.5, so translation is
            // -height × 0.5 and alpha is 0.5. Ratio 1 gives translation 0 and alpha 1.
            binding.root.translationY = (-binding.root.height) *
                (1 - ratio) / (1 - shopNameAnimationRatio)
            binding.root.alpha = 1 - (1 - ratio) / (1 - shopNameAnimationRatio)
        }
    }

    /**
     * Undoes the detail-state title and button changes. It leaves the translation and alpha of the
     * root, background and content container unchanged.
     */
    fun changeShopMapNavigationBar() {
        val binding = navigationBarBinding ?: return

        binding.titleImage.alpha = 1f
        binding.titleText.alpha = 1f

        binding.centerContentTitleText.apply {
            text = ""
            visibility = View.GONE
        }

        rightButtonsView?.visibility = View.VISIBLE
        favoriteButtonView?.visibility = View.GONE
        leftContainer?.visibility = View.GONE
    }

    /**
     * Slides and fades the bar for the map view. Only the background ratio is clamped. The root
     * and content container use the raw ratio, so values outside 0 to 1 move them past their
     * resting positions. Example: ratio 0.5 gives background and root translations of minus half
     * their heights with alpha 0.5, and moves the content container by -1.5 × background height.
     */
    fun changeVisibilityNavigationBarToRatio(ratio: Float) {
        val binding = navigationBarBinding ?: return

        // 背景色のみ0〜1の範囲に収める
        val backgroundRatio = if (ratio < 0f) {
            0f
        } else if (ratio > 1f) {
            1f
        } else ratio

        // 背景色
        binding.backgroundContainer.pivotY = 0f
        binding.backgroundContainer.translationY = (-binding.backgroundContainer.height) *
            (1 - backgroundRatio)
        binding.backgroundContainer.alpha = backgroundRatio

        // タイトル・右ボタン
        binding.root.pivotY = 0f
        binding.root.translationY = (-binding.root.height) *
            (1 - ratio)
        binding.root.alpha = ratio

        // 詳細コンテンツ
        navigationBarContentContainer?.apply {
            pivotY = 0f
            // The factor of three makes the content container travel three background heights,
            // against one height for the bar.
            translationY =
                (-binding.backgroundContainer.height * 3) * (1 - ratio)
            alpha = ratio
        }
    }

    /**
     * 位置情報利用許可が無い場合にSnackBarを表示する。
     */
    private fun showLocationPermissionSnackbar() {
        // Returns without showing anything when the parent is not a YLRootFragment or the fragment
        // is detached.
        val rootView = (parentFragment as? YLRootFragment)?.view ?: return
        val activity = activity ?: return

        // The action opens this app's system details settings page, where location permission can
        // be granted.
        activity
            .makeActionSnackbar(
                view = rootView,
                textResId = R.string.common_message_not_found_location_permission,
                btnTextResId = R.string.common_text_setting,
                action = {
                    activity.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)
                        )
                    )
                }
            )
            .show()
    }

    /**
     * 位置情報のいずれも取得できなかった場合にSnackBarを表示する。
     * @param messageId SnackBarに表示するメッセージID
     */
    private fun showLocationInfoSnackbar(@StringRes messageId: Int) {
        val rootView = (parentFragment as? YLRootFragment)?.view ?: return
        val activity = activity ?: return

        // The confirm action retries the whole location lookup and reload.
        activity.makeActionSnackbar(
            view = rootView,
            textResId = messageId,
            btnTextResId = R.string.common_text_confirm,
            action = { updateLocationAndReload() }
        )?.show()
    }

    /**
     * Permission is checked against the full location set, but the request callback only checks
     * the minimum set. A user who grants just the minimum gets no snackbar after the request, yet
     * sees one on later resumes. Every path reloads location and data on each resume.
     */
    override fun onResume() {
        super.onResume()

        isDetailLinkTransition = false

        // 権限を確認しつつリクエストも出す
        val permissionResult =
            permissionManager.checkPermissionStates(PermissionManager.locationPermissions)

        if (permissionResult.allGranted.not() && !isPermissionShown) {
            isPermissionShown = true
            permissionManager.requestPermissions(PermissionManager.locationPermissions) { result ->
                if (!result.grantedPermissions.containsAll(PermissionManager.minimumLocationPermissions)) {
                    showLocationPermissionSnackbar()
                }
                updateLocationAndReload()
            }
        } else {
            if (!permissionResult.allGranted) {
                showLocationPermissionSnackbar()
            }
            updateLocationAndReload()
        }

        if (isEdgeToEdge) {
            designSettingsLazy?.let { designSettings ->
                val style = if (mapFragment.isBehaviorCollapsed) {
                    StatusBarStyleType.LIGHT
                } else {
                    designSettings.statusBar.style
                }
                requireActivity().window.setUpEdgeToEdge(
                    statusBarStyleType = style
                )
            }
        }
    }

    /**
     * The content container belongs to the activity, so its transforms from
     * changeVisibilityNavigationBarToRatio and changeShopDetailNavigationBar are reset here before
     * other screens show it.
     */
    override fun onPause() {
        super.onPause()

        slideFadeDialog?.dismiss()
        navigationBarContentContainer?.apply {
            pivotY = 0f
            translationY = 0f
            alpha = 1f
        }

        if (isEdgeToEdge) {
            designSettingsLazy?.let { designSettings ->
                requireActivity().window.removeEdgeToEdge(designSettings)
            }
        }
    }

    /**
     * Both branches load from the tab link href. The mode chosen in onCreate decides whether the
     * list or the detail is fetched.
     */
    override fun reloadData() {
        hideReloadDataErrorSnackbar()
        when (mapTransitionType) {
            MapTransitionType.Map -> {
                viewModel.reloadListData(tabbarLink.href)
            }
            MapTransitionType.DetailOnly -> {
                viewModel.reloadDetailData(tabbarLink.href)
            }
        }
    }

    /**
     * Fetches detail data from the given URL, whatever the mode.
     */
    fun requestDetail(detailUrl: String) {
        hideReloadDataErrorSnackbar()
        viewModel.reloadDetailData(detailUrl)
    }

    /**
     * Resets the view model's completion and cache flags, then resolves the location
     * asynchronously while reloadData starts the data fetch at once without waiting for it. Each
     * location path sets isFinishedGetLocation before calling renderCells.
     */
    private fun updateLocationAndReload() {
        viewModel.isFinishedGetLocation = false
        viewModel.isFinishedRequest = false
        viewModel.isCache = false

        // 位置情報権限の確認:失敗時はリクエストしない
        val permissionResult =
            permissionManager.checkPermissionStates(PermissionManager.minimumLocationPermissions)

        if (permissionResult.allGranted) {
            // 位置情報有無の確認:取得できない場合は取得を試みない
            val locationManager =
                context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // Either provider is enough. Only when both are off does the method skip the lookup
            // and show the location snackbar.
            val isLocationEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ?: false
            val isNetworkAvailable =
                locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

            if (!isLocationEnabled && !isNetworkAvailable) {
                showLocationInfoSnackbar(R.string.common_message_not_found_location_info)
                viewModel.isFinishedGetLocation = true
                viewModel.renderCells()
            } else {
                context?.let {
                    // 位置情報取得時処理
                    LocationServices.getFusedLocationProviderClient(it)
                        .lastLocation
                        .addOnSuccessListener { location: Location? ->
                            viewModel.isFinishedGetLocation = true
                            // A null last location, when none is cached, becomes 0.0 / 0.0, the
                            // same values the failure path uses.
                            viewModel.longitude = location?.longitude ?: 0.0
                            viewModel.latitude = location?.latitude ?: 0.0
                            viewModel.renderCells()
                        }
                        .addOnFailureListener {
                            viewModel.isFinishedGetLocation = true
                            viewModel.longitude = 0.0
                            viewModel.latitude = 0.0
                            viewModel.renderCells()
                        }
                }
            }
        } else {
            // Without the minimum permission, location counts as finished and the coordinates the
            // view model already holds are left unchanged.
            viewModel.isFinishedGetLocation = true
            viewModel.renderCells()
        }
        this.reloadData()
    }

    /**
     * The dialog is dismissed with animation first. The map receives the tap after a delay equal
     * to the dialog's fade duration from resources.
     */
    override fun onShopCellClick(cell: YLShopListCell) {
        slideFadeDialog?.animationDismiss()
        slideFadeDialog = null

        // コールバック処理を遅延実行
        val timerDelay = resources.getInteger(R.integer.slide_fade_dialog_fade_duration).toLong()
        Handler().postDelayed({ mapFragment.onShopCellClick(cell) }, timerDelay)
    }

    override fun sendScreenTrackingForShopSearch() {
        activity?.let { activity ->
            AnalyticsManager.sendScreenTrackingForShopSearch(
                activity,
                viewModel.analytics.screenName,
                viewModel.screenNameId
            )
        }
    }

    fun sendEventForShopMapDisplay(category: String?, label: String?) {
        activity?.let { activity ->
            AnalyticsManager.sendEventForShopMapDisplay(
                activity,
                category,
                label
            )
        }
    }

    fun sendEventForShopMapPin(category: String?, label: String?) {
        activity?.let { activity ->
            AnalyticsManager.sendEventForShopMapPin(activity, category, label)
        }
    }

    override fun sendEventForShopFavorite(category: String?, label: String?, isFavorite: Boolean) {
        activity?.let { activity ->
            AnalyticsManager.sendEventForShopFavorite(
                activity,
                category,
                label,
                isFavorite
            )
        }
    }

    fun sendEventForShopRouteButton(category: String?, label: String?) {
        activity?.let { activity ->
            AnalyticsManager.sendEventForShopRouteButton(
                activity,
                category,
                label
            )
        }
    }

    fun sendEventForShopButton(category: String?, action: String?, label: String?) {
        activity?.let { activity ->
            AnalyticsManager.sendEventForShopButton(activity, category, action, label)
        }
    }

    /**
     * detailScreenName defaults to an empty string. The map branch sends nothing when this
     * fragment is a scroll-menu child.
     */
    fun sendScreen(isDetail: Boolean, detailScreenName: String = "") {
        if (isDetail) {
            activity?.let { activity ->
                AnalyticsManager.sendScreenTrackingForShopDetail(
                    activity,
                    detailScreenName,
                    viewModel.screenNameId
                )
            }
        } else {
            sendScreenTrackingForShopMap()
        }
    }

    fun sendScreenTrackingForShopMap() {
        if (isScrollMenuChild.not()) {
            activity?.let { activity ->
                AnalyticsManager.sendScreenTrackingForShopMap(
                    activity,
                    viewModel.analytics.screenName,
                    viewModel.screenNameId
                )
            }
        }
    }

    override fun onCancelClick() {
        slideFadeDialog?.animationDismiss()
        slideFadeDialog = null
    }

    override fun finishFavorite(favoriteId: String, isFavorite: Boolean) {
        mapFragment.setFavorite(favoriteId, isFavorite)
    }

    /**
     * In DetailOnly mode the bar is rebuilt here as well as on each cell emission, before the map
     * receives the detail data.
     */
    override fun setDetailData(detailData: YLShopDetailData) {
        if (viewModel.mapTransitionType == MapTransitionType.DetailOnly) {
            setupNavigationBar()
        }
        mapFragment.setDetailData(detailData)
    }

    override fun showDetailErrorSnackbar() {
        // The retry action calls reloadData, so it reloads by tab href and mode, not by any URL
        // passed earlier to requestDetail.
        showReloadDataErrorSnackbar { reloadData() }
        removeProgress()
    }

    override fun showListErrorSnackbar() {
        showReloadDataErrorSnackbar { reloadData() }
        // After a list failure, the map is told to show its empty message alongside the retry
        // snackbar.
        mapFragment.showEmptyMessage()
    }

    override fun showNetworkWarning() {
        showNetworkWarningSnackbar(SnackbarWarningTarget.CHILD_FRAGMENT)
    }

    /**
     * The request goes through the view model. finishFavorite later passes the resulting state to
     * the map fragment.
     */
    fun setFavorite(favoriteId: String, isFavorite:Boolean, category: String?, label: String?){
        viewModel.setFavorite(favoriteId, isFavorite, category, label)
    }
}
