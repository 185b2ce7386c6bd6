/*
 * Draws a horizontally paged carousel of blueprint items inside an AtomContainer, with optional
 * looping, auto-scroll, previous and next buttons, and circle or line indicators. Carousel
 * collects the blueprint content as state and derives a start page and a page count; when looping,
 * these describe a large virtual page range. It hands a PagerState to Pager, which maps each
 * virtual page back to an item through pagePositionToItemPosition and can shrink pages that are
 * off centre. The measured container size builds a PagerScroller, which the buttons and the
 * auto-scroll loop both use. A LaunchedEffect turns the current page into the item index that
 * drives the indicators and button enablement, and a drag or a button press switches auto-scroll
 * off.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.presentation.view.composable.extension.combineWith
import li.yapp.sdk.features.atom.domain.entity.appearance.CarouselBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.CarouselViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.util.LocalScrollState
import carousel.ScrollStateImpl
import kotlin.math.absoluteValue

/**
 * Sets up the shared pager state, scroller and current item index, then lays out the pager, the
 * buttons and the indicators around them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Carousel(
    modifier: Modifier,
    blueprint: CarouselViewBlueprint,
    createItem: @Composable (item: ViewBlueprint, modifier: Modifier) -> Unit,
) {
    // Only the left and right padding go to the container. The top and bottom values are applied
    // to each item and to the buttons, and they shift the indicators, so an indicator can sit
    // inside the padded band.
    val topPadding = blueprint.padding.top
    val bottomPadding = blueprint.padding.bottom
    AtomContainer(
        modifier = Modifier.fillMaxWidth(),
        background = blueprint.background,
        verticalAlignment = VerticalAlignment.Top,
        border = blueprint.border,
        margin = blueprint.margin,
        padding = RectDp(left = blueprint.padding.left, right = blueprint.padding.right),
        cornerRadius = blueprint.cornerRadius,
        elevation = blueprint.elevation,
    ) {
        // Until the flow emits, the content is an empty list with a width fraction of 1.0, so the
        // first composition has zero pages.
        val blueprintContent by blueprint.content.collectAsState(
            initial = CarouselViewBlueprint.Content(emptyList(), 1.0f),
        )
        // 開始ページとページ数（ループ時は中央付近から開始）
        val loopRange = remember(blueprintContent) {
            // When looping with three items, the range is start 16383 and count 32767
            // (Short.MAX_VALUE). Page 16383 maps to item 0, page 16384 to item 1 and page 16382 to
            // item 2, so both directions scroll for a long way. With one item or looping off, the
            // range is start 0 and a count equal to the item count.
            if (blueprint.loopEnabled && blueprintContent.items.size > 1) {
                listOf(Short.MAX_VALUE.toInt() / 2, Short.MAX_VALUE.toInt())
            } else {
                listOf(0, blueprintContent.items.size)
            }
        }
        val startPage = loopRange[0]
        val pageCount = loopRange[1]
        // このカルーセル実態の視覚的位置
        val pagerState = key(startPage) {
            // The state is recreated whenever startPage changes. For example, looping content that
            // grows from one item to two jumps from page 0 to page 16383.
            rememberPagerState(initialPage = startPage) { pageCount }
        }
        // Stays null until the pager is first measured. The buttons and the auto-scroll loop do
        // nothing until it is set.
        val pagerScroller = remember { mutableStateOf<PagerScroller?>(null) }
        // Holds the item index from 0 to size-1, not the virtual page, so the indicators and
        // button limits can use it directly.
        val trackCurrentAtomIndex = remember { mutableStateOf(0) }
        // 自動スクロール制御用
        val autoScrollEnabled = remember { mutableStateOf(blueprint.animationSettings.autoScrollEnabled) }
        // コンテンツ間幅
        val spacing = remember(blueprintContent) {
            // The result is a fraction of container width. With scaling on, a divider of 0.1 and
            // an item fraction of 0.8 give 0.1 - 0.08 = 0.02, which narrows the gap between
            // neighbours that are drawn at 90% size.
            if (blueprint.animationSettings.scaleEnabled) blueprint.itemDividerWidth - blueprintContent.itemWidthFraction * 0.1f
            else blueprint.itemDividerWidth
        }
        // ページコントロール表示状態
        val paginationControlVisible = remember(blueprintContent) {
            // The buttons and indicators need more than one item, so a single-item carousel shows
            // neither.
            !blueprint.paginationControl.hidden && blueprintContent.items.size > 1
        }
        val indicatorVisible = remember(blueprintContent) {
            !(blueprint.indicator.hidden || blueprintContent.items.size <= 1)
        }
        val coroutineScope = rememberCoroutineScope()
        Column(modifier = modifier) {
            // Set from onSizeChanged below. While it is 0, maxHeight stays Unspecified and the
            // button height is not capped.
            val containerHeight = remember { mutableStateOf(0) }
            val maxHeight = if (containerHeight.value > 0) {
                with(LocalDensity.current) { containerHeight.value.toDp() }
            } else {
                Dp.Unspecified
            }
            Box {
                // コンテナ
                Pager(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .onSizeChanged { size ->
                            containerHeight.value = size.height
                            // A new scroller is built on each size change from the pixel width.
                            // For example, 1080px at a fraction of 0.8 gives an item width of
                            // 864px, and a spacing of 0.02 gives 21.6px. Assigning it changes
                            // pagerScroller.value, which restarts the LaunchedEffect keyed on it.
                            pagerScroller.value = PagerScroller(
                                pagerState,
                                size.width * blueprintContent.itemWidthFraction,
                                size.width * spacing,
                                blueprint.animationSettings.transitionDuration,
                            )
                        },
                    pagerState = pagerState,
                    pageCount = pageCount,
                    itemWidthFraction = blueprintContent.itemWidthFraction,
                    itemSpacingFraction = spacing,
                    scaleEnabled = blueprint.animationSettings.scaleEnabled,
                    itemAt = { pagePosition ->
                        blueprintContent.items[
                            pagePositionToItemPosition(
                                pagePosition = pagePosition,
                                startPosition = startPage,
                                itemCount = blueprintContent.items.size,
                            )
                        ]
                    },
                ) { item, itemModifier ->
                    createItem(
                        item,
                        itemModifier.padding(top = topPadding.composeDp, bottom = bottomPadding.composeDp),
                    )
                }
                // ドラッグされたら自動スクロールを止める
                val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
                // Once this is false, the auto-scroll loop exits at its next check, and nothing in
                // this function sets it back to true.
                if (isDragged) {
                    autoScrollEnabled.value = false
                }
                if (paginationControlVisible) {
                    val paginationControl = blueprint.paginationControl
                    // The previous button is disabled on the first item unless looping is on.
                    PageControlButton(
                        modifier = Modifier
                            .heightIn(max = maxHeight)
                            .padding(top = topPadding.composeDp, bottom = bottomPadding.composeDp),
                        enabled = blueprint.loopEnabled || trackCurrentAtomIndex.value > 0,
                        alignment = Alignment.Start,
                        imageModel = paginationControl.leftImageUri,
                        sizeDp = paginationControl.size.composeDp,
                        paddingValue = PaddingValues(start = paginationControl.offset.composeDp),
                        placeholderResId = R.drawable.carousel_block_default_arrow_left,
                        onClick = {
                            autoScrollEnabled.value = false
                            coroutineScope.launch { PrevScrollAction(pagerScroller)(this) }
                        },
                    )
                    // The next button is disabled on the last item unless looping is on.
                    PageControlButton(
                        modifier = Modifier
                            .heightIn(max = maxHeight)
                            .padding(top = topPadding.composeDp, bottom = bottomPadding.composeDp),
                        enabled = blueprint.loopEnabled ||
                            trackCurrentAtomIndex.value < blueprintContent.items.size - 1,
                        alignment = Alignment.End,
                        imageModel = paginationControl.rightImageUri,
                        sizeDp = paginationControl.size.composeDp,
                        paddingValue = PaddingValues(end = paginationControl.offset.composeDp),
                        placeholderResId = R.drawable.carousel_block_default_arrow_right,
                        onClick = {
                            autoScrollEnabled.value = false
                            coroutineScope.launch { NextScrollAction(pagerScroller)(this) }
                        },
                    )
                }
                // In OVERLAP mode the indicator sits over the pager at bottom centre. It is raised
                // by its offset plus the bottom padding so that it clears the padded band under
                // the items.
                if (indicatorVisible &&
                    blueprint.indicator.position == CarouselBlockAppearance.Indicator.Position.OVERLAP
                ) {
                    Indicator(
                        modifier = Modifier
                            .padding(bottom = (blueprint.indicator.offset + bottomPadding).composeDp)
                            .align(Alignment.BottomCenter),
                        indicator = blueprint.indicator,
                        totalCount = blueprintContent.items.size,
                        currentIndex = trackCurrentAtomIndex.value,
                    )
                }
            }
            // In BOTTOM mode the indicator goes below the pager in the Column. It is pulled up by
            // the bottom padding that the items carry, then pushed down by the indicator offset.
            if (indicatorVisible &&
                blueprint.indicator.position == CarouselBlockAppearance.Indicator.Position.BOTTOM
            ) {
                Indicator(
                    modifier = Modifier
                        .offset(y = -bottomPadding.composeDp)
                        .padding(top = blueprint.indicator.offset.composeDp)
                        .align(Alignment.CenterHorizontally),
                    indicator = blueprint.indicator,
                    totalCount = blueprintContent.items.size,
                    currentIndex = trackCurrentAtomIndex.value,
                )
            }
        }
        // Restarts when the pager state is recreated or a new scroller is assigned. That keeps the
        // page tracker and the auto-scroll bound to the current instances.
        LaunchedEffect(pagerState, pagerScroller.value) {
            launch {
                // Each settled current page is turned into an item index for the indicators and
                // buttons. The child coroutine keeps running even when the effect body returns
                // early below, until the effect is cancelled.
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    trackCurrentAtomIndex.value = pagePositionToItemPosition(
                        pagePosition = page,
                        startPosition = startPage,
                        itemCount = blueprintContent.items.size,
                    )
                }
            }
            // Before the first measurement there is no scroller, so only the page tracking runs.
            val scroller = pagerScroller.value ?: return@LaunchedEffect
            while (autoScrollEnabled.value) {
                // The wait comes before each step, and the flag is read again afterwards, because
                // a drag or a button press during the delay may have turned auto-scroll off.
                delay(blueprint.animationSettings.autoScrollInterval)
                if (autoScrollEnabled.value) {
                    scroller.animateScrollToNext()
                }
            }
        }
    }
}

/**
 * ページャーの実態
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Pager(
    modifier: Modifier,
    pagerState: PagerState,
    pageCount: Int,
    itemWidthFraction: Float,
    itemSpacingFraction: Float,
    scaleEnabled: Boolean,
    itemAt: (pagePosition: Int) -> ViewBlueprint,
    item: @Composable (blueprint: ViewBlueprint, modifier: Modifier) -> Unit,
) {
    // Window bounds of the pager, which stay Rect.Zero until it is first positioned. Padding and
    // spacing are therefore 0 on the first frame.
    var containerBounds by remember { mutableStateOf(Rect.Zero) }
    // The horizontal content padding centres the current page and lets neighbours show at the
    // sides. For example, 1000px wide at a fraction of 0.8 gives 100px on each side and an 800px
    // page.
    val paddingX = with(LocalDensity.current) {
        ((1 - itemWidthFraction) * containerBounds.width / 2).toDp()
    }
    val spaceX = with(LocalDensity.current) {
        (containerBounds.width * itemSpacingFraction).toDp()
    }
    val nestedScrollState = LocalScrollState.current
    // The scroll state is rebuilt when this pager's scrolling state, its bounds or the outer
    // scroll state changes. It combines both scroll flags and intersects the bounds with the outer
    // visible bounds, then is provided to nested content below.
    val scrollState = remember(pagerState.isScrollInProgress, containerBounds, nestedScrollState) {
        val scrollInProgress = pagerState.isScrollInProgress or nestedScrollState.isScrollInProgress
        val bounds = containerBounds.intersect(nestedScrollState.containerBoundsInWindow)
        ScrollStateImpl(scrollInProgress, bounds)
    }
    CompositionLocalProvider(LocalScrollState provides scrollState) {
        HorizontalPager(
            modifier = modifier.onGloballyPositioned { coordinates ->
                containerBounds = coordinates.boundsInWindow()
            },
            state = pagerState,
            contentPadding = PaddingValues(horizontal = paddingX),
            pageSpacing = spaceX,
        ) { page ->
            val pageOffset =
                ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue
            // With scaling on, an offset of 0 gives 1.0, an offset of 0.5 gives 0.95, and any
            // offset of 1 or more is clamped to 0.9.
            val scale = if (scaleEnabled) 1f - 0.1f * pageOffset.coerceIn(0f, 1f) else 1f
            item(
                itemAt(page),
                Modifier.graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                },
            )
        }
    }
}

/**
 * インジケーター描画
 */
