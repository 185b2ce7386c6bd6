/*
 * Maps a link's type string to the screen class that shows it, and decides how that screen opens.
 * Two lookups read routes. screenFor gives fragment screens to place in a tab. openOutside finds
 * an open action in opens for screens that start their own activity or work without a view. The
 * instance method redirect wraps a bare URI and type in a fake entry and hands it to YLRouter. A
 * new link type needs a row in routes, and also a row in opens when its screen must not show in a
 * tab.
 */
package li.yapp.sdk.core.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.config.YLRouterRedirectResult
import li.yapp.sdk.features.legal.presentation.YLLegalFragment
import li.yapp.sdk.features.notification.presentaion.view.YLNotificationFragment
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment
import li.yapp.sdk.features.scrollmenu.presentation.view.YLScrollMenuFragment
import li.yapp.sdk.features.point2.presentation.view.YLPointCardLoginFragment
import li.yapp.sdk.features.atom.presentation.view.AtomFragment
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.features.video.presentation.view.YLVideoActivity
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFullScreenActivity
import li.yapp.sdk.features.shop.presentation.view.GPSCheckinFragment
import javax.inject.Inject
import li.yapp.sdk.features.ar.presentation.view.YLARCoreAugmentedImageFragment
import li.yapp.sdk.features.music.presentation.view.YLMusicFragment
import li.yapp.sdk.features.video.presentation.view.YLVideoFragment
import li.yapp.sdk.features.photo.presentation.view.YLPhotoFragment
import li.yapp.sdk.features.photo.presentation.view.YLPhotoDetailFragment

/**
 * Opens a link in the screen its type names. [routes] is the one table of link types and screens.
 */
class Router @Inject constructor(private val gson: Gson) {

    /**
     * The link is wrapped by makeFakeEntry, so YLRouter gets an entry whose only content is this
     * link, with an empty arguments Bundle and the injected Gson; rel stays null unless given.
     */
    fun redirect(activity: Activity, uri: Uri, mimeType: String, rel: String? = null): YLRouterRedirectResult {
        val link = YLLink()
        link.href = uri.toString()
        link.type = mimeType
        link.rel = rel
        return YLRouter.redirect(null, activity, YLCommonEntry.makeFakeEntry(link), Bundle(), gson)
    }

    companion object {
        /**
         * Link type -> the screen that shows it; one row per screen, named after the screen.
         */
        @JvmField
        val routes: Map<String, Class<*>> = mapOf<String, Class<*>>(
            "text/html" to YLCustomDetailFragment::class.java,
            "video/mp4" to YLVideoActivity::class.java,
            // screens
            "legal" to YLLegalFragment::class.java,
            "notification" to YLNotificationFragment::class.java,
            "scrollmenu" to YLScrollMenuFragment::class.java,
            "pointcard2" to YLPointCardFragment::class.java,
            "pointcard_login" to YLPointCardLoginFragment::class.java,
            "ebook" to li.yapp.sdk.features.ebook.presentation.view.YLBookFragment::class.java,
            // media
            "music" to YLMusicFragment::class.java,
            "video" to YLVideoFragment::class.java,
            "photo" to YLPhotoFragment::class.java,
            "photo_detail" to YLPhotoDetailFragment::class.java,
            "photo_asset" to li.yapp.sdk.features.photo.presentation.view.YLPhotoAssetFragment::class.java,
            "ar" to YLARCoreAugmentedImageFragment::class.java,
            "photoframe" to li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment::class.java,
            // atom
            "atom" to AtomFragment::class.java,
            // commerce
            "catalog" to li.yapp.sdk.features.catalog.presentation.view.YLProductFragment::class.java,
            "favorite" to li.yapp.sdk.features.favorite.presentation.view.YLFavoriteFragment::class.java,
            "coupon" to li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment::class.java,
            "coupon_detail" to li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment::class.java,
            "stampcard" to li.yapp.sdk.features.stampcard.presentation.view.YLStampcardFragment::class.java,
            // shop (ecconnect)
            "shop" to li.yapp.sdk.features.ecconnect.presentation.view.YLEcConnectListFragment::class.java,
            // place
            "form2" to li.yapp.sdk.features.form2.presentation.view.Form2Fragment::class.java,
            "codereader" to li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity::class.java,
            "checkin" to li.yapp.sdk.features.shop.presentation.view.GPSCheckinFragment::class.java,
            "shopmap" to li.yapp.sdk.features.shop.presentation.view.YLShopFragment::class.java,
            "application/json" to YLCustomDetailFragment::class.java,
        )

        /**
         * The screens that open by themselves, leaving the tab as it was: in a window of their own (a
         * screen that closes its activity), or with no view (the check-in); one open action per row.
         */
        private val opens: Map<Class<*>, (FragmentActivity, YLCommonEntry, YLLink) -> Unit> = mapOf(
            YLVideoActivity::class.java to { activity, entry, link ->
                activity.startActivity(YLVideoActivity.createVideoIntent(activity, link.href, true, entry.title.orEmpty(), entry.id.orEmpty()))
            },
            YLBarcodeReaderActivity::class.java to { activity, _, link ->
                activity.startActivity(Intent(activity, YLBarcodeReaderActivity::class.java).putExtra(YLRootFragment.ARGS_LINK, YLGsonUtil.gson().toJson(link)))
            },
            GPSCheckinFragment::class.java to { activity, _, link -> GPSCheckinFragment.startCheckin(activity.supportFragmentManager, link.href) },
            YLPointCardFragment::class.java to ::openPointCardWindow,
            YLPointCardLoginFragment::class.java to ::openPointCardWindow,
            YLPhotoFrameFragment::class.java to { activity, _, link ->
                FullScreenFragmentActivity.start(activity, YLPhotoFrameFragment.newInstance(link.href), FullScreenFragmentActivity.TransitionAnimation.Slide())
            },
        )

        /** The point card and its login: their window shows the link's screen in place. */
        private fun openPointCardWindow(activity: FragmentActivity, entry: YLCommonEntry, link: YLLink) {
            // The window gets a fake entry built from the link alone, written as JSON by
            // YLGsonUtil's Gson under the "entry" extra key, which the receiving activity must
            // read back with a compatible Gson.
            activity.startActivity(Intent(activity, YLPointCardFullScreenActivity::class.java)
                .putExtra("entry", YLGsonUtil.gson().toJson(YLCommonEntry.makeFakeEntry(link))))
        }

        /**
         * Opens [link] (of [entry]) by its row's own open action; false when its screen shows in a tab.
         */
        @JvmStatic
        fun openOutside(activity: FragmentActivity, entry: YLCommonEntry, link: YLLink): Boolean {
            // Two lookups: link.type to a class in routes, then that class to an action in opens.
            // A missing type gives a null class, which opens has no entry for, so the result is
            // false. For example, "pointcard_login" finds YLPointCardLoginFragment and then
            // openPointCardWindow, while "atom" finds AtomFragment, which has no action.
            val open = opens[routes[link.type]] ?: return false
            // The action runs at once, starting an activity or the check-in, before true tells the
            // caller that no tab screen is needed.
            open(activity, entry, link)
            return true
        }

        /** The fragment screen of [type]; null when there is none or the type opens an activity. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun screenFor(type: String?): Class<out Fragment>? =
            routes[type]?.takeIf { Fragment::class.java.isAssignableFrom(it) } as Class<out Fragment>?
    }
}
