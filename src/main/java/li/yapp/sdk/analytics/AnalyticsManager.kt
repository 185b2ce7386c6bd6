/*
 * Singleton that sends screen views and user events to several analytics backends: a Yappli data
 * hub proxy, Google Analytics, Firebase, Karte, Repro and AppsFlyer. Public send methods build
 * category, action, label or screen-name strings and pass them to a few private helpers; each
 * helper decides which backends are called and whether the calls run on the caller's thread or in
 * a coroutine. The object is its own CoroutineScope on Dispatchers.IO under a SupervisorJob, so
 * the launch-based sends share one job until dispose cancels it. The data hub and Firebase proxies
 * are resolved once when the object is first used, and every call on them is skipped while they
 * are null. Some methods also wrap their work in an RxJava Completable on Schedulers.io and return
 * its Disposable.
 */
package li.yapp.sdk.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri

import dagger.hilt.EntryPoints

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import li.yapp.sdk.BaseApplication
import li.yapp.sdk.analytics.constants.AnalyticsAction
import li.yapp.sdk.analytics.constants.AnalyticsCategory
import li.yapp.sdk.analytics.constants.AnalyticsEventTracking
import li.yapp.sdk.analytics.constants.AnalyticsFavoriteScreenType
import li.yapp.sdk.analytics.constants.AnalyticsScreen
import li.yapp.sdk.analytics.constants.AnalyticsWebSource
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.features.shop.domain.entity.CheckinShopData
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.support.YLAppsFlyer
import li.yapp.sdk.support.YLKarteTracker
import li.yapp.sdk.support.YLRepro

/**
 * 各アナリティクスサービスへのスクリーン・イベント送信をまとめるクラスです。
 */
object AnalyticsManager : CoroutineScope {
    // region 定数
    const val NAVIGATION_TITLE = "NAVIGATION_TITLE"
    // endregion

    // region コルーチンスコープ
    override val coroutineContext: CoroutineContext
        get() = analyticsContext

    /**
     * Every launch in this object is a child of this SupervisorJob, so one failing send does not
     * cancel the parent job or sibling sends. Cancelling it in dispose is permanent, because the
     * singleton never builds a new job.
     */
    private val scope = SupervisorJob()
    /**
     * The IO dispatcher keeps the launched proxy calls off the caller's thread. The combined
     * context is fixed at object initialization and returned unchanged by coroutineContext.
     */
    private val analyticsContext: CoroutineContext = Dispatchers.IO + scope
    // endregion

    // region analytics proxy
    private val yappliDataHub: YappliDataHubProxy? = BaseApplication.getApplication()?.let {
        // Resolved from the Hilt graph only if BaseApplication.getApplication() is non-null when
        // the object initializes. Because this is a val, a null result stays null for the life of
        // the process, and every later data hub call becomes a no-op.
        EntryPoints.get(it, ApplicationEntryPoint::class.java).yappliDataHubProxy()
    } // Yappli データハブ proxy
    private val firebaseAnalytics: FirebaseAnalyticsProxy? = BaseApplication.getApplication()?.let {
        // Same one-time lookup as the data hub proxy. When it is null, the Firebase sends and
        // screen views in every helper are silently skipped.
        EntryPoints.get(it, ApplicationEntryPoint::class.java).firebaseAnalyticsProxy()
    } // FirebaseAnalytics proxy
    // endregion

    // region イベント系メソッド
    private fun launchEventCoroutine(
        context: Context,
        tracking: AnalyticsEventTracking,
        category: String?, action: String?, date: Date?, label: String?, value: Long?,
        eventParameter: FirebaseAnalyticsProxy.ExtendedEventParameter?
    ) = launch {
        // The data hub, then Google Analytics, then Firebase run in this order inside one
        // coroutine. If an earlier call throws, the later calls in this coroutine do not run.
        // Karte, Repro and AppsFlyer are never reached on this path, unlike in trackAppEvent and
        // trackScreenEvent.
        yappliDataHub?.sendEventTracking(category, action, label, value)
        // The context is passed exactly as received. Callers through trackActivityEvent hand over
        // the Application, while callers through launchEvent may pass any Context.
        GoogleAnalyticsProxy.sendEvent(context, tracking.screen, category, action, label, value)
        // eventParameter reaches only Firebase. The push and geofence open, close and detail
        // events use it to attach the notification id.
        firebaseAnalytics?.sendEvent(tracking.screen, category, action, label, value, eventParameter)
    }

    /**
     * Guard for events whose category or action may be missing. The label may still be null and is
     * forwarded as is.
     */
    private fun sendValidEvent(activity: Activity, tracking: AnalyticsEventTracking, category: String?, action: String, label: String?) {
        // Both null and "" count as missing for the category, but only "" for the action, since
        // action is non-null here. For example, the music player with a null album title sends
        // nothing.
        if (category.isNullOrEmpty() || action.isEmpty()) return
        // Goes through trackActivityEvent, so only the data hub, Google Analytics and Firebase
        // receive these events.
        trackActivityEvent(activity, tracking, category, action, label = label, date = null, value = null, eventParameter = null)
    }

    /**
     * Context-based entry for callers without an Activity, such as the AR, geofence notify, stamp
     * prize detail, widget and Atom events. Date, value and the Firebase parameter are always null
     * here.
     */
    private fun launchEvent(
        context: Context,
        tracking: AnalyticsEventTracking,
        category: String?, action: String?, label: String?
    ) = launchEventCoroutine(
        context, tracking,
        category, action, date = null, label, value = null, eventParameter = null
    )

    /**
     * Activity-based entry. The default arguments let the Ec methods pass only the label by name.
     */
    private fun trackActivityEvent(
        activity: Activity,
        tracking: AnalyticsEventTracking,
        category: String?, action: String?,
        date: Date? = null, label: String? = null, value: Long? = null,
        eventParameter: FirebaseAnalyticsProxy.ExtendedEventParameter? = null
    ) {
        // Only the Application is handed to the coroutine, so the launched work does not keep a
        // reference to the Activity.
        launchEventCoroutine(activity.application, tracking, category, action, date, label, value, eventParameter)
    }

    // Karte には labelForKarte があればそちらをラベルとして送る
    private fun trackAppEvent(
        application: Application,
        tracking: AnalyticsEventTracking,
        category: String, action: String,
        label: String? = null, labelForKarte: String? = null
    ) {
        // Only the data hub call is launched on the IO scope. All the calls below run
        // synchronously on the caller's thread, in this order, and they still run after dispose
        // has cancelled the scope.
        launch { yappliDataHub?.sendEventTracking(category, action, label, null) }
        // Value and the Firebase extended parameter are always null on this path.
        GoogleAnalyticsProxy.sendEvent(application, tracking.screen, category, action, label, null)
        firebaseAnalytics?.sendEvent(tracking.screen, category, action, label, null, null)
        // Karte prefers labelForKarte. For example, a coupon favorite with title "Spring" and id
        // "x-1:2" sends "Spring" to Karte, while every other backend gets "x-1:2".
        val karteLabel = labelForKarte ?: label
        // A new mutable map is built per backend, and the label key is added only when a label
        // exists, so Karte never receives a null label entry. tracking.key names the Karte event.
        YLKarteTracker.track(application, tracking.key, mutableMapOf("category" to category, "action" to action).apply {
            if (karteLabel != null) put("label", karteLabel)
        })
        // Repro uses the plain label, never labelForKarte, under the same tracking key.
        YLRepro.track(tracking.key, mutableMapOf("category" to category, "action" to action).apply {
            if (label != null) put("label", label)
        })
        // AppsFlyer gets "" in place of a null label, and the last argument is always "".
        YLAppsFlyer.sendEvent(application, category, action, label ?: "", "")
    }

    /**
     * Variant of trackAppEvent that takes an AnalyticsScreen directly rather than an
     * AnalyticsEventTracking, so the Karte and Repro event names come from screen.key.
     */
    private fun trackScreenEvent(
        activity: Activity,
        screen: AnalyticsScreen,
        category: String?, action: String?, label: String?
    ) {
        // Drops the event when either the category or the action is null or empty. After this
        // check both are smart-cast to String for the map literals below.
        if (category.isNullOrEmpty() || action.isNullOrEmpty()) return
        // Uses the Application for every backend, matching trackAppEvent.
        val application = activity.application
        launch { yappliDataHub?.sendEventTracking(category, action, label, null) }
        GoogleAnalyticsProxy.sendEvent(application, screen, category, action, label, null)
        firebaseAnalytics?.sendEvent(screen, category, action, label, null, null)
        // Unlike trackAppEvent, there is no separate Karte label, so Karte and Repro both get the
        // same optional label.
        YLKarteTracker.track(application, screen.key, mutableMapOf("category" to category, "action" to action).apply {
            if (label != null) put("label", label)
        })
        YLRepro.track(screen.key, mutableMapOf("category" to category, "action" to action).apply {
            if (label != null) put("label", label)
        })
        // As in trackAppEvent, a null label becomes "" for AppsFlyer.
        YLAppsFlyer.sendEvent(application, category, action, label ?: "", "")
    }
    // endregion

