/*
 * Shows a stamp card as a grid of cells, loaded through a shared request observable for the tab's
 * link, and lets the user add a stamp by scanning a QR code. A scanned URL is checked, then
 * confirmed in a dialog, and the dialog's listener can call fetchStampcard. The server's answer
 * comes back on the main thread through handler: an error or notice dialog on failure, or after
 * one second the bonus check, which may redirect to a waiting entry or fire a reload event. The
 * flags barcodeScanned, redirected and bonusCheckPending, together with waitingEntries, let
 * onResume decide whether to load the card again.
 */
package li.yapp.sdk.features.stampcard.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLGsonFeedAdapter
import li.yapp.sdk.core.presentation.view.dialog.YLMessageDialog
import li.yapp.sdk.core.rx.Gsonizer
import li.yapp.sdk.core.rx.request.RequestObservable2
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.core.util.YLImageUtil
import li.yapp.sdk.core.util.YLNetworkUtil
import li.yapp.sdk.core.util.YLUri
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.event.YLReloadFragmentEvent
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity
import li.yapp.sdk.features.stampcard.data.api.YLStampcardJSON
import li.yapp.sdk.features.stampcard.data.api.YLStampcardResultJSON
import li.yapp.sdk.model.YLRedirectConfig
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.support.YLGlideSupport

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.joda.time.DateTime

open class YLStampcardFragment : YLBaseFragment() {

    private lateinit var headerLayout: RelativeLayout
    private lateinit var footerLayout: LinearLayout
    private var gridView: GridView? = null
    private var adapter: MyAdapter? = null
    private var handler: Handler? = null

    /**
     * Set once a scanned code has been read, so the onResume that follows the reader closing skips
     * one reload.
     */
    private var barcodeScanned: Boolean = false

    /**
     * Filled from closedFreeLayoutDialog events, and only while the fragment is resumed.
     */
    var ignoredQuery: String? = null
    var ignoredLink: String? = null

    var entries: List<YLStampcardJSON.Entry> = ArrayList()
    /**
     * Queue of entries to redirect to, in order; index 0 is the one currently shown or just
     * finished.
     */
    private var waitingEntries: ArrayList<YLStampcardJSON.Entry> = ArrayList()
    /**
     * Set one second after a successful stamp request; the next checkBonusEvent clears it and asks
     * for a reload.
     */
    private var bonusCheckPending: Boolean = false
    private var redirected: Boolean = false
    private var stampEventQuery: String? = null

    var obs: RequestObservable2<YLStampcardJSON> = RequestObservable2(YLStampcardJSON::class.java)

