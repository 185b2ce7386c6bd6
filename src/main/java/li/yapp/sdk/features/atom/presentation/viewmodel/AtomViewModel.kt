/*
 * Drives an atom page screen: each resume or reload request fetches the page for id, maps it to a
 * ViewBlueprint through a mapper chosen by the page's class, and publishes progress, content or
 * error blueprints through viewHierarchy. Blocks that load their own data call buildDataFlow,
 * which feeds them runtime parameters from one shared location flow and raises the network warning
 * when they fall back to cache. The observed lifecycle owner drives the steps: onCreate registers
 * the location launcher, onResume starts loads, and onDestroy drops the screen-bound helpers. All
 * work runs in one lazily created Main.immediate scope that onCleared cancels.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel

import android.location.Location
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.LocationManager
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.FragmentErrorViewErrorType
import li.yapp.sdk.core.presentation.extension.SynchronousActivityResultLauncher
import li.yapp.sdk.core.presentation.extension.registerForSynchronousActivityResult
import li.yapp.sdk.core.util.YLNetworkUtil
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.RuntimeParameter
import li.yapp.sdk.features.atom.domain.entity.block.AsyncDataBlock
import li.yapp.sdk.features.atom.domain.entity.page.BasicPage
import li.yapp.sdk.features.atom.domain.entity.space.Space
import li.yapp.sdk.features.atom.domain.exception.UnavailableCacheDataException
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase
import li.yapp.sdk.features.atom.domain.util.Cacheable
import li.yapp.sdk.features.atom.presentation.entity.ErrorViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ProgressViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.AtomFragment
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.ViewBlueprintMapper
import java.io.IOException
import javax.inject.Provider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * id is supplied at creation through Factory, and the other dependencies come from injection.
 * mappers is looked up by a page's exact runtime class, so a page subclass needs its own entry.
 */