    // region screen系メソッド
    private fun sendScreenTrackingForYappli(
        title: String?,
        id: String?
    ) = launch {
        // Runs in its own launched coroutine and returns that Job. Title and id may both be null
        // and are forwarded unchanged to the data hub.
        yappliDataHub?.sendScreenTracking(title, id)
    }

    // タイトルが空の場合は ID を画面名として送る
    private fun sendScreenTrackingForStandardServices(context: Context, screen: AnalyticsScreen, title: String?, id: String?) {
        // The id is used when the title is null or "". For example, title "" with id "urn:a" gives
        // "urn:a", title "Top" gives "Top", and a null title with a null id gives "".
        val screenName = if (title.isNullOrEmpty()) id ?: "" else title
        // Google Analytics takes no Context here, only the screen and the derived name.
        GoogleAnalyticsProxy.sendGAScreenTracking(screen, screenName)
        // Firebase also receives the raw id, with null turned into "".
        firebaseAnalytics?.sendScreenTracking(screen, screenName, id ?: "")
        // AppsFlyer records the same derived screen name, using the caller's Context.
        YLAppsFlyer.sendScreenEvent(context, screenName)
    }

    /**
     * Builds the Karte view attributes from an optional title and optional extra params, with the
     * screen key as the view name.
     */
    private fun sendKarteView(context: Context, screen: AnalyticsScreen, title: String? = null, params: Map<String, Any?>? = null) {
        val values = mutableMapOf<String, Any>()
        // The title is stored under "title" only when non-null. An empty string is still sent.
        if (title != null) {
            values["title"] = title
        }
        // Null param values are dropped because the map holds non-null Any. Params are written
        // after the title, so a params entry keyed "title" would replace it.
        params?.forEach { (key, value) ->
            if (value != null) values[key] = value
        }
        // Called even when values is empty, so Karte always gets a view for the screen key.
        YLKarteTracker.view(context, screen.key, values)
    }

    /**
     * Repro content view. contentName may be null, and only non-null param values become extras.
     */
    private fun sendReproViewContent(contentId: String?, contentName: String?, params: Map<String, Any?>? = null) {
        val values = mutableMapOf<String, Any>()
        params?.forEach { (key, value) ->
            if (value != null) values[key] = value
        }
        // A null content id becomes "", and the extras are passed as null rather than as an empty
        // map. The third argument is always null from this helper.
        YLRepro.trackViewContent(contentId ?: "", contentName, null, extras = if (values.isEmpty()) null else values)
    }

    /**
     * Resets the data hub's previous-screen values. It is also used below before screens that skip
     * data hub tracking.
     */
    @JvmStatic
    fun clearScreenTrackingLogForLegalDetail() {
        // Does nothing when the data hub proxy is unavailable.
        yappliDataHub?.clearPrevScreenData()
    }

    /**
     * The previous screen name held by the data hub, or null when the proxy is absent.
     */
    @JvmStatic
    fun getSourceScreenName(): String? = yappliDataHub?.prevScreenName

    /**
     * The previous screen id held by the data hub, or null when the proxy is absent.
     */
    @JvmStatic
    fun getSourceScreenNameId(): String? = yappliDataHub?.prevScreenNameId
    // endregion

    // region イベント系メソッド
    /**
     * sendEventForARSnapRecordVideo
     * @param context context
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForARSnapRecordVideo(
        context: Context,
        category: String, label: String?
    ) {
        // The action is fixed by the method, and only the category and label come from the caller.
        launchEvent(context, AnalyticsEventTracking.AR_SNAP_RECORD_VIDEO, category, AnalyticsAction.RECORD_VIDEO.value, label)
    }

    /**
     * sendEventForARSnapShare
     * @param context context
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForARSnapShare(
        context: Context,
        category: String, label: String?
    ) {
        // Reaches only the data hub, Google Analytics and Firebase, through launchEventCoroutine.
        launchEvent(context, AnalyticsEventTracking.AR_SNAP_SHARE, category, AnalyticsAction.SHARE.value, label)
    }

    /**
     * sendEventForArRecognition
     * @param context context
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForArRecognition(
        context: Context,
        category: String, label: String?
    ) = launchEvent(context, AnalyticsEventTracking.AR_RECOGNITION, category, AnalyticsAction.RECOGNITION.value, label)

    /**
     * sendEventForArTap
     * @param context context
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForArTap(
        context: Context,
        category: String, label: String?
    ) = launchEvent(context, AnalyticsEventTracking.AR_TAP, category, AnalyticsAction.TAP.value, label)

    /**
     * sendEventForAuthLogin
     * @param activity activity
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForAuthLogin(
        activity: Activity,
        category: String, label: String?
    ) = trackActivityEvent(activity, AnalyticsEventTracking.AUTH_LOGIN, category, AnalyticsAction.LOGIN.value, null, label, null, null)

    /**
     * sendEventForAuthResetPassword
     * @param activity activity
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForAuthResetPassword(
        activity: Activity,
        category: String, label: String?
    ) = trackActivityEvent(activity, AnalyticsEventTracking.AUTH_RESET_PASSWORD, category, AnalyticsAction.RESET_PASSWORD.value, null, label, null, null)

    /**
     * sendEventForBookDetailPurchase
     * @param activity activity
     * @param category category
     * @param action action
     * @param label label
     */
    @JvmStatic
    fun sendEventForBookDetailPurchase(
        activity: Activity,
        category: String, action: String, label: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.BOOK_DETAIL_BUY, category, action, null, label, null, null)

    /**
     * sendEventForBookDetailRead
     * @param activity activity
     * @param category category
     * @param action action
     * @param label label
     */
    @JvmStatic
    fun sendEventForBookDetailRead(
        activity: Activity,
        category: String, action: String, label: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.BOOK_DETAIL_READ, category, action, null, label, null, null)

    /**
     * sendEventForBookReaderPurchase
     * @param activity activity
     * @param category カテゴリ
     * @param action action
     * @param label label
     */
    @JvmStatic
    fun sendEventForBookReaderPurchase(
        activity: Activity,
        category: String, action: String, label: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.BOOK_READER_BUY, category, action, null, label, null, null)

    /**
     * sendEventForBookReaderShare
     * @param activity activity
     * @param category category
     * @param action action
     */
    @JvmStatic
    fun sendEventForBookReaderShare(
        activity: Activity,
        category: String, action: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.BOOK_READER_SHARE, category, action, null, null, null, null)

    /**
     * sendEventForCodeReaderRead
     * @param activity activity
     * @param label label
     */
    @JvmStatic
    fun sendEventForCodeReaderRead(
        activity: Activity,
        label: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.CODE_READER_READ, AnalyticsCategory.CODE_READER.value, AnalyticsAction.READ_SUCCESS.value, null, label, null, null)

    /**
     * sendEventForCouponDetailFavorite
     * @param activity activity
     * @param couponId クーポンID
     * @param couponTitle タイトル
     */
    @JvmStatic
    fun sendEventForCouponDetailFavorite(
        activity: Activity,
        couponId: String, couponTitle: String
    ) {
        // Builds the category from the title plus two id segments. With couponId "c-12:34:56",
        // indexOf("-") is 1, so the substring is "12:34:56", the split gives [12, 34, 56] and the
        // category is "Title-12:34". If there is no "-", the index becomes 0 and the whole id is
        // split. The part after the first "-" must contain at least one ":", or it[1] throws
        // IndexOutOfBoundsException.
        val category = "$couponTitle-" + couponId.substring(couponId.indexOf("-") + 1).split(":").let {
            "${it[0]}:${it[1]}"
        }
        // Karte gets the coupon title, or the id when the title is empty. The other backends get
        // the id as label.
        trackAppEvent(activity.application, AnalyticsEventTracking.COUPON_DETAIL_FAVORITE, category, AnalyticsAction.BUTTON_FAVORITE.value,
            label = couponId, labelForKarte = couponTitle.ifEmpty { couponId })
    }

