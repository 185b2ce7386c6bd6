/*
 * Builds the bottom tab bar from a tab bar feed and swaps the main content fragment when a tab is
 * picked. draw turns feed entries into YLRouteitem objects in tabItems, adds a trailing More tab
 * if any entry asks for one, maps the items to blueprints and renders them with StateFullTabBar
 * inside the activity's ComposeView. Taps come back through onSelectTab to selectTab, which uses
 * tabIndex to skip reselecting the current tab. draw ends by force-selecting tab 0, so content
 * appears as soon as the bar is drawn.
 */
package li.yapp.sdk.core.presentation.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.entity.TabBarAnimationType
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.view.composable.StateFullTabBar
import li.yapp.sdk.core.presentation.view.model.TabIconBluePrint
import li.yapp.sdk.core.presentation.view.model.TabItemBluePrint
import li.yapp.sdk.model.YLRouteitem
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON

class YLTabBar(
    private val activity: FragmentActivity,
    private val applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase
) {
    /**
     * Index of the tab now shown, -1 before any selection, so the first selectTab call never
     * matches it and is never skipped.
     */
    private var tabIndex = -1
    /**
     * Items in display order; a position here is the same index given to the Compose blueprints
     * and passed back to selectTab.
     */
    private val tabItems = arrayListOf<YLRouteitem>()

    /**
     * タブが2つ以上ある場合はタブバーの高さを返し、それ以外は0を返す
     */
    val tabBarHeight: Int
        get() = if (tabItems.size > 1) activity.resources.getDimensionPixelSize(R.dimen.tabbar_height) else 0

    /**
     * タブアイテムを1つ追加する
     */
    private fun addTabItem(
            title: String?,
            iconUrl: String,
            filterType: YLContent.Filter,
            fragmentClass: Class<out Fragment>,
            entry: YLTabbarJSON.Entry
    ) {
        val routeItem = YLRouteitem()
        routeItem.title = title
        routeItem.iconUrl = iconUrl
        // Zero means no local icon resource, so the icon is loaded from iconUrl.
        routeItem.icon = 0
        routeItem.filterType = filterType
        routeItem.clss = fragmentClass
        routeItem.entry = entry
        tabItems.add(routeItem)
    }

    /**
     * force skips the same-tab check. tabIndex is updated even when getFragment gives null, and in
     * that case the content stays as it was.
     */
    private fun selectTab(index: Int, force: Boolean) {
        // 前と同じタブなら何もしない
        if (!force && index == tabIndex) {
            return
        }
        tabIndex = index

        val item = tabItems[index]
        val bundle = Bundle()
        // A non-null result that is not a YLFragment makes this cast throw.
        val f = item.getFragment(bundle) as YLFragment?
        if (f != null) {
            f.navigationTitle = item.title
            val fragmentManager = activity.supportFragmentManager
            val oldFrag = fragmentManager.findFragmentById(R.id.content_fragment)
            if (oldFrag != null) {
                fragmentManager
                        .beginTransaction()
                        .remove(oldFrag)
                        .setTransition(FragmentTransaction.TRANSIT_NONE)
                        .commit()
            }

            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so the new
            // tab starts from its root screen.
            @Suppress("DEPRECATION")
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.content, f)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .commit()
        }
    }

    fun draw(tabbarJSON: YLTabbarJSON) {
        // Falls back to fixed colors, no animation and visible, non-bold text when the use case
        // has no tab bar settings.
        val design = applicationDesignSettingsUseCase.getOrNull()?.tabBar ?: ApplicationDesignSettings.TabBar(
            backgroundColor = Color.parseColor("#111111"),
            iconColor = Color.parseColor("#c0c0c0"),
            selectedIconColor = Color.parseColor("#007aff"),
            animationType = TabBarAnimationType.NONE,
            textHidden = false,
            textBold = false,
        )
        // The cast throws if the tabbar view is not a ComposeView.
        val composeView = activity.findViewById<View>(R.id.tabbar) as ComposeView

        val feed = tabbarJSON.feed
        var hasMore = false

        val selectedAnimationType = design.animationType
        // An entry is skipped if any of its categories has term "1" with a scheme containing
        // "tabbar?more" (which also requests a More tab) or "navigationbar?right".
        for (entry in feed.entry) {
            var draw = true
            for (category in entry.category) {
                if (category.scheme.contains("tabbar?more") && category.term == "1") {
                    hasMore = true
                    draw = false
                }
                if (category.scheme.contains("navigationbar?right") && category.term == "1") {
                    draw = false
                }
            }
            if (!draw) {
                continue
            }

            val iconName = entry.content?.src?.let { BaseApplication.getIconPath(it) }
            addTabItem(
                entry.title,
                iconName ?: "",
                entry.content?.filterType ?: YLContent.Filter.COLOR,
                YLRootFragment::class.java,
                entry
            )
        }
        if (hasMore) {
            // The More tab is added last, so its index is tabItems.lastIndex; an empty src falls
            // back to the "00-more.png" icon name.
            val moreIconSrc = feed.more.content.src
            val moreIconUrl = BaseApplication.getIconPath(if (moreIconSrc.isEmpty()) "00-more.png" else moreIconSrc)

            val entry = YLTabbarJSON.Entry()
            entry.content = feed.more.content
            addTabItem(
                feed.more.title,
                moreIconUrl,
                feed.more.content.filterType,
                YLMoreFragment::class.java,
                entry
            )
        }
        // Null titles and icon URLs become empty strings; every tab gets the same design colors
        // and text options.
        val items = tabItems.mapIndexed { i, ylRouteitem ->
            val icon = TabIconBluePrint(
                index = i,
                iconUrl = ylRouteitem.iconUrl ?: "",
                iconRes = ylRouteitem.icon,
                filterType = ylRouteitem.filterType,
            )
            TabItemBluePrint(
                index = i,
                title = ylRouteitem.title ?: "",
                icon = icon,
                selectedIconColor = ComposeColor(design.selectedIconColor),
                iconColor = ComposeColor(design.iconColor),
                textHidden = design.textHidden,
                textBold = design.textBold,
            )
        }
        composeView.setContent {
            // Reselecting the More tab always reloads it: with four plain tabs plus More, index 4
            // is forced, while a tap on the current tab among 0 to 3 does nothing.
            StateFullTabBar(
                tabs = items,
                backgroundColor = ComposeColor(design.backgroundColor),
                animationType = selectedAnimationType,
                onSelectTab = { index ->
                    selectTab(index, hasMore && index == tabItems.lastIndex)
                },
            )
        }

        // タブが1つ以下ならYLMainActivityのタブバーを非表示
        (activity as? YLMainActivity)?.tabBarVisibility = if (tabItems.size > 1) View.VISIBLE else View.GONE
        // Forced so tab 0 loads even when tabIndex is already 0 from an earlier draw.
        selectTab(0, true)
    }
}