    /**
     * Returns true when it has taken over what happens next, either by redirecting or by firing a
     * reload, so the caller must not load the card itself. With entries [a, b], a is dropped and b
     * is opened; with [a] alone, a is dropped and the method falls through to the pending check.
     */
    fun checkBonusEvent(): Boolean {
        if (existsWaitDialog()) {
            waitingEntries.removeAt(0)
            if (existsWaitDialog()) {
                redirectToNextEntry()
                return true
            }
        }

        if (bonusCheckPending) {
            bonusCheckPending = false

            // Blocks the calling (main) thread until produceEvent returns, so the reload event is
            // sent before true is returned.
            runBlocking {
                EventSingleton.reloadFragment.produceEvent(YLReloadFragmentEvent(false))
            }
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The collector stays active until the fragment's lifecycle is destroyed; events that
        // arrive while it is not resumed are dropped, not queued.
        lifecycleScope.launch {
            EventSingleton.closedFreeLayoutDialog.events.collect { event ->
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    withContext(Dispatchers.Main) {
                        ignoredQuery = event.query
                        ignoredLink = event.href
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_stampcard, container, false)

        headerLayout = view.findViewById(R.id.headerContainer)
        footerLayout = view.findViewById(R.id.footerContainer)
        val gridContainer = view.findViewById<View>(R.id.gridContainer) as LinearLayout
        gridView = view.findViewById(R.id.gridView)

        // The adapter outlives view recreation, so its animation state survives a back-stack
        // return.
        if (adapter == null)
            adapter = MyAdapter(this)
        gridView?.adapter = adapter

        // The footer's button opens the code reader for QR codes; the code read comes back as
        // request 2 (onActivityResult).
        view.findViewById<View>(R.id.readCodeButton).setOnClickListener {
            startActivityForResult(YLBarcodeReaderActivity.createIntent(requireContext(), 0x100, false, tabbarLink.href), 2)
        }

        // No-argument Handler binds to the looper of the thread running onCreateView (the main
        // thread); OkHttp callbacks run on a background thread, so UI work is posted through it,
        // and calls made before this point skip their posts through the null check.
        handler = Handler()

        stampEventQuery = arguments?.getString("BUNDLE_KEY_STAMP_EVENT_QUERY")

        return view
    }

    override fun onResume() {
        super.onResume()

        // カメラ読取後
        if (barcodeScanned) {
            // Resets at once, so only the first resume after a scan is skipped.
            barcodeScanned = false
        } else if (!redirected && !checkBonusEvent()) {
            loadStampcard(false)
        }
    }

    override fun reloadData() {
        loadStampcard(false)
    }

    /** Shows the card's [entries]. */
    fun updateView() {
        adapter?.listItems = entries
        adapter?.notifyDataSetChanged()
    }

    /**
     * With no context, isOnline is false; the bind and error handlers receive this fragment, and
     * registering obs hands its lifecycle to the base fragment.
     */
    private fun loadStampcard(ignoreCache: Boolean) {
        val activity = this.context
        val isOnline: Boolean = activity?.let { YLNetworkUtil.isOnline(it) } ?: false
        obs.bind(tabbarLink.href,
                StampcardBindHandler(this@YLStampcardFragment, isOnline, ignoreCache),
                StampcardErrorHandler(this@YLStampcardFragment))

        setRequestObservable(obs)
    }

    /**
     * Calls href with a client that bypasses the cache; a null activity makes it a no-op, and a
     * null href becomes an empty URL.
     */
    fun fetchStampcard(activity: Activity?, href: String?) {
        if (activity == null) return
        val builder = YLNetworkUtil.requestOnlyBuilder(href ?: "")
        val request = builder.build()
        val client = YLNetworkUtil.noCacheClient(activity)
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Runs on the main thread; isResumed is checked there because the fragment may
                // have paused while the request was in flight.
                handler?.post {
                    if (isResumed) {
                        stampEventQuery = ""
                        YLMessageDialog.newInstance(getString(R.string.error_stamped),
                                getString(android.R.string.ok)).show(childFragmentManager, "")
                    }
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    response.close()
                    // The one-second delay runs before the bonus check, and nothing happens if the
                    // fragment is not resumed when it fires.
                    handler?.postDelayed({
                        if (isResumed) {
                            bonusCheckPending = true
                            checkBonusEvent()
                        }
                    }, 1000)
                } else {
                    // サーバーサイドエラーの場合のエラー表示
                    val buffered = try {
                        // peekBody copies the body into memory so the copy can still be read on
                        // the main thread after the response is closed below.
                        response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build()
                    } catch (e: IOException) {
                        response
                    }
                    response.close()
                    handler?.post {
                        if (isResumed) {
                            stampEventQuery = ""
                            showStampErrorDialog(buffered)
                        }
                    }
                }
            }
        })
    }

    /**
     * Opens the entry at the head of waitingEntries and leaves it there; checkBonusEvent removes
     * it later.
     */
    private fun redirectToNextEntry() {
        if (existsWaitDialog()) {
            val entry = waitingEntries[0]
            YLRedirectConfig.from(this)
                    .entry(entry)
                    .redirect()

            // リダイレクトフラグがTrueの場合はonResumeでのスタンプカード読み込みをしない
            redirected = true
        }
    }

    private fun showStampError() {
        YLMessageDialog.newInstance(
                getString(R.string.error_stamped),
                getString(android.R.string.ok)).show(childFragmentManager, "")
    }