class AtomViewModel @AssistedInject internal constructor(
    @Assisted private val id: String,
    private val application: BaseApplication,
    private val router: Router,
    private val analytics: AnalyticsManager,
    private val atomUseCase: FetchPageUseCase,
    private val mappers: Map<Class<out AtomObject>, @JvmSuppressWildcards Provider<ViewBlueprintMapper>>,
    private val locationManagerFactory: LocationManager.Factory,
) : ViewModel(), DefaultLifecycleObserver, AtomInterface, DataSourceAccessor {
    @AssistedFactory
    interface Factory {
        fun create(id: String): AtomViewModel
    }
    companion object {

        fun provideFactory(
            id: String,
            assistedFactory: Factory
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored and the cast is unchecked, so this factory must only be used
            // to request an AtomViewModel.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = assistedFactory.create(id) as T
        }
    }

    /**
     * Must stay declared before currentLocation: that property's initializer calls
     * getCoroutineScope(), and a later null initializer would wipe the stored scope, leaving the
     * location sharing outside the scope that onCleared cancels.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Set from outside; currentLocation reads it each time sharing starts, and onResume checks it.
     */
    var permissionManager: PermissionManager? = null
    private var locationLauncher: SynchronousActivityResultLauncher<IntentSenderRequest, ActivityResult>? = null
    private var screenAnalytics: Space.ScreenAnalytics? = null
    private var loadJob: Job? = null

    // Location updates shared between all data flows that request the current location.
    // Emits null when no permission manager or launcher is available, or location cannot be used.
    private val currentLocation: SharedFlow<Location?> = flow<Location?> {
        // Read when collection starts, not at construction, so values set in onCreate or later are
        // picked up; a restart after the 3-second WhileSubscribed timeout reads them again.
        val manager = permissionManager
        val launcher = locationLauncher
        if (manager == null || launcher == null) {
            emit(null)
            return@flow
        }
        val locationManager = locationManagerFactory.create(manager, launcher)
        when (val result = locationManager.requestLocationUpdates()) {
            is LocationManager.RequestLocationUpdatesResult.Success -> emitAll(result.locationUpdates)
            LocationManager.RequestLocationUpdatesResult.PermissionDenied -> emit(null)
            LocationManager.RequestLocationUpdatesResult.UseLocationSettingsDisabled -> emit(null)
        }
    }.shareIn(getCoroutineScope(), SharingStarted.WhileSubscribed(3000), replay = 1)

    /**
     * Null only until the first load sets ProgressViewBlueprint; viewHierarchy hides that initial
     * null, and onResume uses it to tell whether anything has loaded yet.
     */
    private val blueprintState = MutableStateFlow<ViewBlueprint?>(null)
    /**
     * Set true by any block's cached result in buildDataFlow, and reset only by page loads.
     */
    private val _showNetworkWarningSnackBar = MutableStateFlow(false)

    val viewHierarchy: Flow<ViewBlueprint>
        get() = blueprintState.filterNotNull()
    val showNetworkWarningSnackBar: Flow<Boolean>
        get() = _showNetworkWarningSnackBar

    override fun event(event: AtomInterface.Event) {
        // Every event runs in the shared scope, so a reload from an event also cancels a load
        // started by onResume.
        getCoroutineScope().launch {
            when (event) {
                is AtomInterface.Event.ReloadContent -> {
                    launchLoad()
                }
                is AtomInterface.Event.LinkAction ->
                    if (event.action.hasAction) {
                        // Without a current activity nothing is redirected and no link analytics
                        // are sent.
                        val activity = application.currentActivity() ?: return@launch
                        router.redirect(activity, event.action.uri, event.action.mimeType, event.action.rel)
                        analytics.sendEventForAtom(
                            activity,
                            event.eventTracking.category,
                            "link",
                            event.eventTracking.label
                        )
                    }
                else -> Unit
            }
        }
    }

    override fun <T> buildDataFlow(block: AsyncDataBlock<out T>): Flow<Result<Cacheable<T>>> {
        // Parameter flow given to the block's builder. Example: optionalParameters =
        // [CurrentLocation::class] with a fix at latitude 10.0, longitude 20.0 yields
        // {CurrentLocation(10.0, 20.0)}; with no fix the null is dropped and the set is empty.
        val aggregated: Flow<Set<RuntimeParameter>> = if (block.optionalParameters.isEmpty()) {
            flowOf(emptySet())
        } else {
            // Only CurrentLocation is provided; any other parameter class yields no flow and never
            // appears in the set.
            val params: List<Flow<RuntimeParameter?>> = block.optionalParameters.mapNotNull { parameter ->
                if (parameter == RuntimeParameter.CurrentLocation::class) {
                    currentLocation.map { location ->
                        location?.let { RuntimeParameter.CurrentLocation(it.latitude, it.longitude) }
                    }
                } else {
                    null
                }
            }
            // combine emits a new set on every location update from the shared flow.
            combine(params) { it.filterNotNull().toSet() }
        }
        return block.dataFlowBuilder(aggregated).onEach { result ->
            if (result.getOrNull()?.isCache() == true || result.exceptionOrNull() is UnavailableCacheDataException) {
                _showNetworkWarningSnackBar.emit(true)
            }
        }
    }

    // CoroutineScope
    fun getCoroutineScope(): CoroutineScope {
        // Created on first use and reused afterwards; SupervisorJob keeps one failing child, such
        // as a load, from cancelling the location sharing or other work.
        return coroutineScope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also {
            coroutineScope = it
        }
    }
    // End CoroutineScope

    private fun launchLoad() {
        // Cancelling the previous load ensures only the newest one writes blueprintState.
        loadJob?.cancel()
        loadJob = getCoroutineScope().launch {
            loadViewHierarchy()
        }
    }

    private suspend fun loadViewHierarchy() {
        // Progress replaces the old content and the warning is cleared before fetching starts.
        blueprintState.value = ProgressViewBlueprint
        _showNetworkWarningSnackBar.value = false
        val result = atomUseCase(id)
        // A load replaced by a newer one ends here; the data sources' runCatching turns its
        // cancellation into a failure that must not reach the screen or the analytics.
        currentCoroutineContext().ensureActive()
        // On success the warning follows whether the page came from cache, and a page whose exact
        // class has no mapper shows a server error. Only BasicPage carries screen analytics; for
        // other pages it becomes null.
        val blueprint: ViewBlueprint = result.fold(
            onSuccess = {
                _showNetworkWarningSnackBar.value = it.isCache()
                val page = it.get()
                screenAnalytics = (page as? BasicPage)?.mainSpace?.screenAnalytics
                val mapper = mappers[page::class.java]?.get()
                mapper?.mapToBlueprint(page, this@AtomViewModel)
                    ?: ErrorViewBlueprint(FragmentErrorViewErrorType.ServerError)
            },
            onFailure = {
                _showNetworkWarningSnackBar.value = false
                val errorType = if (it is IOException) {
                    // An IOException counts as a network error without checking connectivity.
                    FragmentErrorViewErrorType.NetworkError
                } else {
                    // Other failures count as server errors while the device is online and as
                    // network errors when it is offline.
                    if (YLNetworkUtil.isOnline(application)) FragmentErrorViewErrorType.ServerError else FragmentErrorViewErrorType.NetworkError
                }
                ErrorViewBlueprint(errorType)
            }
        )
        // screenAnalytics is only reassigned on success, so after a failed load the value from the
        // last successful page is tracked. Tracking goes out before the blueprint is published.
        screenAnalytics?.let {
            AnalyticsManager.sendScreenTrackingForAtom(application, it.screenName, it.screenNameId)
        }
        blueprintState.value = blueprint
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope stops any load and the location sharing; clearing the field lets
        // getCoroutineScope create a fresh scope if it is called again.
        getCoroutineScope().cancel()
        coroutineScope = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Only an AtomFragment gets a location launcher; other owners leave it null, so
        // currentLocation emits null for them.
        if (owner is AtomFragment) {
            locationLauncher = owner.registerForSynchronousActivityResult(
                ActivityResultContracts.StartIntentSenderForResult(),
                owner.lifecycleScope
            )
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A location flow that is already running keeps the manager and launcher it read; only
        // later collections see these nulls.
        permissionManager = null
        locationLauncher = null
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * On the first resume blueprintState is still null, so a load always runs. Later resumes
     * reload unless they come back from a permission request.
     */
    override fun onResume(owner: LifecycleOwner) {
        // Returning from a permission request keeps the already loaded content.
        if (blueprintState.value != null && permissionManager?.resumeFromRequestPermission == true) return
        // Loading runs on Main.immediate, like event() work, and replaces any earlier load.
        launchLoad()
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
