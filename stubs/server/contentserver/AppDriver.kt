// Part of the content-server stand-in's tooling: drives the app's launcher in Robolectric (used by
// ./start and the tests): waits for screens, lists the visible texts, taps a text, saves screenshots.
package contentserver

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.transition.TransitionManager
import android.view.Choreographer
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.sync.Mutex
import li.yapp.sdk.YLSplashActivity
import dagger.hilt.EntryPoints
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.analytics.YappliDataHubProxy
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.core.util.YLAPIUtil
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import sun.misc.Unsafe
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the launcher against [server] and follows the activities it starts.
 */
class AppDriver(val server: ContentServer) {
    var activity: Activity? = null
        private set

    private var controller: ActivityController<out Activity>? = null

    /** What crashed the app on the main thread since launch: a coroutine's exception only reaches its thread's handler. */
    val crashes = mutableListOf<Throwable>()

    init {
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, server.url)
        // Android names the app's process after its package unless the manifest says otherwise;
        // Robolectric leaves the name out, and WorkManager then runs no work in "a secondary process".
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        application.applicationInfo.apply {
            if (processName == null) processName = packageName
        }
        // Android starts the manifest's content providers with the process (FirebaseInitProvider sets up
        // Firebase there); Robolectric only when one is first asked for.
        application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach { application.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        startAfresh(application)
        // Its network has no capabilities; WorkManager waits for a validated one (NetworkType.CONNECTED).
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        restartComposeDispatcher()
    }

