package li.yapp.sdk.features.photo.presentation.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import io.GridPhotoClickListener
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell

/**
 * The album grid: one image tile per photo, square tiles when useSquareImage is set.
 */
class GridPhotoAdapter(
    private val imageLoader: ImageLoader,
    private val activity: FragmentActivity,
    private val onItemClick: (YLPhotoDetailCell, Int) -> Unit,
) : ListAdapter<YLPhotoDetailCell, GridPhotoAdapter.ViewHolder>(DiffCallback) {

    private var useSquareImage = false

    fun setUseSquareImage(useSquareImage: Boolean) {
        this.useSquareImage = useSquareImage
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = object : ImageView(activity) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // A square tile takes its width as its height.
                super.onMeasure(widthMeasureSpec, if (useSquareImage) widthMeasureSpec else heightMeasureSpec)
            }
        }.apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = !useSquareImage
            scaleType = if (useSquareImage) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            val padding = (resources.displayMetrics.density * 2).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(imageView, onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = getItem(position)
        imageLoader.enqueue(
            ImageRequest.Builder(activity)
                .data(cell.link.href)
                .target(holder.imageView)
                .build()
        )
        holder.itemView.setOnClickListener(GridPhotoClickListener(holder, cell, position))
    }

    class ViewHolder(
        val imageView: ImageView,
        @JvmField val onItemClick: (YLPhotoDetailCell, Int) -> Unit,
    ) : RecyclerView.ViewHolder(imageView)

    private object DiffCallback : DiffUtil.ItemCallback<YLPhotoDetailCell>() {
        override fun areItemsTheSame(oldItem: YLPhotoDetailCell, newItem: YLPhotoDetailCell) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: YLPhotoDetailCell, newItem: YLPhotoDetailCell) = oldItem == newItem
    }
}