    /**
     * sendEventForCouponDetailUse
     * @param activity activity
     * @param label label
     * @param couponId クーポンID
     * @param couponTitle タイトル
     */
    @JvmStatic
    fun sendEventForCouponDetailUse(activity: Activity, label: String?, couponId: String, couponTitle: String) {
        // Same category derivation and ":" precondition as the favorite event above.
        val category = "$couponTitle-" + couponId.substring(couponId.indexOf("-") + 1).split(":").let {
            "${it[0]}:${it[1]}"
        }
        // A caller-supplied label wins over the coupon id for every backend except Karte, which
        // prefers the title.
        trackAppEvent(activity.application, AnalyticsEventTracking.COUPON_DETAIL_SWIPE, category, AnalyticsAction.BUTTON_USE.value,
            label = label ?: couponId, labelForKarte = couponTitle.ifEmpty { couponId })
    }

    /**
     * sendEventForCouponDetailWebLinkTapped
     * @param application application
     * @param couponId クーポンID
     * @param couponTitle クーポン名
     * @param buttonLabel ボタンラベル
     */
    @JvmStatic
    fun sendEventForCouponDetailWebLinkTapped(
        application: Application,
        couponId: String,
        couponTitle: String,
        buttonLabel: String
    ) {
        // Same title-plus-two-segments category as the other coupon events.
        val category = "$couponTitle-" + couponId.substring(couponId.indexOf("-") + 1).split(":").let {
            "${it[0]}:${it[1]}"
        }

        // The button label becomes the action. With labelForKarte null, Karte also receives the
        // coupon id as its label.
        trackAppEvent(
            application = application,
            tracking = AnalyticsEventTracking.COUPON_DETAIL_WEB_LINK_TAP,
            category = category,
            action = buttonLabel,
            label = couponId,
            labelForKarte = null
        )
    }

    /**
     * sendEventForCouponMasterFavorite
     * @param activity activity
     * @param couponId クーポンID
     * @param couponTitle タイトル
     */
    @JvmStatic
    fun sendEventForCouponMasterFavorite(
        activity: Activity,
        couponId: String, couponTitle: String
    ) {
        // The master-list favorite uses the same category format as the detail favorite.
        val category = "$couponTitle-" + couponId.substring(couponId.indexOf("-") + 1).split(":").let {
            "${it[0]}:${it[1]}"
        }
        // Differs from the detail favorite only in the tracking constant.
        trackAppEvent(activity.application, AnalyticsEventTracking.COUPON_MASTER_FAVORITE, category, AnalyticsAction.BUTTON_FAVORITE.value,
            label = couponId, labelForKarte = couponTitle.ifEmpty { couponId })
    }

    /**
     * sendEventForForm2EditInput
     * @param application application
     * @param category カテゴリ
     * @param label label
     */
    @JvmStatic
    fun sendEventForForm2EditInput(
        application: Application,
        category: String, label: String
    ) = trackAppEvent(application, AnalyticsEventTracking.FORM2, category, AnalyticsAction.EDIT_INPUT.value, label, null)

    /**
     * sendEventForForm2NewInput
     * @param application application
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForForm2NewInput(
        application: Application,
        category: String, label: String
    ) = trackAppEvent(application, AnalyticsEventTracking.FORM2, category, AnalyticsAction.NEW_INPUT.value, label, null)

    /**
     * sendEventForForm2NextButtonTapped
     * @param application application
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForForm2NextButtonTapped(
        application: Application,
        category: String, label: String
    ) = trackAppEvent(application, AnalyticsEventTracking.FORM2, category, AnalyticsAction.NEXT_BUTTON_TAPPED.value, label, null)

    /**
     * sendEventForForm2PrevButtonTapped
     * @param application application
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForForm2PrevButtonTapped(
        application: Application,
        category: String, label: String
    ) = trackAppEvent(application, AnalyticsEventTracking.FORM2, category, AnalyticsAction.PREV_BUTTON_TAPPED.value, label, null)

    /**
     * sendEventForForm2RegisterButtonTapped
     * @param application application
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForForm2RegisterButtonTapped(
        application: Application,
        category: String, label: String
    ) = trackAppEvent(application, AnalyticsEventTracking.FORM2, category, AnalyticsAction.REGISTER_BUTTON_TAPPED.value, label, null)

    /**
     * sendEventForForm2SkipRegisterButtonTapped
     * @param application application
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForForm2SkipRegisterButtonTapped(
        application: Application,
        category: String, label: String
    ) = trackAppEvent(application, AnalyticsEventTracking.FORM2, category, AnalyticsAction.SKIP_REGISTER_BUTTON_TAPPED.value, label, null)

    /**
     * sendEventForGPSCheckin
     * @param activity activity
     * @param event 分析イベント
     */
    @JvmStatic
    fun sendEventForGPSCheckin(
        activity: Activity,
        event: CheckinShopData.AnalyticsEvent
    ) = trackActivityEvent(activity, AnalyticsEventTracking.CHECK_IN, event.category, event.action, null, null, event.value, null)

    /**
     * 音楽再生イベント送信
     * @param activity Activity
     * @param albumTitle アルバム名
     * @param trackTitle トラック名
     * @param event 操作種別
     */
    @JvmStatic
    fun sendEventForMusicPlayer(
        activity: Activity,
        albumTitle: String?,
        trackTitle: String?,
        event: MusicPlayerEvent
    ) {
        // The album title becomes the category and the track title the label. A null or empty
        // album title drops the event.
        sendValidEvent(activity, AnalyticsEventTracking.MUSIC_PLAYER, albumTitle, event.str, trackTitle)
    }

    /**
     * sendEventForNotificationDetail
     * @param activity activity
     * @param label label
     * @param date date
     */
    @JvmStatic
    fun sendEventForNotificationDetail(
        activity: Activity,
        label: String?, date: Date
    ) = trackActivityEvent(activity, AnalyticsEventTracking.NOTIFICATION, AnalyticsCategory.HISTORY.value, AnalyticsAction.HISTORY_DETAIL.value, date, label, null, null)

    /**
     * sendEventForNotificationOpen
     * @param activity activity
     * @param label String?
     * @param date Date
     */
    @JvmStatic
    fun sendEventForNotificationOpen(
        activity: Activity,
        label: String?, date: Date
    ) = trackActivityEvent(activity, AnalyticsEventTracking.HISTORY, AnalyticsCategory.HISTORY.value, AnalyticsAction.HISTORY_OPEN.value, date, label, null, null)

    /**
     * sendEventForPhotoDetailToolbar
     * @param activity activity
     * @param category category
     * @param action action
     */
    @JvmStatic
    fun sendEventForPhotoDetailToolbar(
        activity: Activity,
        category: String, action: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.PHOTO_DETAIL, category, action, null, null, null, null)

    /**
     * sendEventForPhotoFrameLibrary
     * @param activity activity
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForPhotoFrameLibrary(activity: Activity, category: String?, label: String?) {
        // A null or empty category drops the event, and the action is the fixed library value.
        sendValidEvent(
            activity, AnalyticsEventTracking.PHOTO_FRAME_LIBRARY, category,
            AnalyticsAction.LIBRARY.value, label
        )
    }

    /**
     * sendEventForPhotoFrameShare
     * @param activity activity
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForPhotoFrameShare(activity: Activity, category: String?, label: String?) {
        // Same guard as the other photo frame events, so no event is sent without a category.
        sendValidEvent(activity, AnalyticsEventTracking.PHOTO_FRAME_SHARE, category, AnalyticsAction.SHARE.value, label)
    }

    /**
     * sendEventForPhotoFrameTakePicture
     * @param activity activity
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForPhotoFrameTakePicture(activity: Activity, category: String?, label: String?) {
        sendValidEvent(
            activity, AnalyticsEventTracking.PHOTO_FRAME_TAKE_PICTURE, category,
            AnalyticsAction.TAKE_PICTURE.value, label
        )
    }

    /**
     * sendEventForProductDetailAction
     * @param activity activity
     * @param category category
     * @param action action
     */
    @JvmStatic
    fun sendEventForProductDetailAction(
        activity: Activity,
        category: String, action: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_ACTION_TAP, category, action, null, null, null, null)

