/*
 * Turns a section-list blueprint into a RecyclerView with a grid layout manager. The grid's span
 * count, padding and background are recomputed each time the blueprint's flow of sections emits.
 * The inner Adapter flattens the sections into cells and gives each cell a span share from its
 * section's columns. It builds each cell's content by looking up a ViewBuilder by the item's
 * blueprint class. Each bound cell runs under its own child job of the caller's scope, cancelled
 * on rebind or recycle. A background image is requested only for a first section that has items
 * and an image URI and has no entry yet in the adapter's map.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import java.security.InvalidParameterException
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.presentation.util.DataLoadingState
import li.yapp.sdk.features.atom.presentation.entity.SectionRecyclerViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * A list of sections laid out in a grid: each section's items share the width in its number of
 * columns. Without a container it is the page's own scrolling list; inside another list it takes
 * the height of its content and does not scroll itself. Each cell's view comes from the builder of
 * its blueprint's class.
 */
class SectionRecyclerViewBuilder(
    val context: Context,
    val imageLoader: ImageLoader,
    private val builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
) : ViewBuilder {

    override fun build(
        blueprint: ViewBlueprint,
        container: ViewGroup?,
        index: Int,
        layoutParamsHint: ViewGroup.LayoutParams,
        coroutineScope: CoroutineScope,
        atomInterface: AtomInterface,
    ): View {
        // Any other blueprint type fails here with InvalidParameterException.
        val sections = blueprint as? SectionRecyclerViewBlueprint
            ?: throw InvalidParameterException("SectionRecyclerViewBuilder only supports SectionRecyclerViewBlueprint.")
        val resources = context.resources
        val recyclerView = RecyclerView(context)
        val adapter = Adapter(recyclerView, coroutineScope, atomInterface)
        // Starts with one span; the real count is set when sections arrive. Inside a container it
        // refuses vertical scrolling, so the outer list scrolls and this one measures to its full
        // content height.
        val layoutManager = object : GridLayoutManager(context, 1) {
            override fun canScrollVertically(): Boolean = container == null && super.canScrollVertically()
        }
        // Each position takes spanCount divided by its section's columns. With spanCount 6, a
        // 3-column section's cells take 2 spans each, so three fit in a row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = adapter.spanSizeAt(position, layoutManager.spanCount)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Content scrolls into the padding area instead of being clipped at its edge.
        recyclerView.clipToPadding = false
        // Only the page's own list takes part in nested scrolling.
        recyclerView.isNestedScrollingEnabled = container == null
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (container == null) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(
                sections.margin.left.toPixel(resources), sections.margin.top.toPixel(resources),
                sections.margin.right.toPixel(resources), sections.margin.bottom.toPixel(resources),
            )
        }
        // Elevation and margins are given in dp and converted to pixels with the context's
        // resources.
        recyclerView.elevation = sections.elevation.toPixel(resources).toFloat()
        // The collector lives as long as the caller's scope. Each emission redoes the span count,
        // padding, background and cells.
        coroutineScope.launch {
            sections.sectionsFlow.collect { list ->
                // One column count that every section's columns divide: 2 and 3 columns give 6.
                layoutManager.spanCount = list.map { it.columns.coerceAtLeast(1) }.fold(1) { a, b -> lcm(a, b) }
                // With no sections, padding falls back to RectDp.EMPTY and every background
                // property falls back to the outer blueprint's value.
                val section = list.firstOrNull()
                // The list takes the outer padding plus that of its (first) section, and its
                // background.
                val padding = section?.padding ?: RectDp.EMPTY
                recyclerView.setPadding(
                    (sections.padding.left + padding.left).toPixel(resources),
                    (sections.padding.top + padding.top).toPixel(resources),
                    (sections.padding.right + padding.right).toPixel(resources),
                    (sections.padding.bottom + padding.bottom).toPixel(resources),
                )
                recyclerView.background = GradientDrawable().apply {
                    // A section colour of 0 counts as unset and uses the outer colour.
                    setColor(section?.backgroundColor?.takeIf { it != 0 } ?: sections.backgroundColor)
                    cornerRadius = (section?.backgroundCornerRadius ?: sections.backgroundCornerRadius).toPixel(resources).toFloat()
                    // Border widths are given per edge, but GradientDrawable has one stroke width,
                    // so the widest edge is used.
                    val border = section?.backgroundBorderWidth?.max ?: sections.backgroundBorderWidth.max
                    setStroke(border.toPixel(resources), section?.backgroundBorderColor ?: sections.backgroundBorderColor)
                }
                // Replaces every cell and re-binds them; the span count set above is what
                // getSpanSize divides on the next layout.
                adapter.submit(list)
                // The load is launched as a child of this collector's coroutine, so it stops with
                // it.
                if (section != null && section.items.isNotEmpty() && section.backgroundUri != Uri.EMPTY && section !in adapter.sectionBackgroundStates) {
                    // The first item's cell goes along with the section; the lifecycle owner is
                    // null when the list is not yet attached to a view tree.
                    launch { adapter(this@SectionRecyclerViewBuilder, recyclerView.findViewTreeLifecycleOwner(), section, Cell(section, section.items.first())) }
                }
            }
        }
        return recyclerView
    }

    /**
     * Divides before multiplying to keep the intermediate value small: lcm(4, 6) is 4 / gcd 2 * 6
     * = 12. The caller coerces both values to at least 1.
     */
    private fun lcm(a: Int, b: Int): Int {
        tailrec fun gcd(x: Int, y: Int): Int = if (y == 0) x else gcd(y, x % y)
        return a / gcd(a, b) * b
    }

    /**
     * One grid entry: an item paired with the section whose columns and styling it uses.
     */
    class Cell(
        val section: SectionRecyclerViewBlueprint.Section,
        val item: SectionRecyclerViewBlueprint.Item,
    )

    inner class Adapter(
        private val recyclerView: RecyclerView,
        private val coroutineScope: CoroutineScope,
        private val atomInterface: AtomInterface,
    ) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Flattened in section order; adapter positions index straight into this list.
         */
        private var cells: List<Cell> = emptyList()

        /**
         * Section background images loaded so far.
         */
        val sectionBackgroundStates: MutableMap<SectionRecyclerViewBlueprint.Section, DataLoadingState<Bitmap>> = mutableMapOf()

        /**
         * Lays a section's loaded background image under the list, keeping its corners.
         */
        fun applySectionBackground(section: SectionRecyclerViewBlueprint.Section, bitmap: Bitmap, alpha: Int) {
            // Replaces whatever background the list has, including the colour drawable from the
            // collector. Alpha is clamped to 255, the drawable's maximum.
            recyclerView.background = RoundedBitmapDrawableFactory.create(recyclerView.resources, bitmap).apply {
                cornerRadius = section.backgroundCornerRadius.toPixel(recyclerView.resources).toFloat()
                this.alpha = alpha.coerceAtMost(255)
            }
        }

        fun submit(sections: List<SectionRecyclerViewBlueprint.Section>) {
            // Sections without items add no cells.
            cells = sections.flatMap { section -> section.items.map { Cell(section, it) } }
            // No diff is computed, so every bound cell is rebuilt.
            notifyDataSetChanged()
        }

        /**
         * Integer division: with spanCount 6 and 4 columns, a cell gets 1 span. An out-of-range
         * position counts as one column and takes the whole row.
         */
        fun spanSizeAt(position: Int, spanCount: Int): Int =
            spanCount / (cells.getOrNull(position)?.section?.columns?.coerceAtLeast(1) ?: 1)

        override fun getItemCount(): Int = cells.size

        /**
         * Every view type gets the same empty frame; the content is built in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(CellContainer(parent.context))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val cell = cells[position]
            val container = holder.itemView as CellContainer
            val resources = container.resources
            // The item's dp margins become the cell's layout margins, converted with the cell's
            // resources.
            container.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                setMargins(
                    cell.item.margin.left.toPixel(resources), cell.item.margin.top.toPixel(resources),
                    cell.item.margin.right.toPixel(resources), cell.item.margin.bottom.toPixel(resources),
                )
            }
            // Holders are reused across positions, so the previous cell's views and job are
            // cleared before building.
            container.removeAllViews()
            holder.job?.cancel()
            // A supervisor child of the caller's job. Cancelling it stops only this cell's work,
            // and a failing coroutine under it does not cancel the page.
            val job = SupervisorJob(coroutineScope.coroutineContext[Job])
            holder.job = job
            // An item whose class has no registered builder, or whose builder returns null, leaves
            // the cell empty. The list is passed as container, so a nested builder builds for use
            // inside a list.
            builders[cell.item.data.javaClass]?.get()?.build(
                cell.item.data,
                recyclerView,
                position,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                CoroutineScope(coroutineScope.coroutineContext + job),
                atomInterface,
            )?.let { container.addView(it) }
        }

        /**
         * Stops the cell's work once its holder goes to the recycle pool.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            holder.job?.cancel()
            holder.job = null
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var job: Job? = null
        }

        /**
         * The frame of one cell.
         */
        inner class CellContainer(context: Context) : FrameLayout(context) {
            init {
                // The cell frame clips neither its children nor what they draw outside their own
                // bounds.
                clipChildren = false
                clipToPadding = false
            }
        }
    }
}
