/*
 * Builds a horizontal tab strip that follows a ViewPager2. The strip is a RecyclerView with a
 * separate selector view as its indicator, both placed inside this ConstraintLayout. setData
 * builds the views and, at first pre-draw, measures whether one full set of tabs fits across the
 * strip; the result goes into fitsWithoutScroll. setupWithViewPager registers PageChangeListener,
 * which blends tab colors, moves and recolors the indicator and recenters the strip as pages
 * change. The tab count is read from the ViewPager's adapter, and tab items repeat by modulo, so
 * the pager may have more pages than there are items.
 */
package li.yapp.sdk.features.scrollmenu.presentation.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

import li.yapp.sdk.core.presentation.extension.connectAll
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData
import li.yapp.sdk.view.YLCustomImageView


class ScrollMenuTabLayout constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Turns ViewPager2 callbacks into tab updates. When scrolling goes idle, resetTabs settles any
     * color blend left over from an unfinished drag.
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE   -> { // スクロールが停止
                    resetTabs()
                }
            }
        }

        /**
         * position is the page on the left of the drag and positionOffset (0..1) is how far the
         * drag has gone toward position + 1. For example, position 2 with offset 0.25 gives tab 2
         * at 0.75 of its selected colors, tab 3 at 0.25, and the indicator shifted by a quarter of
         * tab 2's width.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val recyclerView = this@ScrollMenuTabLayout.recyclerView ?: return
            // Before layout there are no child views or widths to read, so there is nothing to
            // update yet.
            if (!recyclerView.isLaidOut) {
                return
            }
            val tabPosition = toTabPosition(position)
            val nextPosition = toTabPosition(position + 1)
            if (!fitsWithoutScroll) {
               // The negative offset lowers scrollOffset inside scrollTabToCenter, so the current
               // tab slides left in step with the drag.
               scrollTabToCenter(tabPosition, -positionOffset) {
                   resetTabs()
               }
            }
            // Every visible tab is reset to unselected first, so a tab that was highlighted
            // earlier does not stay lit while only the two tabs being dragged between are blended.
            cleatTabColor()
            updateTabColor(1 - positionOffset, tabPosition)
            updateTabColor(positionOffset, nextPosition)
            updateIndicatorPosition(positionOffset, tabPosition)
            updateIndicatorColor(positionOffset, tabPosition)
        }

        /**
         * The pager position is passed unconverted, which matches toTabPosition because that
         * method returns the position unchanged in scrolling mode.
         */
        override fun onPageSelected(position: Int) {
            if (!fitsWithoutScroll) {
                scrollTabToCenter(position, 0f) {
                    resetTabs()
                }
            } else {
                resetTabs()
            }
        }
    }

    /**
     * One listener instance is kept so setupWithViewPager can unregister the same object it
     * registered.
     */
    private val pageListener = PageChangeListener()

    private var viewPager: ViewPager2? = null
    private var recyclerView: RecyclerView? = null
    private var scrollMenuData: ScrollMenuData? = null
    /**
     * Stays true until setData's pre-draw measurement runs. It decides how toTabPosition and
     * convertToPagerPosition map positions and whether TabLayoutManager allows horizontal
     * scrolling.
     */
    private var fitsWithoutScroll = true
    private var selectorView: YLTabMenuSelectorView? = null

    /**
     * 表示中のタブを未選択状態に戻すメソッド
     */
    private fun cleatTabColor() {
        // Covers the visible range of the layout manager; updateTabColor skips any position whose
        // holder is not bound.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        (firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition).forEach {
            updateTabColor(0f, it)
        }
    }

    /**
     * タブの状態を正常（実態に合った）状態にするメソッド。タブの初期化にも使う
     */
    private fun resetTabs() {
        // Returns early when there is no pager or layout manager, or when the mapped tab position
        // is -1, such as when nothing is visible and the page falls on slot 0.
        val viewPager = viewPager ?: return
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val actualPosition = toTabPosition(viewPager.currentItem)
        if (actualPosition == -1) {
            return
        }
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        (firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition).forEach {
            if (it == actualPosition) {
                updateTabColor(1f, it)
            } else {
                updateTabColor(0f, it)
            }
        }
        // An offset of 0 puts the indicator exactly on the selected tab and gives it that tab's
        // own color.
        updateIndicatorPosition(0f, actualPosition)
        updateIndicatorColor(0f, actualPosition)
    }

    /**
     * 指定した位置のタブを画面中央にスクロールさせるメソッド
     * @param position スクロールするタブの位置
     * @param offset 指定した位置のタブのオフセット
     */
    private fun scrollTabToCenter(position: Int, offset: Float, onDone: () -> Unit) {
        // Holders for both position and position + 1 are needed to read their widths. If either
        // one is not bound, the tab is jumped to the left edge and the centering is retried with
        // offset 0 from the deferred callback, so the drag offset is dropped.
        val recyclerView = recyclerView ?: return
        val firstVisibleView = recyclerView.findViewHolderForAdapterPosition(position)
        val secondVisibleView = recyclerView.findViewHolderForAdapterPosition(position + 1)
        if (firstVisibleView == null || secondVisibleView == null) {
            // 該当するタブが画面に表示されていない場合はスクロールして、次の描画時に再度中央寄せする
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.scrollToPositionWithOffset(position, 0)
            pendingScrollCallback = {
                scrollTabToCenter(position, 0f, onDone)
            }
            return
        }

        val startSpace = run {
            val currentViewWidth = firstVisibleView.itemView.width.toFloat()
            ((1 - abs(offset)) * currentViewWidth).toInt()
        }
        val endSpace = run {
            val nextViewWidth = secondVisibleView.itemView.width.toFloat()
            (abs(offset) * nextViewWidth).toInt()
        }
        // Worked example: strip width 1000, tabs 200 wide, offset 0 gives start 200, end 0,
        // invisible space 800, result 400, so the tab spans 400..600. Offset -0.5 gives 100 + 100
        // visible, 400 - 100 = 300, so the two tabs meet at 500, the center.
        val scrollOffset = run {
            val recyclerViewWidth = recyclerView.width
            val visibleSpace = startSpace + endSpace
            val invisibleSpace = recyclerViewWidth - visibleSpace
            val addOffset = (firstVisibleView.itemView.width * offset).toInt()
            invisibleSpace / 2 + addOffset
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // scrollToPositionWithOffset places the tab's left edge scrollOffset pixels from the
        // strip's left edge.
        layoutManager?.scrollToPositionWithOffset(position, scrollOffset)

        // スクロール後の描画を待ってから完了を通知する
        firstVisibleView.itemView.doOnPreDraw {
            // Runs only after the scrolled layout is about to draw, so onDone reads the new
            // positions.
            onDone()
        }
    }


    /**
     * 表示されているアイテムを左端に配置させるメソッド
     * @param position スクロールするタブの位置
     */
    private fun scrollTabToLeft(position: Int, onDone: () -> Unit) {
        // Never finishes right away. The work is always deferred through pendingScrollCallback,
        // and if the holder is still missing when the callback runs, the scroll is issued again.
        val recyclerView = recyclerView ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(position, 0)
        pendingScrollCallback = {
            val firstVisibleView = recyclerView.findViewHolderForAdapterPosition(position)
            if (firstVisibleView == null) {
                // 該当するタブが画面に表示されていない場合は再度スクロールする
                scrollTabToLeft(position, onDone)
            } else {
                firstVisibleView.itemView.doOnPreDraw {
                    onDone()
                }
            }
        }
    }


    /**
     * Blocks user drags and flings when all tabs fit. Programmatic moves go through
     * scrollToPositionWithOffset, which works through layout rather than scrolling.
     */
    private inner class TabLayoutManager :
        LinearLayoutManager(
            context,
            HORIZONTAL,
            false
        ) {
        override fun canScrollHorizontally(): Boolean {
            return !fitsWithoutScroll
        }
    }

    /**
     * Set by the scroll helpers and invoked with the bound position from each item's pre-draw in
     * onBindViewHolder. A later assignment replaces an earlier one, so only the latest deferred
     * scroll runs.
     */
    private var pendingScrollCallback: ((Int) -> Unit)? = null
    /**
     * Rebuilds everything: previous children are removed and a new RecyclerView, adapter and
     * selector are created. onClick receives a pager position, not a tab position.
     */
    fun setData(data: ScrollMenuData, onClick: (Int) -> Unit) {
        scrollMenuData = data
        removeAllViews()
        val recyclerView = RecyclerView(context)
        this.recyclerView = recyclerView
        recyclerView.id = View.generateViewId()
        recyclerView.layoutManager = TabLayoutManager()
        recyclerView.adapter =
            Adapter(
                data.items,
                data.settings.menu,
                onClick
            )
        recyclerView.minimumHeight = data.settings.menu.height

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any strip scroll moves the indicator back onto the current page's tab; the raw
                // pager item is reduced modulo the item count inside updateIndicatorPosition.
                updateIndicatorPosition(0f, viewPager?.currentItem ?: 0)
            }
        })

        selectorView = YLTabMenuSelectorView(context).also {
            it.id = generateViewId()
            val margin = data.settings.indicator.margin
            it.setMargin(margin.left,margin.top,margin.right,margin.bottom)
            it.setRadius(data.settings.indicator.radius)
        }

        // The two numbers in these addView calls are width and height, where 0 means
        // match-constraint. The view added later is drawn on top, so Front puts the selector over
        // the tabs and Back puts it behind them. Any other position adds neither view.
        when (data.settings.indicator.position) {
            ScrollMenuData.Settings.IndicatorSetting.Position.Front -> {
                addView(recyclerView, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(selectorView, 0, 0)
            }

            ScrollMenuData.Settings.IndicatorSetting.Position.Back  -> {
                addView(selectorView, 0, 0)
                addView(recyclerView, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            else                                                    -> {
                // do nothing
            }
        }


        // The set is cloned after the views are added so that it holds constraints for the current
        // children before connecting both views to the parent.
        val set = ConstraintSet()
        set.clone(this)

        selectorView?.also {
            set.connectAll(it.id, ConstraintSet.PARENT_ID)
        }

        set.connectAll(recyclerView.id, ConstraintSet.PARENT_ID)
        set.applyTo(this)

        // Sums the widths of the first items.size children, which is one full set of tabs. Because
        // each tab has a minimum width of strip width / items.size, the set overflows only when
        // some tab needs more than its share.
        recyclerView.doOnPreDraw {
            // RecyclerViewの全幅とタブ全体の幅を比較
            val tabTotalWidth = (it as ViewGroup).children
                .take(data.items.size)
                .map { it.width }
                .reduce { acc, i -> acc + i }

                val recyclerViewWidth = it.width
                fitsWithoutScroll = recyclerViewWidth >= tabTotalWidth
                val actualPosition = viewPager?.currentItem ?: 0
                if (fitsWithoutScroll) {
                    // Picks the copy of the tab set that the current page falls in. For example,
                    // with 3 items and page 7, placementIndex is 2, tab 6 goes to the left edge,
                    // and page 7 maps to tab 6 + 1 = 7.
                    val placementIndex = actualPosition / data.items.size
                    scrollTabToLeft(placementIndex * data.items.size) {
                        resetTabs()
                        updateIndicatorPosition(0f, actualPosition)
                        updateIndicatorColor(0f, actualPosition)
                    }
                } else {
                    scrollTabToCenter(actualPosition, 0f) {
                        resetTabs()
                    }
                }
            }


    }

    /**
     * ViewPagerとセットで設置した場合使用してください。
     * ページの移動に連動してタブの色を変化させることが出来ます。
     */
    fun setupWithViewPager(viewPager: ViewPager2?) {
        // Detaches from the previous pager first so it stops driving this strip; passing null only
        // detaches.
        this.viewPager?.unregisterOnPageChangeCallback(pageListener)
        this.viewPager = viewPager
        viewPager?.registerOnPageChangeCallback(pageListener)
    }

    /**
     * ViewPagerのポジションからタブのポジションに変換するメソッド
     */
    private fun toTabPosition(position: Int): Int {
        // When the tabs fit, the result is the first visible tab plus the page's slot in the set.
        // With 3 items, first visible 6 and page 7, the result is 7. When they scroll, tab index
        // and page index are the same.
        return if (fitsWithoutScroll) {
            val itemCountMax = scrollMenuData?.items?.size ?: 1
            val placeOffset = position % itemCountMax
            (recyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + placeOffset
        } else {
            position
        }
    }

    /**
     * タブのポジションからViewPagerのポジションに変換するメソッド
     */
    private fun convertToPagerPosition(position: Int): Int {
        // Keeps a tap inside the copy of the tab set that the pager is currently on. For example,
        // with 3 items and current page 7, tapping tab 9 gives 0 + 7 / 3 * 3 = page 6.
        return if (fitsWithoutScroll) {
            val itemCountMax = scrollMenuData?.items?.size ?: 1
            val placeOffset = position % itemCountMax
            placeOffset + (viewPager?.currentItem ?: 0) / itemCountMax * itemCountMax
        } else {
            position
        }
    }

    /**
     * Blends from the current slot's indicator color to the next slot's, wrapping around modulo
     * the item count: 0 gives the current color and 1 gives the next.
     */
    private fun updateIndicatorColor(offset: Float, position: Int) {
        scrollMenuData?.items?.also { tabItems ->
            val current = position % tabItems.size
            val next = (position + 1) % tabItems.size
            selectorView?.setColor(ColorUtils.blendARGB(tabItems[current].colors.indicatorColor, tabItems[next].colors.indicatorColor, offset))
        }
    }

    /**
     * Finds the last visible tab whose slot matches the page and hides the selector if there is
     * none. If layout or a holder is missing, the method returns without changing anything.
     */
    private fun updateIndicatorPosition(offset: Float, position: Int) {
        val recyclerView = recyclerView ?: return
        val selectorView = selectorView ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCountMax =  scrollMenuData?.items?.size ?: 1
        val currentPosition = position % itemCountMax

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val currentAppearPosition = (first..last)
            .lastOrNull {
                it % itemCountMax == currentPosition
            }
        if (currentAppearPosition != null) {
            selectorView.visibility = View.VISIBLE
            val currentView =
                recyclerView.findViewHolderForAdapterPosition(currentAppearPosition)?.itemView ?: return
            // レイアウトの完了待ち
            currentView.doOnLayout {
                val startOffsetX = currentView.left
                val widthOffset = (currentView.width * offset).toInt()
                if (fitsWithoutScroll) {
                    // タブが画面内に収まっている場合、選択中のタブの幅
                    selectorView.setSelectorX(startOffsetX + widthOffset)
                    selectorView.setSelectorWidth(currentView.width)
                    selectorView.setLoopMode(false)
                } else {
                    // The same slot shows at both ends of the visible range. If the target is the
                    // rightmost one, the width covers its visible tail plus the first tab's
                    // visible part; for example, strip 1000, left 900 and first right 100 give
                    // 200.
                    val isLoopMode = first % itemCountMax == last % itemCountMax
                    val selectorWidth =  if (isLoopMode && currentAppearPosition == last) {
                        val firstViewOffset = recyclerView.findViewHolderForAdapterPosition(first)?.itemView?.right ?: 0
                        (recyclerView.width - currentView.left) + firstViewOffset
                    } else {
                        currentView.width
                    }
                    selectorView.setSelectorX(startOffsetX + widthOffset)
                    selectorView.setSelectorWidth(selectorWidth)
                    selectorView.setLoopMode(isLoopMode)
                }
            }

        } else {
            // 該当するタブが表示範囲にない場合はセレクターを隠す
            selectorView.visibility = View.INVISIBLE
        }


    }

    /**
     * offset 0 gives the normal colors and 1 the selected colors. Icon alpha equals offset, so the
     * icon is fully transparent on an unselected tab.
     */
    private fun updateTabColor(offset: Float, position: Int) {
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position) as? Adapter.ViewHolder ?: run {
            // 画面外の場合はnull
            return
        }
        val tabItems = scrollMenuData?.items ?: return
        val current = position % tabItems.size
        val colors = tabItems[current].colors

        viewHolder.itemView.setBackgroundColor(ColorUtils.blendARGB(colors.normalTab.backgroundColor, colors.selectedTab.backgroundColor, offset))
        if (viewHolder.icon.visibility == VISIBLE) {
            viewHolder.icon.alpha = offset
        }
        if (viewHolder.label.visibility == VISIBLE) {
            viewHolder.label.setTextColor(ColorUtils.blendARGB(colors.normalTab.titleColor, colors.selectedTab.titleColor, offset))
        }
    }


    /**
     * Item count comes from the pager's adapter, and items repeat by position % items.size.
     */
    inner class Adapter(
        private val items: List<ScrollMenuData.Item>,
        private val menuSettings: ScrollMenuData.Settings.MenuSettings,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * 5dp converted to pixels; for example, density 2 gives 10.
         */
        private val tabPadding = (5 * resources.displayMetrics.density).toInt()

        inner class ViewHolder : RecyclerView.ViewHolder(
            LinearLayout(context)) {
            val icon = YLCustomImageView(context)
            val label = TextView(context)
            init {
                label.textSize = menuSettings.textSize
                (itemView as LinearLayout).also {
                    it.setPadding(menuSettings.padding.left, menuSettings.padding.top, menuSettings.padding.right, menuSettings.padding.bottom)
                    it.gravity = Gravity.CENTER
                    // Square icon side. For example, a menu height of 150 with tabPadding 10 gives
                    // 130.
                    val imageSize =  menuSettings.height - (tabPadding * 2)
                    it.addView(icon, LinearLayout.LayoutParams(imageSize, imageSize))
                    it.addView(label)
                }

            }

            // isPinned picks the selected colors. The icon is shown only when the normal icon
            // color has nonzero alpha, and the label only when the normal title color has nonzero
            // alpha.
            fun bind(item: ScrollMenuData.Item, isPinned: Boolean, onClick: (() -> Unit)?) {
                val colors = item.colors
                val pinnedColors = if (isPinned) {
                    colors.selectedTab
                } else {
                    colors.normalTab
                }
                itemView.setBackgroundColor(pinnedColors.backgroundColor)
                if (onClick != null) {
                    itemView.setOnClickListener {
                        onClick()
                    }
                }

                // A fully transparent normal icon color means the tab has no icon.
                val isIconUse = Color.alpha(item.colors.normalTab.iconColor) != 0
                if (isIconUse) {
                    icon.visibility = VISIBLE
                    if (Color.alpha(item.colors.normalTab.titleColor) == 0) {
                        // アイコンのみの場合は上下に余裕をもたせる
                        icon.setPadding(0, tabPadding, 0, tabPadding)
                    } else {
                        icon.setPadding(tabPadding,tabPadding,tabPadding,tabPadding)
                    }
                    icon.load(item.iconPath, item.colors.normalTab.iconColor, item.colors.selectedTab.iconColor, item.iconFilterType)
                    icon.alpha = if (isPinned) {
                        1f
                    } else {
                        0f
                    }
                } else {
                    icon.visibility = GONE
                }

                if (Color.alpha(item.colors.normalTab.titleColor) != 0) {
                    label.visibility = VISIBLE
                    if (Color.alpha(item.colors.normalTab.iconColor) == 0) {
                        // Label-only tabs get vertical padding, and labels beside an icon get
                        // horizontal padding instead.
                        label.setPadding(0, tabPadding, 0, tabPadding)
                    } else {
                        label.setPadding(tabPadding,0,tabPadding,0)
                    }
                    label.text = item.title
                    label.setTextColor(pinnedColors.titleColor)
                } else {
                    label.visibility = GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return viewPager?.adapter?.itemCount ?: 0
        }

        /**
         * Selection is decided by slot, so every bound copy of the current page's slot is drawn as
         * selected.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val currentItem = position % items.size
            val currentViewPagerPosition = (viewPager?.currentItem ?: 0) % items.size

            holder.bind(items[currentItem], currentItem == currentViewPagerPosition) {
                onClick(convertToPagerPosition(position))
            }
            // Each bound item's next pre-draw is what runs a pending deferred scroll.
            holder.itemView.doOnPreDraw {
                pendingScrollCallback?.invoke(position)
            }
        }

        /**
         * Each tab's minimum width is an equal share of the parent, for example 1080 / 4 = 270.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder().also {
                // 行の高さはitemの高さ
                it.itemView.minimumHeight = menuSettings.height
                // 親の幅 / items == 等分
                it.itemView.minimumWidth = parent.measuredWidth / items.size
            }
        }
    }
}
