/*
 * Runs a GPS check-in as a view-less fragment: it checks the location permission, shows a
 * searching dialog, listens to the GPS and network providers, and on the first fix under 500 m
 * accuracy sends the check-in id and coordinates to the use case. The result picks one of three
 * dialogs: a shop-empty error, a single-shop completion dialog, or a shop list. Every dialog is
 * looked up by a fixed tag on the activity's fragment manager, so an earlier copy is removed
 * before a new one is shown. Location updates and a 30-second timer share state through
 * locationManager and locationTimeout, and both are released on a good fix, on timeout and in
 * onDestroy.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import handler.LocationSettingsClickHandler
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.features.shop.domain.entity.CheckinShopData
import li.yapp.sdk.features.shop.domain.usecase.CheckinUseCase
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class GPSCheckinFragment : Hilt_GPSCheckinFragment() {
    companion object {
        private val TAG = GPSCheckinFragment::class.java.simpleName
        private const val ARG_CHECKIN_ID = "check_in_id"
        /**
         * Any fragment already under TAG is removed first, so a second call replaces the running
         * check-in instead of adding a second set of listeners. Adding with container id 0
         * attaches the fragment without placing it in any layout, which matches onCreateView
         * returning null.
         */
        fun startCheckin(fragmentManager: FragmentManager, id: String) {
            //もし同じのがあったら消す
            fragmentManager.findFragmentByTag(TAG)?.let {
                fragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
            }
            val gpsFragment = GPSCheckinFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CHECKIN_ID, id)
                }
            }
            fragmentManager.beginTransaction()
                .add(0, gpsFragment, TAG)
                .commit()
        }
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var useCase: CheckinUseCase

    @Inject
    lateinit var permissionManager: PermissionManager

    private val requiredPermissions: List<PermissionManager.Permission> = listOf(
        PermissionManager.Permission.ACCESS_FINE_LOCATION
    )

    /**
     * Falls back to an empty string when there are no arguments or no such key; checkin treats the
     * empty id as a connection error and removes the fragment.
     */
    internal val checkinId: String by lazy {
        arguments?.getString(ARG_CHECKIN_ID, "") ?: ""
    }
    /**
     * Set only in startLocationUpdate and null until then, which is why every removeUpdates call
     * goes through a safe call.
     */
    internal var locationManager: LocationManager? = null
    /**
     * Handle for the 30-second search timer; it is disposed on a good fix and in onDestroy so the
     * timeout cannot remove the fragment after a check-in has begun.
     */
    internal var locationTimeout: io.reactivex.disposables.Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observes the host activity rather than this fragment, so stopping the activity tears
        // down this fragment and its dialogs.
        activity?.lifecycle?.addObserver(RemoveDialogLifecycleObserver())
        // Both listeners are created here, before any dialog that reads them can be shown, because
        // reading a lateinit field before assignment throws.
        selectedListener = OnCloseClickHandler(this)
        gpsDialogCloseListener = RecomposeBlock(this)

        //位置情報の取得チェック
        val checkResult = permissionManager.checkPermissionStates(requiredPermissions)
        // The pre-denied case and the not-yet-granted case both go to requestPermissions with an
        // OnReloadClickHandler for this fragment; only when every required permission is granted
        // does the search start directly.
        if (checkResult.preDeniedPermissions.isNotEmpty()) {
            permissionManager.requestPermissions(requiredPermissions, OnReloadClickHandler(this))
            return
        }
        if(checkResult.allGranted){
            startLocationUpdate(true)
        }else {
            permissionManager.requestPermissions(requiredPermissions, OnReloadClickHandler(this))
        }
    }

    /**
     * Returns no view: the fragment only drives dialogs and location updates.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = null

    /**
     * Unregisters the listener and disposes the timer so neither calls back into a destroyed
     * fragment.
     */
    override fun onDestroy() {
        locationManager?.removeUpdates(locationListener)
        locationTimeout?.dispose()
        super.onDestroy()
    }

    /**
     * Fragment remove of child and parent.
     */
    fun removeSelf() {
        // The searching dialog lives on the activity's fragment manager, not as a child, so it
        // must be dismissed separately before this fragment is removed.
        dismissGpsDialog()
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.remove(this)
            ?.commit()
    }

    /**
     * GPS 接続中ダイアログ閉じる
     * 位置情報取得中ダイアログを閉じる
     */
    fun dismissGpsDialog() {
        val f =
            activity?.supportFragmentManager?.findFragmentByTag("YLGPSDialogFragment")
        if (f is YLGPSDialog) {
            f.dismiss()
        }
    }

    /**
     * 店舗リストで店舗が選択された際のリスナ
     **/
    private lateinit var selectedListener: OnCloseClickHandler

    /**
     * 位置情報の取得中ダイアログの破棄リアクションをさせたい
     */
    private lateinit var gpsDialogCloseListener: RecomposeBlock

    /**
     * 位置情報取得処理
     */
    internal val locationListener: LocationListener = object : LocationListener {
        // Fixes with accuracy of 500 m or more are ignored and the listener stays registered; for
        // example a network fix at 800 m is dropped and a later GPS fix at 40 m triggers the
        // check-in. Because one listener serves both providers, removing it first stops a second
        // accurate fix from starting a second check-in.
        override fun onLocationChanged(location: Location) {
            // 500m未満なら位置情報取得完了
            if (location.accuracy < 500) {
                locationManager?.removeUpdates(this)
                //タイムアウトのobserver解除
                locationTimeout?.apply {
                    if (!this.isDisposed) {
                        this.dispose()
                    }
                }
                checkin(location)
            }
        }
    }

    /**
     * 取得した位置情報でチェックインする
     */
    private fun checkin(location: Location) {
        if (checkinId.isEmpty()) {
            showConnectionError()
            removeSelf()
            return
        }
        // Launched in this fragment's scope, so the coroutine is cancelled when this fragment is
        // destroyed.
        lifecycleScope.launch {
            val shops = useCase.requestCheckin(
                checkIn = checkinId,
                latitude = location.latitude.toString(),
                longitude = location.longitude.toString()
            )
            // Null from the use case is handled as a failed request, while an empty list means the
            // request worked but no shop matched.
            if (shops == null) {
                showConnectionError()
                removeSelf()
            } else {
                // The searching dialog is closed on every non-null response before the result
                // dialog is shown; the fragment itself is not removed on this path.
                dismissGpsDialog()
                when {
                    shops.isEmpty() -> showShopEmptyDialog()
                    // Only the single-shop case sends the analytics event here; with several shops
                    // the choice goes to selectedListener through the list dialog.
                    shops.size == 1 -> {
                        val shop = shops.first()
                        sendEventForGPSCheckin(shop.analyticsEvent)
                        showCheckinDialog(shop)
                    }
                    else -> showShopListDialog(shops)
                }
            }
        }
    }

    internal fun sendEventForGPSCheckin(event: CheckinShopData.AnalyticsEvent) {
        AnalyticsManager.sendEventForGPSCheckin(requireActivity(), event)
    }

    /**
     * Removes any earlier completion dialog under the same tag before showing the new one; every
     * dialog method below uses this same remove-then-show step.
     */
    internal fun showCheckinDialog(data: CheckinShopData) {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val f = supportFragmentManager.findFragmentByTag("YLCheckinDialogFragment")
        if (f != null) {
            supportFragmentManager.beginTransaction().remove(f).commit()
        }
        val dialog = YLCheckinDialog.newInstance(
            data.title,
            requireActivity().getString(R.string.checkin_dialog_checkin_complete),
            data.transitionUrl
        )
        dialog.checkinCompletionListener = checkinCompletionListener
        dialog.show(supportFragmentManager, "YLCheckinDialogFragment")
    }

    internal fun showShopEmptyDialog() = showErrorDialog(
        requireActivity().getString(R.string.checkin_dialog_shop_empty),
        requireActivity().getString(R.string.checkin_dialog_cancel)
    )

    internal fun showShopListDialog(list: List<CheckinShopData>) {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val f = supportFragmentManager.findFragmentByTag("YLShopListDialogFragment")
        if (f != null) {
            supportFragmentManager.beginTransaction().remove(f).commit()
        }
        val title = requireActivity().getString(R.string.checkin_dialog_shop_selection)
        val dialog = YLShopListDialog.newInstance(title, list)
        dialog.shopEntrySelectedListener = selectedListener
        dialog.show(supportFragmentManager, "YLShopListDialogFragment")
    }

    /**
     * チェックイン完了ダイアログ終了時
     */
    private val checkinCompletionListener = object : YLCheckinDialog.OnCheckinCompletionListener {
        override fun onCheckinCompleted(action: String) {
            // An action is rejected when parsing leaves no scheme or no path, for example a
            // relative string with no scheme part; otherwise the URI goes to the router with the
            // application/json type.
            val url = Uri.parse(action)
            val scheme = url.scheme
            val path = url.path
            val isBadUrl = (scheme.isNullOrEmpty() || path.isNullOrEmpty())

            if (isBadUrl) {
                showConnectionError()
            } else {
                router.redirect(requireActivity(), url, "application/json")
            }
        }
    }

    /**
     * 位置情報取得中ダイアログを表示し、位置情報の取得を開始する
     */
    fun startLocationUpdate(gpsEnabled: Boolean) {
        // The searching dialog is shown before the permission check, so the failure branches below
        // rely on removeSelf to dismiss it again.
        if (gpsEnabled) {
            val supportFragmentManager = requireActivity().supportFragmentManager
            val f =
                supportFragmentManager.findFragmentByTag("YLGPSDialogFragment")
            if (f != null) {
                supportFragmentManager.beginTransaction().remove(f).commit()
            }
            val message = requireActivity().getString(R.string.checkin_dialog_shop_search)
            val dialog = YLGPSDialog.newInstance(message)
            dialog.dialogCloseListener = gpsDialogCloseListener
            dialog.show(supportFragmentManager, "YLGPSDialogFragment")

            // Checked again here because the permission can be revoked after onCreate, and
            // requestLocationUpdates needs it.
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showGpsError()
                removeSelf()
                return
            }
            locationManager =
                ContextCompat.getSystemService(requireActivity(), LocationManager::class.java)
            val manager = locationManager

            if (manager == null) {
                showGpsError()
                removeSelf()
            } else {
                val isGpsEnabled =
                    manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val isNetWorkEnabled =
                    manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                // Both providers are registered with the same listener as long as either one is
                // enabled, so the first accurate fix from either wins; each request uses a minimum
                // interval of 1000 ms and a minimum distance of 100 m.
                if (isNetWorkEnabled || isGpsEnabled) {
                    // ネットワーク経由とGPSの更新を開始
                    manager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        1000,
                        100f,
                        locationListener
                    )
                    manager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        1000,
                        100f,
                        locationListener
                    )

                    // If no fix under 500 m arrives within 30 seconds, the search stops and the
                    // fragment removes itself without showing an error dialog.
                    locationTimeout =
                        io.reactivex.Single.timer(30, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe({
                                locationManager?.removeUpdates(locationListener)
                                dismissGpsDialog()
                                removeSelf()
                            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                } else {
                    showGpsSettingError()
                    removeSelf()
                }
            }
        } else {
            // With gpsEnabled false only the settings error is shown; this branch does not remove
            // the fragment.
            showGpsSettingError()
        }
    }

    // Activity停止時に自身とダイアログを破棄する
    private inner class RemoveDialogLifecycleObserver : DefaultLifecycleObserver {
        /**
         * The observer unregisters itself after the first stop, since the fragment it belongs to
         * has just removed itself.
         */
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            removeSelf()
            owner.lifecycle.removeObserver(this)
        }
    }

    fun showConnectionError() = showErrorDialog(
        requireActivity().getString(R.string.checkin_dialog_connection_error),
        requireActivity().getString(R.string.checkin_dialog_ok)
    )

    /**
     * Only the positive button can carry a listener; the negative button, when a label is given,
     * always gets a null listener.
     */
    fun showErrorDialog(
        message: String,
        positiveButton: String,
        positiveListener: LocationSettingsClickHandler? = null,
        negativeButton: String? = null,
    ) {
        val supportFragmentManager = requireActivity().supportFragmentManager

        val f = supportFragmentManager.findFragmentByTag("YLCheckinErrorDialogFragment")
        if (f != null) {
            supportFragmentManager.beginTransaction().remove(f).commit()
        }
        val dialog = YLCheckinErrorDialog.newInstance(
            message,
            positiveButton,
            negativeButton
        )
        dialog.positiveClickListener = positiveListener
        dialog.negativeClickListener = null
        dialog.show(supportFragmentManager, "YLCheckinErrorDialogFragment")
    }

    fun showGpsError() = showErrorDialog(
        requireActivity().getString(R.string.checkin_dialog_gps_error),
        requireActivity().getString(R.string.checkin_dialog_ok)
    )

    /**
     * The only error dialog with two buttons; its positive button gets a
     * LocationSettingsClickHandler bound to this fragment.
     */
    fun showGpsSettingError() = showErrorDialog(
        requireActivity().getString(R.string.checkin_dialog_gps_setting_error),
        requireActivity().getString(R.string.checkin_dialog_settings),
        LocationSettingsClickHandler(4, this),
        requireActivity().getString(R.string.checkin_dialog_cancel)
    )
}
