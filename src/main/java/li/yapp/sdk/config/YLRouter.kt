/*
 * Holds two static actions: restarting the app, and opening an entry's link. redirect() handles a
 * favourite link itself, else hands the entry to a YLRootFragment, else to YLMainActivity, and
 * otherwise returns an Error instead of throwing.
 */
package li.yapp.sdk.config

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * Where an entry opens: in the tab it was tapped in, else in the current tab, else as a new page
 * of the main screen.
 */
class YLRouter {
    companion object {
        /**
         * Starts the app again from its launcher, dropping every open screen.
         */
        @JvmStatic
        fun restartApp(activity: Activity) {
            // Without a launch intent it returns without finishing the activity.
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
            // CLEAR_TASK with NEW_TASK removes every activity of the task before the launcher
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }

        @JvmStatic
        fun redirect(
            from: Fragment?,
            activity: Activity?,
            entry: YLCommonEntry,
            bundle: Bundle,
            gson: Gson = YLGsonUtil.gson(),
        ): YLRouterRedirectResult {
            // A favourite's link (a heart on a page) toggles the favourite and opens no screen.
            val href = entry.link.firstOrNull()?.href
            // Only the first link counts. For "native:/action/favorite?id=12" the id is "12"; the
            // check is a prefix, so any query may follow.
            if (href != null && href.startsWith("native:/action/favorite")) {
                val id = Uri.parse(href).getQueryParameter("id")
                val owner = activity as? ComponentActivity
                if (id == null || owner == null) return YLRouterRedirectResult.Error("no favourite to change")
                val useCase = EntryPointAccessors.fromApplication(owner.applicationContext, ApplicationEntryPoint::class.java).favoriteUseCase()
                // The change runs in the activity's scope, so Success is returned before it
                // finishes, and it is cancelled if the activity is destroyed first.
                owner.lifecycleScope.launch { useCase.addFavoriteId(id) }
                return YLRouterRedirectResult.Success
            }
            var fragment = from
            // Climbs parent fragments until a YLRootFragment or the top.
            while (fragment != null && fragment !is YLRootFragment) {
                fragment = fragment.parentFragment
            }
            // With none above from, the root fragment placed in R.id.content is used, if the
            // activity is a FragmentActivity.
            val root = fragment as? YLRootFragment
                ?: (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.content) as? YLRootFragment
            if (root != null) {
                return root.redirect(entry, bundle, gson)
            }
            if (activity is YLMainActivity) {
                activity.openRoot(entry, bundle)
                return YLRouterRedirectResult.Success
            }
            return YLRouterRedirectResult.Error("no screen to open the link in")
        }
    }
}
