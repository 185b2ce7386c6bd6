/*
 * Stores analytics events and screen views as JSON rows in a local table and uploads them in the
 * background through WorkManager. Each sendRequest saves its row first. Under a mutex shared by
 * all instances, it then queues one network-constrained Worker, but only when all earlier work
 * tagged with the Worker class name has finished. The Worker drops old rows and sends the rest one
 * by one, deleting each on success. Screen tracking remembers the last screen, so each screen
 * request carries the one before it.
 */
package li.yapp.sdk.analytics

import android.content.Context
import android.os.Build
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import li.yapp.sdk.config.YLActivationCodeManager
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.extension.getPackageInfo
import li.yapp.sdk.model.YLAdIDManager
import li.yapp.sdk.model.api.YLAnalyticsService
import li.yapp.sdk.model.database.YappliAnalyticsData
import li.yapp.sdk.model.database.YappliAnalyticsDataDao
import li.yapp.sdk.model.gson.YLAnalyticsRequest

@Singleton
class YappliDataHubProxy @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val gson: Gson,
    private val yappliAnalyticsDataDao: YappliAnalyticsDataDao
) {
    /**
     * Null until the first sendScreenTracking call, and empty after clearPrevScreenData.
     */
    var prevScreenName: String? = null
    var prevScreenNameId: String? = null

    suspend fun sendRequest(data: YLAnalyticsRequest.Data) {
        data.toString()
        val dataJson = gson.toJson(data)

        // SimpleDateFormat is not thread-safe, so the shared formatter is only used while holding
        // its own lock.
        val dateFormatStr = synchronized(dateFormat) { dateFormat.format(Date()) }

        val analyticsData = YappliAnalyticsData(
            dataJson = dataJson,
            timestamp = dateFormatStr
        )

        // 先にDBへinsertする
        yappliAnalyticsDataDao.insert(analyticsData)
        // 他の呼び出しがロック中なら何もしない
        if (!requestMutex.tryLock()) return
        // A caller that fails tryLock returns with its row already stored, so the row waits in the
        // table for a later worker run.
        try {
            val workManager = WorkManager.getInstance(appContext)
            // observeForever must be called on the main thread, so the wait for the first WorkInfo
            // list runs on Dispatchers.Main.
            val isAllFinished = withContext(Dispatchers.Main) {
                suspendCoroutine<Boolean> { continuation ->
                    val liveData = workManager.getWorkInfosByTagLiveData(Worker::class.java.name)
                    // WorkInfoが更新されたら、全て終了しているかを返して監視をやめる
                    liveData.observeForever(object : Observer<List<WorkInfo>> {
                        override fun onChanged(infos: List<WorkInfo>) {
                            // The observer is removed after the first emission, so resume runs
                            // only once. An empty list (no work queued yet) gives true, because
                            // all on an empty list is true.
                            continuation.resume(infos.all { it.state.isFinished })
                            liveData.removeObserver(this)
                        }
                    })
                }
            }

            // While any tagged work is still enqueued, blocked or running, no new request is
            // queued.
            if (isAllFinished) {
                //OneTimeWorkRequest(1つだけ)
                val request = OneTimeWorkRequest.Builder(Worker::class.java)
                    .addTag(Worker::class.java.name)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED) //ネットワークに繋がっているとき
                            .build()
                    )
                    .build()

                workManager.enqueue(listOf(request))
            }
        } finally {
            requestMutex.unlock()
        }
    }

    /**
     * These become empty strings, not null, so the next screen request sends empty previous
     * values.
     */
    fun clearPrevScreenData() {
        prevScreenName = ""
        prevScreenNameId = ""
    }

    suspend fun sendEventTracking(
        category: String?,
        action: String?,
        label: String? = null,
        value: Long? = null
    ) {
        // A null label is sent as an empty string; category, action and value pass through
        // unchanged, null included.
        sendRequest(
            YLAnalyticsRequest.Data(
                eventCategory = category,
                eventAction = action,
                eventLabel = label ?: "",
                eventValue = value
            )
        )
    }

    suspend fun sendScreenTracking(name: String?, screenNameId: String?) {
        sendRequest(
            YLAnalyticsRequest.Data(
                screenName = name ?: "",
                screenNameId = screenNameId ?: "",
                prevScreenName = prevScreenName,
                prevScreenNameId = prevScreenNameId
            )
        )

        // These are updated only after sendRequest returns, so the request just sent still carried
        // the earlier screen as its previous one.
        prevScreenName = name ?: ""
        prevScreenNameId = screenNameId ?: ""
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    class Worker(
        private val appContext: Context,
        params: WorkerParameters,
        private val defaultManager: YLDefaultManager,
        private val activationCodeManager: YLActivationCodeManager,
        private val dao: YappliAnalyticsDataDao,
        private val api: YLAnalyticsService,
        private val adIdManager: YLAdIDManager
    ) : CoroutineWorker(appContext, params) {

        private val versionName = appContext.getPackageInfo().versionName ?: ""

        override suspend fun doWork(): Result {
            var isRetry = false
            // 2日より古いデータを削除する
            val baseDate = synchronized(dateFormat) { dateFormat.format(Date(Date().time - (2 * 24 * 60 * 60 * 1000))) } // 2 days
            dao.deleteDataBefore(baseDate)
            // Each run sends at most fifty rows; any beyond that stay until a later run.
            val datas = dao.getData(50)
            @Suppress("LocalVariableName") val OS = "Android"
            for (data in datas) {
                // Device, app and OS fields are read at send time, but each row keeps the
                // timestamp from when it was stored.
                val request = YLAnalyticsRequest(
                    udid = defaultManager.udid,
                    serviceUniqueSlug = defaultManager.sku,
                    activationCode = activationCodeManager.activationCode ?: "",
                    dataJson = data.dataJson,
                    date = data.timestamp,
                    os = OS,
                    osVer = Build.VERSION.RELEASE,
                    appVer = versionName,
                    adid = adIdManager.getAndRefreshIfNone(appContext)
                )

                request.toString()
                try {
                    api.sendTrankingInfo(request)
                    dao.delete(data)
                } catch (error: Exception) {
                    // On the first failure the loop stops; rows sent before it are already
                    // deleted, and the rest stay for the retry.
                    isRetry = true
                    break
                }
            }

            // Retry lets WorkManager rerun this work under its backoff policy; success ends the
            // run even if rows remain.
            return if (isRetry) Result.retry() else Result.success()
        }

        companion object
    }

    companion object {
        /**
         * XXX prints the zone offset, for example +09:00.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        /**
         * The lock lives in the companion, so every instance shares it around the
         * check-and-enqueue step.
         */
        private val requestMutex = Mutex()
    }
}