@Composable
private fun Indicator(
    modifier: Modifier,
    indicator: CarouselBlockAppearance.Indicator,
    totalCount: Int,
    currentIndex: Int,
) {
    // Only CIRCLE and LINE draw anything. Any other shape leaves this area empty.
    when (indicator.shape) {
        CarouselBlockAppearance.Indicator.Shape.CIRCLE -> CircleIndicator(
            modifier = modifier,
            color = Color(indicator.color),
            activeColor = Color(indicator.activeColor),
            circleSize = indicator.circleSize.composeDp,
            circleSpaceX = indicator.circleGapX.composeDp,
            totalCount = totalCount,
            currentIndex = currentIndex,
        )
        CarouselBlockAppearance.Indicator.Shape.LINE -> LineIndicator(
            modifier = modifier,
            color = Color(indicator.color),
            activeColor = Color(indicator.activeColor),
            lineHeight = indicator.lineHeight.composeDp,
            lineWidth = indicator.lineWidth.composeDp,
            lineRounded = indicator.lineRounded,
            lineSpaceX = indicator.lineGapX.composeDp,
            totalCount = totalCount,
            currentIndex = currentIndex,
        )
        else -> {}
    }
}

/**
 * サークルインジケーター描画
 */
@Composable
private fun CircleIndicator(
    modifier: Modifier,
    color: Color,
    activeColor: Color,
    circleSize: Dp,
    circleSpaceX: Dp,
    totalCount: Int,
    currentIndex: Int,
) {
    Row(
        modifier = modifier,
    ) {
        // Draws one dot per item and colours the dot at currentIndex. Spacers go only between
        // dots, so 5 dots of 20dp with a 4dp gap are 5*20 + 4*4 = 116dp wide.
        for (index in 0 until totalCount) {
            Box(
                modifier = Modifier
                    .background(
                        color = if (index == currentIndex) activeColor else color,
                        shape = CircleShape,
                    )
                    .requiredSize(circleSize),
            )
            if (index < totalCount - 1) {
                Spacer(modifier = Modifier.width(circleSpaceX))
            }
        }
    }
}