    /**
     * sendEventForProductDetailButton
     * @param activity activity
     * @param category category
     * @param action action
     * @param label label
     */
    @JvmStatic
    fun sendEventForProductDetailButton(
        activity: Activity,
        category: String?, action: String, label: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_OTHER_TAP, category ?: "", action, null, label, null, null)

    /**
     * sendEventForProductDetailCall
     * @param activity activity
     * @param category category
     * @param action action
     * @param label label
     */
    @JvmStatic
    fun sendEventForProductDetailCall(
        activity: Activity,
        category: String?, action: String, label: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_CALL, category ?: "", action, null, label, null, null)

    /**
     * sendEventForProductDetailInquire
     * @param activity activity
     * @param category category
     * @param action action
     * @param label label
     */
    @JvmStatic
    fun sendEventForProductDetailInquire(
        activity: Activity,
        category: String?, action: String, label: String
    ) = trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_INFO_TAP, category ?: "", action, null, label, null, null)

    /**
     * sendEventForShopButton
     * @param activity Activity
     * @param category category
     * @param action action
     * @param label ラベル
     */
    @JvmStatic
    fun sendEventForShopButton(
        activity: Activity,
        category: String?, action: String?, label: String?
    ) = trackScreenEvent(activity, AnalyticsScreen.SHOP_DETAIL, category, action, label)

    /**
     * sendEventForShopFavorite
     * @param activity activity
     * @param category category
     * @param label label
     * @param isFavorite boolean
     */
    @JvmStatic
    fun sendEventForShopFavorite(
        activity: Activity,
        category: String?, label: String?,
        isFavorite: Boolean
    ) {
        // The suffix is appended directly to the constant, so the action is FAVORITE.value
        // followed by "ON" or "OFF".
        val action = AnalyticsAction.FAVORITE.value + if (isFavorite) "ON" else "OFF"
        // Dropped when the category is null or empty, since the action is never empty unless the
        // constant is.
        sendValidEvent(activity, AnalyticsEventTracking.SHOP_FAVORITE, category, action, label)
    }

    /**
     * sendEventForShopMapDisplay
     * @param activity Activity
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForShopMapDisplay(
        activity: Activity,
        category: String?, label: String?
    ) = trackScreenEvent(activity, AnalyticsScreen.SHOP_MAP, category, AnalyticsAction.DISPLAY.value, label)

    /**
     * sendEventForShopMapPin
     * @param activity Activity
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForShopMapPin(
        activity: Activity,
        category: String?, label: String?
    ) = trackScreenEvent(activity, AnalyticsScreen.SHOP_MAP, category, AnalyticsAction.PIN.value, label)

    /**
     * sendEventForShopRouteButton
     * @param activity Activity
     * @param category category
     * @param label label
     */
    @JvmStatic
    fun sendEventForShopRouteButton(
        activity: Activity,
        category: String?, label: String?
    ) = trackScreenEvent(activity, AnalyticsScreen.SHOP_DETAIL, category?.let { it + "（詳細）" }, AnalyticsAction.ROUTE.value, label)

    /**
     * sendEventGeoPushNotify
     * @param context context
     * @param label label
     */
    @JvmStatic
    fun sendEventGeoPushNotify(
        context: Context,
        label: String
    ) = launchEvent(context, AnalyticsEventTracking.GEOFENCE_SEND, AnalyticsCategory.GEOFENCE.value, AnalyticsAction.NOTIFY.value, label)

    /**
     * sendEventGeoPushOpen
     * @param activity activity
     * @param message String?
     * @param date Date
     * @param id id
     */
    @JvmStatic
    fun sendEventGeoPushOpen(
        activity: Activity,
        message: String?, date: Date, id: String
    ) {
        // The separator is always present. A null message gives "#@sep@#" followed by the id, and
        // an empty id leaves the label ending with the separator.
        val label = "${message ?: ""}#@sep@#$id"
        // The notification id also goes to Firebase as an extended parameter, on top of being in
        // the label.
        trackActivityEvent(
            activity,
            AnalyticsEventTracking.GEOFENCE_OPEN,
            AnalyticsCategory.GEOFENCE.value,
            AnalyticsAction.NOTIFY_OPEN.value,
            date,
            label,
            null,
            FirebaseAnalyticsProxy.ExtendedEventParameter(id)
        )
    }

    /**
     * sendEventPushClose
     * @param activity activity
     * @param message メッセージ
     * @param date date
     * @param id id
     */
    @JvmStatic
    fun sendEventPushClose(
        activity: Activity,
        message: String, date: Date,
        id: String
    ) {
        // Empty parts are dropped before joining. ("hi", "42") gives "hi#@sep@#42", ("", "42")
        // gives "42", and ("", "") gives "". This differs from the open events, which always keep
        // the separator.
        val label = listOf(message, id).filter { it.isNotEmpty() }.joinToString("#@sep@#")
        trackActivityEvent(
            activity,
            AnalyticsEventTracking.PUSH_DIALOG_CLOSE,
            AnalyticsCategory.PUSH.value,
            AnalyticsAction.NOTIFY_CLOSE.value,
            date,
            label,
            null,
            FirebaseAnalyticsProxy.ExtendedEventParameter(id)
        )
    }

    /**
     * sendEventPushDetail
     * @param activity activity
     * @param message メッセージ
     * @param date date
     * @param id id
     */
    @JvmStatic
    fun sendEventPushDetail(
        activity: Activity,
        message: String, date: Date,
        id: String
    ) {
        // Same join rule as the close event, so an empty message leaves just the id.
        val label = listOf(message, id).filter { it.isNotEmpty() }.joinToString("#@sep@#")
        trackActivityEvent(
            activity,
            AnalyticsEventTracking.PUSH_TAP_DETAIL,
            AnalyticsCategory.PUSH.value,
            AnalyticsAction.NOTIFY_DETAIL.value,
            date,
            label,
            null,
            FirebaseAnalyticsProxy.ExtendedEventParameter(id)
        )
    }

    /**
     * sendEventPushNotify
     * @param application application
     * @param label label
     */
    @JvmStatic
    fun sendEventPushNotify(
        application: Application,
        label: String
    ) = trackAppEvent(application, AnalyticsEventTracking.PUSH_NOTIF_CENTER, AnalyticsCategory.PUSH.value, AnalyticsAction.NOTIFY.value, label, null)

    /**
     * sendEventPushOpen
     * @param activity activity
     * @param message メッセージ
     * @param date date
     * @param id id
     */
    @JvmStatic
    fun sendEventPushOpen(
        activity: Activity,
        message: String, date: Date,
        id: String
    ) = trackActivityEvent(
        activity, AnalyticsEventTracking.PUSH_DIALOG, AnalyticsCategory.PUSH.value, AnalyticsAction.NOTIFY_OPEN.value, date,
        message + "#@sep@#" + id, null, FirebaseAnalyticsProxy.ExtendedEventParameter(id)
    )

    /**
     * sendEventStampCardComplete
     * @param activity activity
     * @param event event
     */
    @JvmStatic
    fun sendEventStampCardComplete(
        activity: Activity,
        event: YLAnalyticsEvent
    ) {
        // The suffix 完了 is appended to the screen name, or to "" when screenName is null.
        val screenName = event.screenName ?: ""
        trackActivityEvent(activity, AnalyticsEventTracking.STAMP_CARD_COMPLETE, AnalyticsCategory.STAMP.value, AnalyticsAction.COMPLETE.value, null, screenName + "完了", null, null)
    }

    /**
     * sendEventStampCardPrizeDetail
     * @param context Context
     * @param event event
     */
    @JvmStatic
    fun sendEventStampCardPrizeDetail(
        context: Context,
        event: YLAnalyticsEvent
    ) {
        // A missing label becomes "?", and the level is wrapped in a fixed phrase. For example,
        // label "3" gives "3個目の特典詳細".
        val level = event.label ?: "?"
        launchEvent(context, AnalyticsEventTracking.STAMP_CARD_RECEIPT, AnalyticsCategory.STAMP.value, AnalyticsAction.PRIZE_DETAIL.value, "${level}個目の特典詳細")
    }

    /**
     * sendEventStampCardPrizeDisplay
     * @param activity activity
     * @param event event
     */
    @JvmStatic
    fun sendEventStampCardPrizeDisplay(
        activity: Activity,
        event: YLAnalyticsEvent
    ) {
        val level = event.label ?: "?"
        // Same "?" fallback as the prize detail, with a different suffix and through the Activity
        // path.
        trackActivityEvent(activity, AnalyticsEventTracking.STAMP_CARD_INCENTIVE, AnalyticsCategory.STAMP.value, AnalyticsAction.PRIZE_DISPLAY.value, null, level + "個目の特典表示", null, null)
    }

    fun sendEventForEcAddCart(
        activity: Activity,
        category: String,
        action: String,
        label: String
    ): Disposable =
        Completable.fromAction {
            // Each Ec event reuses the PRODUCT_DETAIL_ACTION_TAP tracking, so they differ only in
            // the caller's category, action and label.
            trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_ACTION_TAP, category, action, label = label)
        }.subscribeOn(Schedulers.io()).subscribe()

    fun sendEventForEcColorChange(
        activity: Activity,
        category: String,
        action: String,
        label: String
    ): Disposable =
        Completable.fromAction {
            trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_ACTION_TAP, category, action, label = label)
        }.subscribeOn(Schedulers.io()).subscribe()

    fun sendEventForEcImageExpand(
        activity: Activity,
        category: String,
        action: String,
        label: String
    ): Disposable =
        Completable.fromAction {
            trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_ACTION_TAP, category, action, label = label)
        }.subscribeOn(Schedulers.io()).subscribe()

    fun sendEventForEcMoveCart(
        activity: Activity,
        category: String,
        action: String,
        label: String
    ): Disposable =
        Completable.fromAction {
            trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_ACTION_TAP, category, action, label = label)
        }.subscribeOn(Schedulers.io()).subscribe()

    fun sendEventForEcSizeChange(
        activity: Activity,
        category: String,
        action: String,
        label: String
    ): Disposable =
        Completable.fromAction {
            trackActivityEvent(activity, AnalyticsEventTracking.PRODUCT_DETAIL_ACTION_TAP, category, action, label = label)
        }.subscribeOn(Schedulers.io()).subscribe()

    /**
     * sendScreenTrackingForAR
     * @param context context
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForAR(context: Context, title: String, id: String?) {
        // The standard services fall back to the id only if the title is empty, because the title
        // is non-null here.
        sendScreenTrackingForYappli(title, id)
        sendScreenTrackingForStandardServices(context, AnalyticsScreen.AR, title, id)
        sendKarteView(context, AnalyticsScreen.AR, title, null)
        // Repro's content id is the screen key rather than the caller's id.
        sendReproViewContent(AnalyticsScreen.AR.key, title, null)
    }

    /**
     * sendScreenTrackingForARSnap
     * @param context context
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForARSnap(context: Context, title: String, id: String?) {
        sendScreenTrackingForYappli(title, id)
        sendScreenTrackingForStandardServices(context, AnalyticsScreen.AR_SNAP, title, id)
        sendKarteView(context, AnalyticsScreen.AR_SNAP, title, null)
        sendReproViewContent(AnalyticsScreen.AR_SNAP.key, title, null)
    }

    /**
     * sendScreenTrackingForBio
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForBio(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.BIO, title, id)

    /**
     * sendScreenTrackingForBookDetail
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForBookDetail(
        activity: Activity,
        title: String?, id: String?
    ) = sendTracking(activity, AnalyticsScreen.BOOK_DETAIL, title, id)

    /**
     * sendScreenTrackingForBookMaster
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForBookMaster(
        activity: Activity,
        title: String?, id: String?
    ) = sendTracking(activity, AnalyticsScreen.BOOK_MASTER, title, id)

    /**
     * sendScreenTrackingForBookReader
     * @param context context
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForBookReader(
        context: Context,
        title: String, id: String
    ) = sendTracking(context, AnalyticsScreen.BOOK_READER, title, id)

    /**
     * sendScreenTrackingForCodeReader
     * @param activity activity
     */
    @JvmStatic
    fun sendScreenTrackingForCodeReader(
        activity: Activity
    ) {
        // The title and id are constants, so every code reader start view is reported under the
        // same name and id.
        val naviTitle = "コードリーダー"
        // This literal content id goes to both the data hub and the standard services.
        val cms = "urn:yappli:00000-00000000-400-CODEREADER"
        sendScreenTrackingForYappli(naviTitle, cms)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.CODE_READER_START, naviTitle, cms)
        sendKarteView(activity, AnalyticsScreen.CODE_READER_START, naviTitle, null)
        sendReproViewContent(AnalyticsScreen.CODE_READER_START.key, naviTitle, null)
    }

    /**
     * sendScreenTrackingForCodeReaderHistory
     * @param activity activity
     */
    @JvmStatic
    fun sendScreenTrackingForCodeReaderHistory(
        activity: Activity
    ) {
        val naviTitle = "コードリーダー（履歴）"
        val cms = "urn:yappli:00000-00000000-400-CODEREADERHISTORY"
        sendScreenTrackingForYappli(naviTitle, cms)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.CODE_READER_HISTORY, naviTitle, cms)
        sendKarteView(activity, AnalyticsScreen.CODE_READER_HISTORY, naviTitle, null)
        sendReproViewContent(AnalyticsScreen.CODE_READER_HISTORY.key, naviTitle, null)
    }

    /**
     * sendScreenTrackingForCouponDetail
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForCouponDetail(
        activity: Activity,
        title: String?, id: String?
    ) = launch {
        // The whole body runs inside a coroutine on the IO scope. The data hub send then launches
        // its own child coroutine.
        sendScreenTrackingForYappli(title, id)
        // The title is passed as null, so Google Analytics, Firebase and AppsFlyer name the screen
        // by the id, or "" when the id is null.
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.COUPON_DETAIL_BASIC, null, id)
        sendKarteView(activity, AnalyticsScreen.COUPON_DETAIL_BASIC, title, null)
        // Repro gets the coupon id as content id, "" if null, and no content name.
        sendReproViewContent(id, null, null)
    }

    /**
     * sendScreenTrackingForCouponMaster
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForCouponMaster(
        activity: Activity,
        title: String?, id: String?
    ) = sendTracking(activity, AnalyticsScreen.COUPON_MASTER, title, id)

    /**
     * sendScreenTrackingForCustom
     * @param activity Activity
     * @param title title
     * @param id id
     * @param url url
     * @param source source
     */
    @JvmStatic
    fun sendScreenTrackingForCustom(
        activity: Activity,
        title: String?, id: String?, url: String?, source: AnalyticsWebSource
    ) {
        // When both title and id are null, the names are built from the url alone. A null url is
        // rendered as "null" in these strings.
        if (title == null && id == null) {
            // For example, url "/a" gives the name "ウェブビュー ＞ /a" and the id
            // "urn:yappli:00000-00000000-006-/a".
            val contentName = "ウェブビュー ＞ $url"
            val contentId = "urn:yappli:00000-00000000-006-$url"
            if (source.needYappliAnalytics) {
                sendScreenTrackingForYappli(contentName, contentId)
            }
            sendScreenTrackingForStandardServices(activity, AnalyticsScreen.CUSTOM, contentName, contentId)
            if (source.needKarte) {
                sendKarteView(activity, AnalyticsScreen.CUSTOM, null, mapOf("url" to url))
            }
            // Repro runs for every source. When url is null, the content id becomes "" and the url
            // extra is dropped, so no extras are sent.
            sendReproViewContent(url, null, mapOf("url" to url))
        } else {
            // At least one of the title and id is non-null here. Each null is turned into ""
            // before the strings are built.
            val validNaviTitle = title ?: ""
            val validCms = id ?: ""
            val validUrl = url ?: ""
            // For example, title "", id "c1" and url "u" give the content name "c1 ＞ u". The Karte
            // contentName, however, stays the empty title.
            val displayTitle = if (validNaviTitle.isNotEmpty()) validNaviTitle else validCms
            val contentName = "$displayTitle ＞ $validUrl"
            if (source.needYappliAnalytics) {
                sendScreenTrackingForYappli(contentName, validCms)
            }
            sendScreenTrackingForStandardServices(activity, AnalyticsScreen.CUSTOM, contentName, validCms)
            if (source.needKarte) {
                sendKarteView(activity, AnalyticsScreen.CUSTOM, validNaviTitle, mapOf("contentName" to validNaviTitle, "url" to validUrl))
            }
            // Repro builds its own id and name from the raw id and title, ignoring the id fallback
            // used for displayTitle.
            sendReproViewContent("$validCms ＞ $validUrl", "$validNaviTitle ＞ $validUrl", null)
        }
        // Sources that skip data hub tracking clear the hub's previous-screen values after the
        // other sends, on both branches.
        if (!source.needYappliAnalytics) {
            yappliDataHub?.clearPrevScreenData()
        }
    }

    /**
     * sendScreenTrackingForHome
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForHome(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.HOME, title, id)

    /**
     * sendScreenTrackingForIntroduction
     * @param activity Activity
     * @param url url
     */
    @JvmStatic
    fun sendScreenTrackingForIntroduction(activity: Activity, url: String) {
        val validUrl = url.replace("https://" + YLAPIUtil.endpoint(activity).host + "/api/content", "")
        val naviTitle = "イントロ ＞ $validUrl"
        val cms = "urn:yappli:00000-00000000-006-$validUrl"
        sendScreenTrackingForYappli(naviTitle, cms)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.INTRO, naviTitle, cms)
        // Karte receives the original url, not the stripped one used for the names.
        sendKarteView(activity, AnalyticsScreen.INTRO, null, mapOf("url" to url))
        sendReproViewContent(AnalyticsScreen.INTRO.key, naviTitle, null)
    }

    /**
     * sendScreenTrackingForLegalMaster
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForLegalMaster(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.LEGAL_MASTER, title, id)

    /**
     * sendScreenTrackingForMore
     * @param activity Activity
     * @param title title
     */
    @JvmStatic
    fun sendScreenTrackingForMore(activity: Activity, title: String?) {
        // この画面だけはIDが固定
        val cms = "urn:yappli:00000-00000000-300"
        // The data hub and standard services use this fixed id. A null title therefore makes the
        // standard services name the screen by this id.
        sendScreenTrackingForYappli(title, cms)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.MORE, title, cms)
        sendKarteView(activity, AnalyticsScreen.MORE, title, null)
        sendReproViewContent(AnalyticsScreen.MORE.key, title, null)
    }

    /**
     * sendScreenTrackingForMusicList
     * @param activity Activity
     * @param albumTitle アルバムタイトル
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForMusicList(activity: Activity, albumTitle: String?, id: String?) {
        // Templates print a null album title as "null". The Repro content id is the literal
        // "MUSIC", not the screen key.
        val contentName = "$albumTitle（一覧）"
        sendScreenTrackingForYappli(contentName, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.MUSIC, contentName, id)
        sendKarteView(activity, AnalyticsScreen.MUSIC, contentName, null)
        // Repro's id is a literal rather than AnalyticsScreen.MUSIC.key.
        sendReproViewContent("MUSIC", contentName, null)
    }

    /**
     * sendScreenTrackingForMusicPlayer
     * @param activity Activity
     * @param albumTitle アルバムタイトル
     * @param trackTitle トラックタイトル
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForMusicPlayer(activity: Activity, albumTitle: String?, trackTitle: String?, id: String?) {
        // Both titles are joined with "-", and a null prints as "null". For example, "A" and "T"
        // give "A-T".
        val contentName = "$albumTitle-$trackTitle"
        sendScreenTrackingForYappli(contentName, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.MUSIC_PLAYER, contentName, id)
        sendKarteView(activity, AnalyticsScreen.MUSIC_PLAYER, contentName, null)
        sendReproViewContent("MUSIC_PLAYER", contentName, null)
    }

    /**
     * sendScreenTrackingForNotification
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForNotification(
        activity: Activity,
        title: String?, id: String
    ) = sendTracking(activity, AnalyticsScreen.NOTIFICATION, title, id)

    /**
     * sendScreenTrackingForPopupBio
     * @param activity Activity
     * @param title タイトル
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForPopupBio(
        activity: Activity,
        title: String?, id: String
    ): Disposable = Completable.fromAction {
        // Runs sendTracking on an RxJava io thread and returns the Disposable. The data hub part
        // still launches its own coroutine.
        sendTracking(activity, AnalyticsScreen.BIO, title, id)
    }
        .subscribeOn(Schedulers.io()).subscribe()

    /**
     * sendScreenTrackingForPRDetail
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForPRDetail(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.PR_DETAIL, title, id)

    /**
     * sendScreenTrackingForPhotoAlbum
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForPhotoAlbum(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.PHOTO_ALBUM, title, id)

    /**
     * sendScreenTrackingForPhotoDetail
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForPhotoDetail(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.PHOTO_DETAIL, title, id)

    /**
     * sendScreenTrackingForPhotoFrame
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForPhotoFrame(activity: Activity, title: String, id: String?) {
        sendScreenTrackingForYappli(title, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.PHOTO_FRAME, title, id)
        sendKarteView(activity, AnalyticsScreen.PHOTO_FRAME, title, null)
        sendReproViewContent(AnalyticsScreen.PHOTO_FRAME.key, title, null)
    }

    /**
     * sendScreenTrackingForPhotoMaster
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForPhotoMaster(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.PHOTO_MASTER, title, id)

    /**
     * sendScreenTrackingForPointsCard
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForPointsCard(
        activity: Activity,
        title: String, id: String
    ) {
        // Clears the data hub's previous screen instead of reporting this screen to the data hub,
        // which is never called here.
        yappliDataHub?.clearPrevScreenData()

        // A non-empty title is used as the screen name, and the id is the fallback only when the
        // title is empty.
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.MY_PAGE, title, id)
        sendKarteView(activity, AnalyticsScreen.MY_PAGE, title, null)
        sendReproViewContent(id, title, null)
    }

    /**
     * sendScreenTrackingForPointsCardUrl
     * @param activity Activity
     * @param url String
     */
    @JvmStatic
    fun sendScreenTrackingForPointsCardUrl(
        activity: Activity,
        url: String
    ) {
        val uri = Uri.parse(url)
        val path = uri.path?.replace("/api/content", "")
        val query = uri.query
        val fragment = uri.fragment
        var cms = path
        // The query is appended with "?" only when the url has one.
        if (null != query) cms += "?$query"
        // The fragment is added after "#" only when present, and otherwise cms alone follows the
        // prefix.
        val naviTitle = "ポイントカード ＞ " + if (null != fragment) "$cms#$fragment" else cms

        yappliDataHub?.clearPrevScreenData()

        // The id is passed as "", so Firebase gets an empty id, while the screen name is the
        // non-empty navi title.
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.MY_PAGE, naviTitle, "")
        sendKarteView(activity, AnalyticsScreen.MY_PAGE, null, mapOf("url" to url))
        sendReproViewContent(AnalyticsScreen.MY_PAGE.key, naviTitle, null)
    }

    /**
     * sendScreenTrackingForPrMaster
     * @param activity Activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForPrMaster(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.PR_MASTER, title, id)

    /**
     * sendScreenTrackingForPrMasterWithContentName
     * @param activity Activity
     * @param contentName contentName
     * @param id id
     * @param title タブのタイトル
     */
    @JvmStatic
    fun sendScreenTrackingForPrMasterWithContentName(
        activity: Activity,
        contentName: String,
        id: String,
        title: String
    ) {
        // An empty content name falls back to the id. For example, contentName "", id "p1" and
        // title "News" give "p1（Newsタブ）".
        val maybeContentNameStr = if (contentName.isEmpty()) id else contentName
        val naviTitle = "$maybeContentNameStr（${title}タブ）"

        sendScreenTrackingForYappli(naviTitle, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.PR_MASTER, naviTitle, id)

        // This first Karte and Repro pair uses the combined navi title. Repro gets no content id,
        // so it sends "".
        sendKarteView(activity, AnalyticsScreen.PR_MASTER, naviTitle, null)
        sendReproViewContent(null, naviTitle,  null)

        // A second Karte view and Repro content are sent for the same call, using the raw tab
        // title and content name. That makes two views per backend for each call.
        sendKarteView(activity, AnalyticsScreen.PR_MASTER, title, mapOf("contentName" to contentName))
        sendReproViewContent("$id（${title}タブ）", "$contentName（${title}タブ）", null)
    }

    /**
     * sendScreenTrackingForEcDetail
     * @param activity activity
     * @param title title
     * @param id id
     * @param screenNameId screenNameId
     */
    fun sendScreenTrackingForEcDetail(
        activity: Activity,
        title: String,
        id: String,
        screenNameId: String
    ): Disposable = Completable.fromAction {
        // screenNameId feeds the data hub and the standard services, while the separate id is used
        // only for Repro.
        sendScreenTrackingForYappli(title, screenNameId)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.PRODUCT_DETAIL, title, screenNameId)
        sendKarteView(activity, AnalyticsScreen.PRODUCT_DETAIL, title, null)
        // Repro gets the product id, whereas the screen trackers above get screenNameId.
        sendReproViewContent(id, title, null)
    }
        .subscribeOn(Schedulers.io()).subscribe()

    /**
     * sendScreenTrackingForEcMaster
     * @param activity activity
     * @param title title
     * @param id id
     * @param screenNameId screenNameId
     */
    fun sendScreenTrackingForEcMaster(
        activity: Activity,
        title: String,
        id: String,
        screenNameId: String
    ): Disposable =
        Completable.fromAction {
            // Same split of ids as the Ec detail, but on the product master screen.
            sendScreenTrackingForYappli(title, screenNameId)
            sendScreenTrackingForStandardServices(activity, AnalyticsScreen.PRODUCT_MASTER, title, screenNameId)
            sendKarteView(activity, AnalyticsScreen.PRODUCT_MASTER, title, null)
            sendReproViewContent(id, title, null)
        }.subscribeOn(Schedulers.io()).subscribe()


    /**
     * sendScreenTrackingForProductDetail
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForProductDetail(
        activity: Activity,
        title: String, id: String
    ) = sendTracking(activity, AnalyticsScreen.PRODUCT_DETAIL, title, id)

    /**
     * sendScreenTrackingForProductDetailSwipe
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForProductDetailSwipe(
        activity: Activity,
        title: String, id: String
    ) {
        sendScreenTrackingForYappli(title, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.PRODUCT_DETAIL_SWIPE, title, id)
        sendKarteView(activity, AnalyticsScreen.PRODUCT_DETAIL_SWIPE, title, null)
        // Repro's content name gets the "swipe_" prefix, and the other backends get the plain
        // title.
        sendReproViewContent(id, "swipe_$title", null)
    }

    /**
     * sendScreenTrackingForProductMaster
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForProductMaster(
        activity: Activity,
        title: String,
        id: String
    ) = sendTracking(activity, AnalyticsScreen.PRODUCT_MASTER, title, id)

    /**
     * sendScreenTrackingForScrollMenu
     * @param activity activity
     * @param contentName contentName
     * @param contentID contentID
     * @param title タイトル
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForScrollMenu(
        activity: Activity,
        contentName: String,
        contentID: String,
        title: String,
        id: String
    ) {
        // Empty strings fall back to the ids. For example, ("", "c9", "Sale", "i2") gives the page
        // name "c9 ＞ Sale".
        val maybeContentNameStr = if (contentName.isEmpty()) contentID else contentName
        val maybeNavigationTitle = if (title.isEmpty()) id else title
        val pageName = "$maybeContentNameStr ＞ $maybeNavigationTitle"
        // The content id always joins both ids with ":", regardless of the name fallbacks.
        val contentId = "$contentID:$id"
        sendScreenTrackingForYappli(pageName, contentId)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.SCROLL_MENU, pageName, contentId)
        sendKarteView(activity, AnalyticsScreen.SCROLL_MENU, title, mapOf("contentName" to contentName))
        // Two Repro contents are sent: this one with no id and the page name as its name.
        sendReproViewContent(null, pageName, null)
        // The second Repro content carries the tab id, the raw content name and both values as
        // extras.
        sendReproViewContent(id, contentName, mapOf("contentID" to contentID, "contentName" to contentName))
    }

    /**
     * sendScreenTrackingForShopDetail
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForShopDetail(
        activity: Activity,
        title: String, id: String?
    ) {
        sendScreenTrackingForYappli(title, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.SHOP_DETAIL, title, id)
        sendKarteView(activity, AnalyticsScreen.SHOP_DETAIL, title, null)
        sendReproViewContent(AnalyticsScreen.SHOP_DETAIL.key, title, null)
    }

    /**
     * sendScreenTrackingForShopMap
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForShopMap(
        activity: Activity,
        title: String, id: String?
    ) {
        // The map suffix is added to the title for every backend, including Repro's content name.
        val contentName = "$title（マップ）"
        sendScreenTrackingForYappli(contentName, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.SHOP_MAP, contentName, id)
        sendKarteView(activity, AnalyticsScreen.SHOP_MAP, contentName, null)
        sendReproViewContent(AnalyticsScreen.SHOP_MAP.key, contentName, null)
    }

    /**
     * sendScreenTrackingForShopSearch
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForShopSearch(
        activity: Activity,
        title: String, id: String?
    ) {
        // Search uses the SHOP_MASTER screen with a search suffix on the title.
        val contentName = "$title（検索）"
        sendScreenTrackingForYappli(contentName, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.SHOP_MASTER, contentName, id)
        sendKarteView(activity, AnalyticsScreen.SHOP_MASTER, contentName, null)
        sendReproViewContent(AnalyticsScreen.SHOP_MASTER.key, contentName, null)
    }

    /**
     * sendScreenTrackingForStampCard
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForStampCard(
        activity: Activity,
        title: String?, id: String?
    ) = sendTracking(activity, AnalyticsScreen.STAMP_CARD_DETAIL, title, id)

    /**
     * sendScreenTrackingForVideoPlay
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForVideoPlay(
        activity: Activity,
        title: String?, id: String?
    ) = sendTracking(activity, AnalyticsScreen.VIDEO_PLAY, title, id)

    /**
     * sendScreenTrackingForVideoWindow
     * @param activity activity
     * @param title title
     * @param id id
     */
    @JvmStatic
    fun sendScreenTrackingForVideoWindow(
        activity: Activity,
        title: String?, id: String?
    ) = sendTracking(activity, AnalyticsScreen.VIDEO_WINDOW, title, id)
    // endregion

    /**
     * sendScreenTrackingForAtom
     * @param context context
     * @param title title
     * @param id id
     */
    fun sendScreenTrackingForAtom(context: Context, title: String, id: String) {
        // Repro's content id is the screen key, while the data hub and standard services get the
        // caller's id.
        sendScreenTrackingForYappli(title, id)
        sendScreenTrackingForStandardServices(context, AnalyticsScreen.ATOM, title, id)
        sendKarteView(context, AnalyticsScreen.ATOM, title, null)
        sendReproViewContent(AnalyticsScreen.ATOM.key, title, null)
    }

    /**
     * sendScreenTrackingForAuth
     * @param activity activity
     * @param title title
     * @param id id
     */
    fun sendScreenTrackingForAuth(activity: Activity, title: String, id: String) {
        // Same fan-out as Atom, with the AUTH screen.
        sendScreenTrackingForYappli(title, id)
        sendScreenTrackingForStandardServices(activity, AnalyticsScreen.AUTH, title, id)
        sendKarteView(activity, AnalyticsScreen.AUTH, title, null)
        sendReproViewContent(AnalyticsScreen.AUTH.key, title, null)
    }

    /**
     * sendScreenTrackingForFavoriteDetail
     * @param context Context
     * @param screenType AnalyticsFavoriteScreenType
     * @param id id
     */
    fun sendScreenTrackingForFavoriteDetail(
        context: Context,
        screenType: AnalyticsFavoriteScreenType,
        id: String
    ) {
        // Maps each favorite screen type to its own screen. The when is exhaustive over the three
        // enum values, so a new value must be added here.
        val screen = when (screenType) {
            AnalyticsFavoriteScreenType.Mixed -> AnalyticsScreen.FAVORITE_DETAIL
            AnalyticsFavoriteScreenType.Shop -> AnalyticsScreen.FAVORITE_DETAIL_FOR_SHOP
            AnalyticsFavoriteScreenType.Coupon -> AnalyticsScreen.FAVORITE_DETAIL_FOR_COUPON
        }
        // The screen's own cms value is used as the title, and the caller's id as the id.
        sendTracking(context, screen, screen.cms, id)
    }

    /**
     * お気に入りリスト表示
     * @param context Context
     * @param screenType AnalyticsFavoriteScreenType
     * @param id id
     */
    fun sendScreenTrackingForFavoriteList(
        context: Context,
        screenType: AnalyticsFavoriteScreenType,
        id: String
    ) {
        val screen = when (screenType) {
            AnalyticsFavoriteScreenType.Mixed -> AnalyticsScreen.FAVORITE_LIST
            AnalyticsFavoriteScreenType.Shop -> AnalyticsScreen.FAVORITE_LIST_FOR_SHOP
            AnalyticsFavoriteScreenType.Coupon -> AnalyticsScreen.FAVORITE_LIST_FOR_COUPON
        }
        sendTracking(context, screen, screen.cms, id)
    }

    /**
     * sendScreenTrackingForForm2
     * @param context Context
     * @param title title
     * @param id id
     */
    fun sendScreenTrackingForForm2(context: Context, title: String, id: String) {
        // The send is moved to an RxJava io thread, but the Disposable is not returned, so callers
        // cannot cancel it.
        Completable.fromAction {
            // The screen is taken from the FORM2 tracking constant rather than an AnalyticsScreen
            // entry.
            sendTracking(context, AnalyticsEventTracking.FORM2.screen, title, id)
        }
            .subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * sendScreenTrackingForPointCard2
     * @param application Application
     * @param title title
     * @param id id
     */
    fun sendScreenTrackingForPointCard2(application: Application, title: String, id: String) {
        // Uses the Application as Context. Repro's id is the screen key.
        sendScreenTrackingForYappli(title, id)
        sendScreenTrackingForStandardServices(application, AnalyticsScreen.POINT_CARD2, title, id)
        sendKarteView(application, AnalyticsScreen.POINT_CARD2, title, null)
        sendReproViewContent(AnalyticsScreen.POINT_CARD2.key, title, null)
    }

    /**
     * sendEventForWidgetTapped
     * @param context Context
     * @param deepLinkUrl Uri
     */
    fun sendEventForWidgetTapped(context: Context, deepLinkUrl: Uri) {
        // The label is the Uri's string form.
        launchEvent(context, AnalyticsEventTracking.WIDGET, AnalyticsCategory.WIDGET.value, AnalyticsAction.TAP.value, "$deepLinkUrl")
    }

    /**
     * sendEventForPointCard2LinkTap
     * @param application Application
     * @param category category
     * @param label label
     */
    fun sendEventForPointCard2LinkTap(
        application: Application,
        category: String,
        label: String
    ) {
        // With labelForKarte null, Karte gets the same label as the other backends.
        trackAppEvent(
            application = application,
            tracking = AnalyticsEventTracking.POINT_CARD2_LINK,
            category = category,
            action = AnalyticsAction.POINT_CARD2_LINK.value,
            label = label,
            labelForKarte = null
        )
    }

    /**
     * FavoriteDetail お気に入り詳細アイテムタップ
     * @param application Application
     * @param screenType AnalyticsFavoriteScreenType
     * @param itemId アイテムID
     */
    fun sendEventForFavoriteDetailItemTapped(
        application: Application,
        screenType: AnalyticsFavoriteScreenType,
        itemId: String
    ) {
        // The tracking constant follows the screen type, and the category is that tracking's
        // screen cms.
        val tracking = when (screenType) {
            AnalyticsFavoriteScreenType.Mixed -> AnalyticsEventTracking.FAVORITE_DETAIL
            AnalyticsFavoriteScreenType.Shop -> AnalyticsEventTracking.FAVORITE_DETAIL_FOR_SHOP
            AnalyticsFavoriteScreenType.Coupon -> AnalyticsEventTracking.FAVORITE_DETAIL_FOR_COUPON
        }
        // The action is the same for all three screen types, and only the tracking and category
        // vary.
        trackAppEvent(
            application = application,
            tracking = tracking,
            category = tracking.screen.cms,
            action = AnalyticsAction.FAVORITE_DETAIL_ITEM_TAPPED.value,
            label = itemId,
            labelForKarte = null
        )
    }

    /**
     * FavoriteDetail お気に入り詳細状態変更
     * @param application Application
     * @param screenType AnalyticsFavoriteScreenType
     * @param itemId アイテムID
     * @param isFavorite isFavorite
     */
    fun sendEventForFavoriteDetailStateChanged(
        application: Application,
        screenType: AnalyticsFavoriteScreenType,
        itemId: String,
        isFavorite: Boolean
    ) {
        val tracking = when (screenType) {
            AnalyticsFavoriteScreenType.Mixed -> AnalyticsEventTracking.FAVORITE_DETAIL
            AnalyticsFavoriteScreenType.Shop -> AnalyticsEventTracking.FAVORITE_DETAIL_FOR_SHOP
            AnalyticsFavoriteScreenType.Coupon -> AnalyticsEventTracking.FAVORITE_DETAIL_FOR_COUPON
        }
        // A true flag selects the ON action, and false selects OFF.
        val action = when (isFavorite) {
            true -> AnalyticsAction.FAVORITE_DETAIL_STATE_CHANGED_ON.value
            else -> AnalyticsAction.FAVORITE_DETAIL_STATE_CHANGED_OFF.value
        }
        trackAppEvent(
            application = application,
            tracking = tracking,
            category = tracking.screen.cms,
            action = action,
            label = itemId,
            labelForKarte = null
        )
    }

    /**
     * FavoriteList お気に入りアイテムタップ
     * @param application Application
     * @param screenType AnalyticsFavoriteScreenType
     * @param itemId アイテムID
     */
    fun sendEventForFavoriteListItemTapped(
        application: Application,
        screenType: AnalyticsFavoriteScreenType,
        itemId: String
    ) {
        val tracking = when (screenType) {
            AnalyticsFavoriteScreenType.Mixed -> AnalyticsEventTracking.FAVORITE_LIST
            AnalyticsFavoriteScreenType.Shop -> AnalyticsEventTracking.FAVORITE_LIST_FOR_SHOP
            AnalyticsFavoriteScreenType.Coupon -> AnalyticsEventTracking.FAVORITE_LIST_FOR_COUPON
        }
        // Unlike the detail events, the list action also depends on the screen type.
        val action = when (screenType) {
            AnalyticsFavoriteScreenType.Mixed -> AnalyticsAction.FAVORITE_LIST_ITEM_TAPPED.value
            AnalyticsFavoriteScreenType.Shop -> AnalyticsAction.FAVORITE_LIST_FOR_SHOP_ITEM_TAPPED.value
            AnalyticsFavoriteScreenType.Coupon -> AnalyticsAction.FAVORITE_LIST_FOR_COUPON_ITEM_TAPPED.value
        }
        // The category is the screen cms of the tracking chosen above.
        trackAppEvent(
            application = application,
            tracking = tracking,
            category = tracking.screen.cms,
            action = action,
            label = itemId,
            labelForKarte = null
        )
    }

    /**
     * sendEventForAtom
     * @param context context
     * @param category category
     * @param action action
     * @param label label
     */
    fun sendEventForAtom(
        context: Context,
        category: String, action: String,
        label: String
    ) {
        // Goes through launchEvent, so Karte, Repro and AppsFlyer do not receive Atom events.
        launchEvent(context, AnalyticsEventTracking.ATOM, category, action, label)
    }

    /**
     * sendEventForForm2Close
     * @param application Application
     * @param category category
     * @param label label
     */
    fun sendEventForForm2Close(
        application: Application,
        category: String, label: String
    ) = trackAppEvent(application, AnalyticsEventTracking.FORM2, category, AnalyticsAction.CLOSE.value, label, null)

    // region private method
    private fun sendTracking(context: Context, screen: AnalyticsScreen, title: String?, id: String?) {
        // Yappli
        sendScreenTrackingForYappli(title, id)
        // GA, Firebase, AppsFlyer
        sendScreenTrackingForStandardServices(context, screen, title, id)
        // Karte
        sendKarteView(context, screen, title, null)
        // Repro
        sendReproViewContent(id, title, null)
    }
    // endregion

    fun dispose() {
        // Cancels the shared SupervisorJob for good. Later launches in this object are cancelled
        // before their bodies run, while the synchronous Google Analytics, Firebase, Karte, Repro
        // and AppsFlyer calls in trackAppEvent, trackScreenEvent and the screen helpers keep
        // working.
        scope.cancel()
    }

    /**
     * MusicPlayerイベント種別
     *
     * @param str アナリティクスで使う文字列
     */
    enum class MusicPlayerEvent(
        val str: String
    ) {
        /**
         * The str value is sent as the event action by sendEventForMusicPlayer.
         */
        PLAY("再生"),
        PAUSE("一時停止"),
        NEXT_TRACK("曲送り"),
        PREVIOUS_TRACK("曲戻し"),
        FAST_FORWARD("早送り"),
        FAST_BACKWARD("早戻し");
    }
}
