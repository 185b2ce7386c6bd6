package li.yapp.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.WorkerFactory
import app.wiring.RequestMapper
import app.wiring.ResultMapper
import app.wiring.RouterConsumer
import app.wiring.RouterConsumerWithRedirect
import app.wiring.RouterMapper
import app.wiring.TabbarJsonParser
import coil.ImageLoader
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import li.yapp.sdk.core.data.ApplicationDesignSettingsRepository
import li.yapp.sdk.core.presentation.ReviewDialogManager
import li.yapp.sdk.misc.YLAmostyleUtil
import li.yapp.sdk.misc.YLBoomerangAppSettings
import li.yapp.sdk.misc.YLPolaSale
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.di.ApplicationCoroutineScope
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON
import okhttp3.Response
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The app: holds the content server's settings (config) and tab bar, the activity in front and the
 * main screen, and runs work on the main screen once it is there.
 */
open class BaseApplication : Application(), Configuration.Provider {

    @Inject
    @ApplicationCoroutineScope
    lateinit var applicationCoroutineScope: CoroutineScope

    @Inject
    lateinit var requestCacheObservable: RequestCacheObservable

    @Inject
    lateinit var applicationDesignSettingsRepository: ApplicationDesignSettingsRepository

    @Inject
    lateinit var applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var workerFactory: WorkerFactory

    @Inject
    lateinit var boomerangAppSettings: YLBoomerangAppSettings

    /**
     * WorkManager makes the app's workers through the injected [workerFactory].
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Work for the main screen; [runOnMainActivity] runs it at once or when the main screen opens.
     */
    fun interface MainActivityRunnable {
        fun run(activity: YLMainActivity)
    }

    /**
     * The content server's settings of this app (design colours and images, the tab bar's URL).
     */
    var config: Map<String, String>? = null
        private set

    var tabbarJSON: YLTabbarJSON? = null

    private var currentActivity: WeakReference<Activity>? = null
    private var mainActivity: WeakReference<YLMainActivity>? = null
    private val mainActivityQueue = ArrayList<MainActivityRunnable>()

    override fun onCreate() {
        super.onCreate()
        application = this
        // Undispatched: a listed activation code is read and the settings wiped before the splash
        // stores this build's code; the history tables are emptied in the background.
        applicationCoroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            boomerangAppSettings.removeSettings(this@BaseApplication)
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity?.get() === activity) {
                    currentActivity = null
                }
            }
        })
        startAnalyticsJobs()
    }

    /**
     * Keeps the settings and hands their design part to the design settings repository.
     */
    fun setConfig(config: Map<String, String>) {
        this.config = config
        applicationDesignSettingsRepository.setApplicationDesignSettings(HashMap(config))
    }

    fun getConfig(key: String): String? = config?.get(key)

    /**
     * A colour setting such as "tableviewcell-text-color"; null when absent or not a colour.
     */
    fun getColor(key: String): Int? {
        val value = getConfig(key) ?: return null
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun currentActivity(): Activity? = currentActivity?.get()

    fun runOnMainActivity(runnable: MainActivityRunnable) {
        val activity = mainActivity?.get()
        if (activity != null) {
            runnable.run(activity)
        } else {
            mainActivityQueue.add(runnable)
        }
    }

    fun setMainActivity(activity: YLMainActivity) {
        mainActivity = WeakReference(activity)
        val queue = ArrayList(mainActivityQueue)
        mainActivityQueue.clear()
        queue.forEach { it.run(activity) }
    }

    fun removeMainActivity(activity: YLMainActivity) {
        if (mainActivity?.get() === activity) {
            mainActivity = null
        }
    }

    /**
     * Loads the tab bar document (GET through the request cache) and keeps it for the main screen.
     */
    fun requestTabbar(url: String, onNext: (YLTabbarJSON) -> Unit, onError: (Throwable) -> Unit): Disposable {
        return Observable.just(url)
            .flatMap(ResultMapper(RequestMapper(requestCacheObservable)) as Function<String, ObservableSource<Response>>)
            .map(RouterMapper(0, TabbarJsonParser.INSTANCE) as Function<Response, YLTabbarJSON>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RouterConsumer(0) { tabbar: YLTabbarJSON ->
                    tabbarJSON = tabbar
                    onNext(tabbar)
                } as Consumer<YLTabbarJSON>,
                RouterConsumerWithRedirect(0, onError) as Consumer<Throwable>,
            )
    }

    // region analytics: the app-level jobs that start with the app
    @Inject
    lateinit var reviewDialogManager: ReviewDialogManager

    private var startedActivities = 0

    /**
     * The UUID beacon (one build only), the review prompt on the main screen, and closing the app
     * when it goes to the background (one build only).
     */
    private fun startAnalyticsJobs() {
        YLAmostyleUtil.sendUuid(this)
        runOnMainActivity { reviewDialogManager.onMainActivityCreated(it) }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
                if (startedActivities == 0 && !activity.isChangingConfigurations && YLPolaSale.isPolaSale(activity)) {
                    YLPolaSale.onAppBackground(activity)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
    // endregion

    companion object {
        private var application: BaseApplication? = null

        @JvmStatic
        fun getApplication(): BaseApplication? = application

        /**
         * The URL of an icon of the content (a file name on the server, or already a URL).
         */
        @JvmStatic
        fun getIconPath(src: String): String {
            val context = application ?: return src
            return YLAPIUtil.getAbsoluteUrl(context, if (src.contains("://")) src else "asset/platform/icon/$src")
        }

        /**
         * True in the preview build, which shows content before it is published.
         */
        @JvmStatic
        fun isPreview(context: Context?): Boolean = context?.resources?.getBoolean(R.bool.is_preview) ?: false

        @JvmStatic
        fun getDisplayWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

        @JvmStatic
        fun getDisplayHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

        @JvmStatic
        fun getDensity(context: Context?): Float = context?.resources?.displayMetrics?.density ?: 1f
    }
}
