/*
 * Wraps Android runtime permission requests for one screen. The constructor registers a
 * multiple-permission launcher, and each result goes to the single stored callback.
 * checkPermissionStates sorts permissions using resource flags, the self-check and the rationale
 * flag. requestPermissionsIfNeed uses that sorting to request only the permissions not yet
 * granted. A companion flag is set when a result arrives and cleared on pause, and the stored
 * callback is dropped when the lifecycle is destroyed.
 */
package li.yapp.sdk.core.presentation

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import li.yapp.sdk.R

public class PermissionManager(
    activityResultCaller: ActivityResultCaller,
    lifecycle: Lifecycle,
    private val getActivity: () -> Activity?,
) {

    public enum class Permission(public val value: String) {
        ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
        ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
        READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
        WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        CAMERA(Manifest.permission.CAMERA),
        RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
        READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
        ACCESS_BACKGROUND_LOCATION(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
        BLUETOOTH_SCAN(Manifest.permission.BLUETOOTH_SCAN),
        BLUETOOTH_CONNECT(Manifest.permission.BLUETOOTH_CONNECT),
        READ_MEDIA_AUDIO(Manifest.permission.READ_MEDIA_AUDIO),
        POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS),
        UNKNOWN(""),
        ;

        public companion object {
            /**
             * Maps a platform permission string back to an entry. Newer permissions match only at
             * or above the API level in the check. For example, on API 30 the BLUETOOTH_SCAN
             * string falls through to UNKNOWN, which checkPermissionStates then counts as granted.
             */
            public fun from(permission: String): Permission {
                return when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission == READ_MEDIA_AUDIO.value -> READ_MEDIA_AUDIO
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission == POST_NOTIFICATIONS.value -> POST_NOTIFICATIONS
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && permission == BLUETOOTH_SCAN.value -> BLUETOOTH_SCAN
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && permission == BLUETOOTH_CONNECT.value -> BLUETOOTH_CONNECT
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permission == ACCESS_BACKGROUND_LOCATION.value -> ACCESS_BACKGROUND_LOCATION
                    permission == ACCESS_COARSE_LOCATION.value -> ACCESS_COARSE_LOCATION
                    permission == ACCESS_FINE_LOCATION.value -> ACCESS_FINE_LOCATION
                    permission == READ_EXTERNAL_STORAGE.value -> READ_EXTERNAL_STORAGE
                    permission == WRITE_EXTERNAL_STORAGE.value -> WRITE_EXTERNAL_STORAGE
                    permission == CAMERA.value -> CAMERA
                    permission == RECORD_AUDIO.value -> RECORD_AUDIO
                    permission == READ_PHONE_STATE.value -> READ_PHONE_STATE
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * Attached to the lifecycle passed to PermissionManager; it resets the shared flag and, at
     * destruction, the manager's callback.
     */
    public class PermissionManagerLifecycleObserver(
        private val clearCallback: () -> Unit,
    ) : DefaultLifecycleObserver {
        /** A later return to the screen is no longer one from a permission request. */
        override fun onPause(owner: LifecycleOwner) {
            resumeFromRequestPermission = false
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // After destruction, a late result finds no callback, so the caller's lambda is no
            // longer held.
            clearCallback()
            // Unregisters itself so that the destroyed lifecycle keeps no reference to this
            // observer.
            owner.lifecycle.removeObserver(this)
        }
    }

    public companion object {
        /** Set when a request's answer arrives, which is while the system's dialog has the screen paused. */
        public var resumeFromRequestPermission: Boolean = false
            /**
             * Only PermissionManager can write this: the launcher result sets it and the
             * observer's onPause clears it.
             */
            private set

        /** LOCATION権限で必要な権限一覧 */
        public val locationPermissions: List<Permission> = listOf(
            Permission.ACCESS_COARSE_LOCATION,
            Permission.ACCESS_FINE_LOCATION,
        )

        /** LOCATION権限で最低限必要な権限一覧 */
        public val minimumLocationPermissions: List<Permission> = listOf(
            Permission.ACCESS_COARSE_LOCATION,
        )
    }

    /** 権限依頼の結果 */
    public data class PermissionRequestResult(
        val grantedPermissions: List<Permission>,
        val deniedPermissions: List<Permission>,
    ) {
        /**
         * Also true when nothing was denied because nothing was requested.
         */
        val allGranted: Boolean = deniedPermissions.isEmpty()
    }

    /** 端末状態を加味した権限一覧 */
    public data class PermissionStateResult(
        val requireRequestPermissions: List<Permission>,
        val grantedPermissions: List<Permission>,
        val preDeniedPermissions: List<Permission>,
    ) {
        /** すべての権限が許可されているか */
        val allGranted: Boolean = (requireRequestPermissions + preDeniedPermissions).isEmpty()
    }

    /**
     * 許可状態
     */
    public enum class PermissionState {
        /** 許可 */
        GRANTED,

        /** 未許可(拒否後) */
        PRE_DENIED,

        /** 未許可(許可要求必要) */
        REQUIRE_REQUEST,

        /** 未許可 */
        DENIED,
    }

    /**
     * Reads the companion flag, so a result delivered to any instance shows here.
     */
    public val resumeFromRequestPermission: Boolean
        get() = Companion.resumeFromRequestPermission

    /**
     * Holds one callback at a time: a second request before the first answer replaces it, and the
     * earlier onComplete is not called.
     */
    private var resultCallback: ((PermissionRequestResult) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Array<String>>

    init {
        // registerForActivityResult must run before STARTED, and CREATED is the last state allowed
        // here, so constructing this later throws.
        if (lifecycle.currentState > Lifecycle.State.CREATED) {
            throw IllegalStateException("launcherはonCreateでしか取得できません")
        }

        launcher = activityResultCaller.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            val grantedPermissions = result.filterValues { it }.keys.map { Permission.from(it) }
            // Splits the result map by its grant flag; strings that from() does not recognise
            // become UNKNOWN in either list.
            val deniedPermissions = result.filterValues { !it }.keys.map { Permission.from(it) }
            // Set before the callback runs, so the callback already sees the flag as true.
            Companion.resumeFromRequestPermission = true
            resultCallback?.invoke(
                PermissionRequestResult(
                    grantedPermissions = grantedPermissions,
                    deniedPermissions = deniedPermissions
                )
            )
        }
        lifecycle.addObserver(PermissionManagerLifecycleObserver { resultCallback = null })
    }

    /**
     * パーミッションを要求する.
     */
    public fun requestPermissions(
        permissions: List<Permission>,
        onComplete: (PermissionRequestResult) -> Unit,
    ) {
        resultCallback = onComplete
        // The callback must be stored before launching, because the launcher passes the answer to
        // whatever callback is stored at that time.
        launcher.launch(permissions.map { it.value }.toTypedArray())
    }

    /**
     * パーミッションを要求する.
     */
    public suspend fun requestPermissions(permissions: List<Permission>): PermissionRequestResult {
        // Resumes only when the stored callback is invoked with the launcher's result.
        return suspendCoroutine { cont -> requestPermissions(permissions) { cont.resume(it) } }
    }

    public fun checkPermissionStates(permissions: List<Permission>): PermissionStateResult {
        val permissionStates = permissions.map {
            // Looked up for each permission, so an empty list returns an empty result without
            // needing an activity.
            val activity = getActivity() ?: throw IllegalStateException()
            val permissionState = when {
                // Treating UNKNOWN as granted means it is never requested.
                it == Permission.UNKNOWN -> PermissionState.GRANTED
                (it == Permission.ACCESS_FINE_LOCATION || it == Permission.ACCESS_COARSE_LOCATION) && !activity.resources.getBoolean(R.bool.use_location_permission) ->
                    PermissionState.GRANTED
                // When the app's resource flag turns a location permission off, that permission
                // counts as granted without asking the system.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && it == Permission.ACCESS_BACKGROUND_LOCATION && !activity.resources.getBoolean(R.bool.use_background_location_permission) ->
                    PermissionState.GRANTED
                ContextCompat.checkSelfPermission(
                    activity,
                    it.value
                ) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                // A rationale flag of true means the user refused this permission before, so it is
                // PRE_DENIED. DENIED is never produced here.
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    it.value
                ) -> PermissionState.PRE_DENIED
                else -> PermissionState.REQUIRE_REQUEST
            }
            // Pairs are grouped by state, and each group keeps the order of the input list.
            it to permissionState
        }.groupBy(
            keySelector = { it.second },
            valueTransform = { it.first }
        )

        // States with no members are absent from the map, so orEmpty turns them into empty lists.
        return PermissionStateResult(
            grantedPermissions = permissionStates[PermissionState.GRANTED].orEmpty(),
            preDeniedPermissions = permissionStates[PermissionState.PRE_DENIED].orEmpty(),
            requireRequestPermissions = permissionStates[PermissionState.REQUIRE_REQUEST].orEmpty()
        )
    }

    /**
     * パーミッションを要求する(許可されていない場合のみ)
     */
    public suspend fun requestPermissionsIfNeed(permissions: List<Permission>): PermissionRequestResult {
        // For example, if COARSE is granted and CAMERA needs a request, only CAMERA is asked for,
        // and the returned result lists CAMERA alone, not COARSE.
        val permissionState = checkPermissionStates(permissions)
        if (!permissionState.allGranted) {
            val requestPermissions =
                permissionState.preDeniedPermissions + permissionState.requireRequestPermissions
            // Pre-denied permissions are requested again along with the ones never asked for.
            return requestPermissions(requestPermissions)
        }
        // Nothing needed asking, so every checked permission, including ones counted as granted by
        // the rules above, is reported as granted.
        return PermissionRequestResult(
            grantedPermissions = permissionState.grantedPermissions,
            deniedPermissions = emptyList(),
        )
    }
}