/**
 * ラインインジケーター描画
 */
@Composable
private fun LineIndicator(
    modifier: Modifier,
    color: Color,
    activeColor: Color,
    lineHeight: Dp,
    lineWidth: Dp,
    lineRounded: Boolean,
    lineSpaceX: Dp,
    totalCount: Int,
    currentIndex: Int,
) {
    Row(
        modifier = modifier,
    ) {
        for (index in 0 until totalCount) {
            Box(
                modifier = Modifier
                    .background(
                        color = if (index == currentIndex) activeColor else color,
                        shape = if (lineRounded) RoundedCornerShape(lineHeight / 2) else RectangleShape,
                    )
                    .requiredSize(width = lineWidth, height = lineHeight),
            )
            // Spacers go only between lines, as in CircleIndicator.
            if (index < totalCount - 1) {
                Spacer(modifier = Modifier.width(lineSpaceX))
            }
        }
    }
}

/**
 * ページ制御ボタン描画
 */
@Composable
private fun BoxScope.PageControlButton(
    modifier: Modifier,
    enabled: Boolean,
    alignment: Alignment.Horizontal,
    imageModel: Uri?,
    sizeDp: Dp,
    paddingValue: PaddingValues,
    @DrawableRes placeholderResId: Int,
    onClick: () -> Unit,
) {
    // A 48dp minimum gives a usable touch target even for small icons. The padding is applied
    // after clickable, so the offset gap is part of the tappable area. When the button is
    // disabled, clicks are ignored and the image is drawn at half alpha.
    Box(
        modifier = modifier
            .align(alignment.combineWith(Alignment.CenterVertically))
            .sizeIn(minWidth = 48.dp, minHeight = 48.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                enabled = enabled,
                onClick = onClick,
            )
            .padding(paddingValue),
    ) {
        // Loads the image from the Uri and falls back to the bundled arrow drawable as the error
        // painter.
        AsyncImage(
            model = imageModel,
            contentDescription = null,
            modifier = Modifier
                .requiredHeight(sizeDp)
                .align(alignment.combineWith(Alignment.CenterVertically))
                .alpha(if (enabled) 1.0f else 0.5f),
            error = painterResource(id = placeholderResId),
        )
    }
}

