/*
 * Checks that screen views sent through the app's data-hub proxy reach the ContentServer's
 * analytics store by way of the upload worker. It also checks that a failed upload leaves them for
 * a retry, and that the worker factory gives null for an unknown worker class. sendScreenView
 * launches the app, gets the proxy through the Hilt entry point and waits for the send to finish.
 * runWorker then builds the worker with the app's own WorkerFactory and calls doWork directly.
 * factory reads driver.activity, so it needs the app launched first.
 */
package li.yapp.sdk.analytics

import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import contentserver.AppDriver
import contentserver.ContentServer
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.di.ApplicationEntryPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class YappliDataHubProxyTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** The app's data hub stores a screen view, as AnalyticsManager hands it over. */
    private fun sendScreenView(name: String, id: String) {
        val application = driver.launch().application
        val proxy = EntryPoints.get(application, ApplicationEntryPoint::class.java).yappliDataHubProxy()
        // The send runs in an IO coroutine, and settle polls until that job has completed.
        val sent = CoroutineScope(Dispatchers.IO).launch { proxy.sendScreenTracking(name, id) }
        driver.settle { sent.isCompleted }
    }

    private fun factory(): WorkerFactory =
        (driver.activity!!.application as Configuration.Provider).workManagerConfiguration.workerFactory

    private fun params(worker: String): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        // Input data is empty, the worker's class name is its only tag, and the run attempt count
        // and generation are 0. The progress and foreground updaters just return finished futures.
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, listOf(worker),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, WorkManagerTaskExecutor(executor), factory(),
            { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) },
        )
    }

    /** Runs the upload worker as WorkManager does: made by the app's worker factory. */
    private fun runWorker(): ListenableWorker.Result {
        val name = YappliDataHubProxy.Worker::class.java.name
        // The cast expects the app's factory to make a CoroutineWorker for this name, so doWork
        // can run inside runBlocking.
        val worker = factory().createWorker(driver.activity!!.application, name, params(name)) as CoroutineWorker
        return runBlocking { worker.doWork() }
    }

    @Test
    fun aScreenViewReachesTheServerThroughTheWorker() {
        sendScreenView("More", "urn:yappli:00000-00000000-300")

        assertEquals(ListenableWorker.Result.success(), runWorker())

        // The app's WorkManager may have uploaded it first (and the start's own screen view too).
        val view = server.analytics.data.single { it.get("screenName").asString == "More" }
        assertEquals("urn:yappli:00000-00000000-300", view.get("screenNameId").asString)
        val upload = server.analytics.uploads.first()
        assertEquals("Android", upload.get("os").asString)
        assertEquals("SAMPLE01", upload.get("serviceUniqueSlug").asString)
    }

    @Test
    fun aFailedUploadKeepsItsRowsForTheRetry() {
        // With failUploads set, the server refuses uploads, so the worker reports retry and
        // nothing is stored.
        server.analytics.failUploads = true
        sendScreenView("Retried", "id-1")

        assertEquals(ListenableWorker.Result.retry(), runWorker())
        assertTrue(server.analytics.data.isEmpty())

        server.analytics.failUploads = false
        // The second run sends the rows kept from the failed one, so the screen name shows up now.
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue("Retried" in server.analytics.screenNames)
    }

    /** Work kept under a worker class that an update took out gets no worker, as WorkManager expects, instead of a crash. */
    @Test
    fun workKeptForAWorkerClassTheAppNoLongerHasGetsNoWorker() {
        val application = driver.launch().application
        val name = "li.yapp.sdk.analytics.RemovedWorker"
        // createWorkerWithDefaultFallback returns null for a class that does not exist, instead of
        // throwing.
        assertNull(factory().createWorkerWithDefaultFallback(application, name, params(name)))
    }
}