    /**
     * Android starts each run in a new process; Robolectric keeps the statics the last test's application
     * left, and they start afresh here: WorkManager's instance (made for that application, watching its
     * network), the analytics upload check's lock (held when a test ended while the check waited for the
     * main thread) and the proxies the AnalyticsManager object took from that application.
     */
    private fun startAfresh(application: android.app.Application) {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        (YappliDataHubProxy::class.java.getDeclaredField("requestMutex").apply { isAccessible = true }.get(null) as Mutex)
            .takeIf { it.isLocked }?.unlock()
        val entryPoint = EntryPoints.get(application, ApplicationEntryPoint::class.java)
        // The object's properties are static final fields, which only Unsafe writes.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        mapOf("yappliDataHub" to entryPoint.yappliDataHubProxy(), "firebaseAnalytics" to entryPoint.firebaseAnalyticsProxy()).forEach { (name, proxy) ->
            val field = AnalyticsManager::class.java.getDeclaredField(name)
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), proxy)
        }
    }

    /**
     * Compose runs every screen's recompositions on one main-thread dispatcher for the whole JVM. A test
     * that ended while it had a task or a frame queued leaves it waiting for a message that Robolectric
     * dropped with the looper's queue, and no later screen would recompose: it is set going again.
     */
    private fun restartComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        AndroidUiDispatcher::class.java.getMethod("postFrameCallback\$ui_release", Choreographer.FrameCallback::class.java)
            .invoke(dispatcher, Choreographer.FrameCallback {})
    }

    /**
     * Launches the splash and runs until it has moved on (or shows a dialog); returns the activity
     * in front.
     */
    fun launch(): Activity {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e); e.printStackTrace() }
        controller = Robolectric.buildActivity(YLSplashActivity::class.java).setup()
        activity = controller!!.get()
        settle { startedIntent() != null || dialog() != null }
        follow()
        return activity!!
    }

    /**
     * Runs the main looper until the screen has settled (the looper idle, no request reaching the
     * stand-in and no background thread of the app's working, for [QUIET_STEPS] steps in a row), or
     * until [done] holds; at most 15 s (45 s with [done]: a busy machine composes slowly). Then a
     * little more so that the screen is drawn.
     */
    fun settle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + if (done == null) 15_000 else 45_000
        var quiet = 0
        while (System.currentTimeMillis() < end && done?.invoke() != true && (done != null || quiet < QUIET_STEPS)) {
            val requests = server.requests.size
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            answerPermissionRequest()
            val idle = shadowOf(Looper.getMainLooper()).isIdle && server.requests.size == requests && !backgroundWorking()
            quiet = if (idle) quiet + 1 else 0
        }
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        follow()
        returnFromFinished()
    }

    /**
     * Whether a thread of the app's is running: its pools' threads wait (parked) while they have no work,
     * and one waiting for the stand-in's answer is in a socket read. The JVM's, the test runner's and the
     * stand-in's own threads are not the app's.
     */
    private fun backgroundWorking(): Boolean = Thread.getAllStackTraces().keys.any { thread ->
        thread !== Thread.currentThread() && thread.state == Thread.State.RUNNABLE &&
            thread.threadGroup?.name != "system" && notTheApps.none { thread.name.startsWith(it) }
    }

    /** The activities behind the one in front waiting for a result, each with the intent that started the one above it. */
    private val behind = ArrayList<Pair<ActivityController<out Activity>, Intent>>()

    /**
     * When the activity in front has finished, the one behind it comes back and gets its result,
     * as the system would hand it over.
     */
    private fun returnFromFinished() {
        val finished = activity ?: return
        if (!finished.isFinishing || behind.isEmpty()) return
        val (previous, intent) = behind.removeAt(behind.lastIndex)
        controller = previous
        activity = previous.get()
        // Back in front: restarted, given the result, resumed (which also ends its exit transition).
        previous.restart()
        shadowOf(previous.get()).receiveResult(intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        previous.resume()
        settle()
    }

    private var answeredRequest: Any? = null

    /** Answers the app's last permission request as its user would: yes to what the test granted, else no. */
    private fun answerPermissionRequest() {
        val activity = activity ?: return
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answeredRequest) return
        answeredRequest = request
        val results = request.requestedPermissions.map { activity.checkSelfPermission(it) }.toIntArray()
        // The system asks in a dialog of its own over the app, which pauses while it shows.
        controller?.pause()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        controller?.resume()
    }

    /** Makes the activity in front again, as a rotation does: its screens come back from their saved state. */
    fun recreate() {
        activity = controller!!.recreate().get()
        settle()
    }

    private fun startedIntent(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).peekNextStartedActivity()

    /** Opens the activity the app started last, as the system would. */
    private fun follow() {
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity ?: return
        val component = intent.component ?: return
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(component.className) as Class<Activity>
        // An activity started for a result waits behind the new one for its answer.
        activity?.takeUnless { it.isFinishing }?.let { current ->
            val forResult = generateSequence { shadowOf(current).nextStartedActivityForResult }.toList()
            if (forResult.any { it.intent === intent && it.requestCode >= 0 }) {
                // Covered by the new one, as the system pauses and stops it.
                behind.add(controller!! to intent)
                controller!!.pause().stop()
            }
        }
        controller = Robolectric.buildActivity(activityClass, intent).setup()
        activity = controller!!.get()
        playSharedElementEnter()
        settle()
    }

    /**
     * Robolectric plays no activity transition: the window's shared-element enter transition is
     * run on its decor, as the system does when the window opens.
     */
    private fun playSharedElementEnter() {
        val window = activity?.window ?: return
        val transition = window.sharedElementEnterTransition ?: return
        TransitionManager.beginDelayedTransition(window.decorView as ViewGroup, transition)
        // The transition starts on the window's next pass; the system draws frames as the elements fly in.
        // Here a layout pass stands for them (Robolectric draws no frame, so an invalidate would be lost).
        window.decorView.requestLayout()
    }

    private companion object {
        /** Steps of 50 ms (looper time) in a row with nothing happening that make a settled screen. */
        const val QUIET_STEPS = 20

        val notTheApps = listOf("MockWebServer", "surefire", "process reaper", "Signal Dispatcher", "Attach Listener")
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun roots(): List<View> =
        listOfNotNull(activity?.window?.decorView, dialog()?.window?.decorView)

    /** The texts on screen, from views and from Compose. */
    fun texts(): List<String> {
        val texts = ArrayList<String>()
        roots().forEach { collect(it, texts) }
        return texts
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
        if (view is RootForTest) {
            semantics(view.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            }
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), texts) }
    }

    private fun semantics(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { semantics(it) }

    /** Taps the first text equal to [text] (a view, or a Compose node with a click action). */
    fun tap(text: String) {
        check(roots().any { tap(it, text) }) { "no \"$text\" on screen; texts: ${texts()}" }
        settle()
    }

    /**
     * Touches (down, up) the first view showing [text] (a field also by its hint while empty) at its
     * middle, through its window, as a finger would: a list that follows touches rather than clicks (a
     * selection tracker) sees it too.
     */
    fun touch(text: String) {
        val found = roots().reversed().firstNotNullOfOrNull { r ->
            find(r) { v -> v is TextView && (v.text.toString() == text || v is EditText && v.text.isEmpty() && v.hint?.toString() == text) }?.let { r to it }
        }
        val (root, view) = checkNotNull(found) { "no \"$text\" on screen; texts: ${texts()}" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        settle()
    }

    /** Types [text] into the focused field (else the first one) and presses the keyboard's search key. */
    fun search(text: String) {
        val fields = roots().mapNotNull { find(it) { v -> v is EditText } as EditText? }
        val field = fields.firstOrNull { it.isFocused } ?: fields.firstOrNull()
        checkNotNull(field) { "no text field on screen; texts: ${texts()}" }
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
    }

    private fun tap(view: View, text: String): Boolean {
        if (!view.isShown) return false
        // An icon is tapped by what it says to accessibility.
        if (view.isClickable && view.contentDescription?.toString() == text) return view.performClick()
        if (view is TextView && view.text.toString() == text) {
            var target: View? = view
            while (target != null && !target.isClickable) {
                val parent = target.parent
                // A list row is tapped through its list, as a finger's tap would be.
                if (parent is AdapterView<*>) parent.getPositionForView(target).let { return parent.performItemClick(target, it, parent.getItemIdAtPosition(it)) }
                target = parent as? View
            }
            return (target ?: view).performClick()
        }
        if (view is RootForTest) {
            val path = ArrayList<SemanticsNode>()
            if (findPath(view.semanticsOwner.unmergedRootSemanticsNode, text, path)) {
                path.reversed().firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }?.action?.invoke()
                return true
            }
        }
        return view is ViewGroup && (0 until view.childCount).any { tap(view.getChildAt(it), text) }
    }

    private fun findPath(node: SemanticsNode, text: String, path: MutableList<SemanticsNode>): Boolean {
        path.add(node)
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return true
        if (node.children.any { findPath(it, text, path) }) return true
        path.removeAt(path.lastIndex)
        return false
    }

    /** Saves the screen (with any dialog) as PNG and its texts, one a line. */
    fun shoot(dir: File, name: String) {
        dir.mkdirs()
        val decor = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialog()?.window?.decorView?.let { dialogView ->
            canvas.save()
            canvas.translate((decor.width - dialogView.width) / 2f, (decor.height - dialogView.height) / 2f)
            dialogView.draw(canvas)
            canvas.restore()
        }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "$name.txt").writeText(texts().joinToString("\n", postfix = "\n"))
    }
}