/**
 * ページ位置からのアイテム位置を取得
 */
private fun pagePositionToItemPosition(pagePosition: Int, startPosition: Int, itemCount: Int): Int {
    // Kotlin's mod keeps the result non-negative for a positive count. With a start of 16383 and 3
    // items, page 16382 gives -1 mod 3 = 2. With zero items, the raw offset is returned so that no
    // division by zero happens.
    val position = pagePosition - startPosition
    return if (itemCount != 0) position.mod(itemCount) else position
}

/**
 * Preview of five circles with the third one active.
 */
@Preview
@Composable
private fun PreviewCircleIndicator() {
    CircleIndicator(
        modifier = Modifier.padding(10.dp),
        color = Color.LightGray,
        activeColor = Color.White,
        circleSize = 20.dp,
        circleSpaceX = 4.dp,
        totalCount = 5,
        currentIndex = 2,
    )
}

/**
 * Preview of five rounded lines with the third one active.
 */
@Preview
@Composable
private fun PreviewLineIndicator() {
    LineIndicator(
        modifier = Modifier.padding(10.dp),
        color = Color.LightGray,
        activeColor = Color.White,
        lineHeight = 4.dp,
        lineWidth = 20.dp,
        lineRounded = true,
        lineSpaceX = 4.dp,
        totalCount = 5,
        currentIndex = 2,
    )
}
