/*
 * Builds in code a scrolling column of text rows, one for each tab bar entry that has a category
 * whose scheme contains "tabbar?more" and whose term is "1". Rows keep the order of the document.
 * A tap hands the entry to YLRedirectConfig for routing, and each resume reports a More screen
 * view with the navigation title.
 */
package li.yapp.sdk.core.presentation.view

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.model.YLRedirectConfig

/**
 * The More tab: a list of the entries that do not fit the tab bar ("tabbar?more"); a tap opens one.
 */
class YLMoreFragment : YLFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        // 16dp converted to pixels and used for the padding on every side of a row.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        // Outside YLMainActivity, or with no tab bar document, the list is empty and only an empty
        // scroll view shows.
        val entries = (activity as? YLMainActivity)?.tabbarJSON?.feed?.entry.orEmpty().filter { entry ->
            entry.category.any { it.scheme.contains("tabbar?more") && it.term == "1" }
        }
        for (entry in entries) {
            val row = TextView(context)
            row.text = entry.title
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener {
                YLRedirectConfig.from(this).entry(entry).redirect()
            }
            list.addView(row)
        }
        return ScrollView(context).apply { addView(list) }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { AnalyticsManager.sendScreenTrackingForMore(it, navigationTitle) }
    }
}
