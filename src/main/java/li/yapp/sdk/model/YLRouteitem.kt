package li.yapp.sdk.model

import android.os.Bundle
import androidx.fragment.app.Fragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLContent

/**
 * One place to go (a tab, a scroll-menu page): its title and icon, the fragment class that shows
 * it and the entry that fragment opens.
 */
class YLRouteitem {
    var title: String? = null
    var iconUrl: String? = null
    var icon: Int = 0
    var filterType: YLContent.Filter = YLContent.Filter.COLOR
    var clss: Class<out Fragment>? = null
    var entry: YLCommonEntry? = null

    /**
     * A new fragment of [clss] with the given arguments plus the entry as JSON under "entry".
     */
    fun getFragment(bundle: Bundle): Fragment? {
        val fragmentClass = clss ?: return null
        val fragment = fragmentClass.getDeclaredConstructor().newInstance()
        entry?.let { bundle.putString(ARGS_ENTRY, YLGsonUtil.gson().toJson(it)) }
        fragment.arguments = bundle
        return fragment
    }

    companion object {
        const val ARGS_ENTRY = "entry"
    }
}