    // Shows the notices from the error response; falls back to the generic error dialog if none was shown
    private fun showStampErrorDialog(response: Response) {
        // Stays false unless at least one notice dialog was created, so the finally block can fall
        // back to the generic message.
        var isShown = false
        try {
            val feed = Gsonizer(YLStampcardResultJSON::class.java).apply(response).feed
            val notices = feed?.notice
            if (notices != null) {
                for (notice in notices) {
                    val dialog = YLMessageDialog.newInstance(notice, getString(android.R.string.ok))
                    if (dialog != null) {
                        // Each notice's text is its tag, so identical notices share a tag.
                        dialog.show(childFragmentManager, notice.toString())
                        isShown = true
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        } finally {
            // Runs on success, on an empty or missing notice list, and after a parse exception
            // alike.
            if (!isShown) {
                showStampError()
            }
        }
    }

    fun existsWaitDialog(): Boolean = waitingEntries.size > 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 2 with RESULT_OK is handled. A code flagged invalid shows a toast, and a
        // valid flag without the result extra shows nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            var isValidBarcode = data?.getBooleanExtra("EX_IS_VALID_BARCODE", false) ?: false
            if (isValidBarcode) {
                if (extras != null && extras.containsKey("INTENT_RESULT_BARCODE")) {
                    val barcodeData = extras.getString("INTENT_RESULT_BARCODE")
                    // Set before the URL check, so even a rejected code skips the next onResume
                    // reload.
                    barcodeScanned = true
                    if (barcodeData != null && URLUtil.isValidUrl(barcodeData)) {
                        val uri = YLUri.from(requireContext(), barcodeData)
                        // A URL counts only if it is on the API host with "/qr/" in it, or on the
                        // exception host; any other URL becomes invalid and gets the toast.
                        val isAPIServerQR = uri.isApiHost && uri.toString().contains("/qr/")
                        val isExceptionServerQR = uri.isExceptionHost
                        isValidBarcode = isAPIServerQR || isExceptionServerQR
                    } else {
                        isValidBarcode = false
                    }
                    if (isValidBarcode) {
                        val activity = activity
                        val builder = AlertDialog.Builder(requireActivity())
                        builder.setTitle(R.string.dialog_stampcard_stamped_title)
                        // Confirming passes the scanned URL on; the negative button only dismisses
                        // the dialog.
                        builder.setPositiveButton(android.R.string.ok, OpenStampDialogListener(this@YLStampcardFragment, activity, barcodeData))
                        builder.setNegativeButton(R.string.dialog_stampcard_stamped_try_again, TryAgainDialogListener())
                        builder.setCancelable(true)
                        val dialog = builder.create()
                        dialog.show()
                    } else {
                        Toast.makeText(activity, R.string.invalid_code, Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                Toast.makeText(activity, R.string.invalid_code, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Binds each entry to a recycled cell with background, stamp and badge images;
     * firstStampIndex, stampTime and stampAnimationDone are shared by all cells and decide which
     * stamps play the waiting animation.
     */
    class MyAdapter(val fragment: YLBaseFragment) : YLGsonFeedAdapter<YLStampcardJSON.Entry>(fragment.requireActivity()) {
        private var firstStampIndex = UNSET_INDEX
        private var stampTime: DateTime? = null
        private var stampAnimationDone: Boolean = false

        inner class ViewHolder {
            var backgroundImage: ImageView? = null
            var stampImage: ImageView? = null
            var badgeImage: ImageView? = null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val newPos = position
            var target: YLStampcardJSON.Entry? = null
            var view: View?
            val holder: ViewHolder

            // Views are recycled, so every branch below resets visibility, drawable, alpha,
            // animation and click listener rather than relying on the inflated defaults.
            if (convertView == null) {
                view = inflater.inflate(R.layout.grid_stampcard, parent, false)

                holder = ViewHolder()
                holder.backgroundImage = view.findViewById(R.id.backgroundImage)
                holder.stampImage = view.findViewById(R.id.stampImage)
                holder.badgeImage = view.findViewById(R.id.badgeImage)

                view.tag = holder

            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            target = getItem(newPos)

            if (holder.backgroundImage != null) {
                if (target != null && target.image.background.type.startsWith("image/")) {
                    holder.backgroundImage!!.visibility = View.VISIBLE

                    val size = YLImageUtil.Size(target.image.background.size.width, target.image.background.size.height)
                    YLGlideSupport.with(activity).fitCenter(target.image.background.src, holder.backgroundImage!!, size, true)
                } else {
                    holder.backgroundImage!!.visibility = View.GONE
                    holder.backgroundImage!!.setImageDrawable(null)
                }
            }

            if (holder.stampImage != null) {
                if (target != null && target.image.stamp.type.startsWith("image/")) {
                    holder.stampImage!!.visibility = View.VISIBLE

                    val size = YLImageUtil.Size(target.image.stamp.size.width, target.image.stamp.size.height)
                    YLGlideSupport.with(activity).fitCenter(target.image.stamp.src, holder.stampImage!!, size, true)

                    // Stamp state per cell: once stampAnimationDone is true, or more than 2 s have
                    // passed since stampTime, the stamp shows at full alpha with no animation;
                    // otherwise it is dimmed and given the waiting animation.
                    if (newPos >= firstStampIndex) {
                        var alreadyStamped = false
                        if (!stampAnimationDone) {
                            if (stampTime != null) {
                                // Example: stampTime 10:00:00.000 gives threshold 10:00:02.000; a
                                // bind at 10:00:01.500 animates, a bind at 10:00:02.500 counts as
                                // already stamped. With stampTime null the stamp always animates
                                // until the flag is set.
                                val threshold = stampTime!!.plusMillis(2000)
                                val now = DateTime()
                                if (threshold.isBefore(now)) {
                                    alreadyStamped = true
                                }
                            }
                        } else {
                            alreadyStamped = true
                        }

                        if (!alreadyStamped) {
                            val stampImage = holder.stampImage!!
                            // 128 of 255, about half opacity, until the animation ends.
                            YLImageUtil.setImageAlpha(stampImage, 128)

                            val anim = AnimationUtils.loadAnimation(activity, R.anim.stamp_stamped_waiting)
                            anim.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {

                                }

                                override fun onAnimationEnd(animation: Animation) {
                                    YLImageUtil.setImageAlpha(stampImage, 255)
                                    stampImage.clearAnimation()

                                    // Adapter-wide: after any one cell's animation ends, no later
                                    // bind animates again.
                                    stampAnimationDone = true
                                }

                                override fun onAnimationRepeat(animation: Animation) {

                                }
                            })

                            stampImage.animation = anim
                        } else {
                            YLImageUtil.setImageAlpha(holder.stampImage!!, 255)
                            holder.stampImage!!.clearAnimation()
                        }
                    } else {
                        YLImageUtil.setImageAlpha(holder.stampImage!!, 255)
                        holder.stampImage!!.clearAnimation()
                    }
                } else {
                    holder.stampImage!!.visibility = View.GONE
                    holder.stampImage!!.setImageDrawable(null)
                }
            }

            // Cells without a link get their listener cleared, so a recycled view does not keep
            // the previous entry's click.
            if (target?.urlLink != null && target.urlLink!!.isNotEmpty()) {
                view.setOnClickListener(ItemClickListener(target, this))
            } else {
                view.setOnClickListener(null)
            }

            if (holder.badgeImage != null) {
                if (target != null && target.image.badge.type.startsWith("image/")) {
                    holder.badgeImage!!.visibility = View.VISIBLE

                    val size = YLImageUtil.Size(target.image.badge.size.width, target.image.badge.size.height)
                    YLGlideSupport.with(activity).fitCenter(target.image.badge.src, holder.badgeImage!!, size, true)
                } else {
                    holder.badgeImage!!.setImageDrawable(null)
                    holder.badgeImage!!.visibility = View.GONE
                }
            }

            return view
        }

        companion object {
            /**
             * With index 0, every position takes the stamp-animation check.
             */
            private const val UNSET_INDEX = 0
        }
    }

    companion object {
        private const val LOG_TAG = "YLStampcardFragment"
        private val gson = YLGsonUtil.gson()

        /**
         * The link travels as JSON under "link"; the query key is written only when non-null, so
         * onCreateView reads null when it was omitted.
         */
        fun newInstance(link: YLLink, stampEventQuery: String?): YLStampcardFragment {
            val bundle = Bundle().apply {
                putString("link", gson.toJson(link))
                stampEventQuery?.let { putString("BUNDLE_KEY_STAMP_EVENT_QUERY", it) }
            }

            return YLStampcardFragment().apply { arguments = bundle }
        }
    }

}
