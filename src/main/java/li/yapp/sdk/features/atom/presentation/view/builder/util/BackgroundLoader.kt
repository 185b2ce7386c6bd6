/*
 * Builds layered background drawables (fill colour, optional image, border stroke) with per-corner
 * radii and applies them to a View. loadBackground sets a colour-and-border background and an
 * outline straight away, then enqueues a Coil image request. When the image arrives, it rebuilds
 * the background after each layout on a worker dispatcher while the view's lifecycle is at least
 * STARTED, using createAdjustedBitmap to crop the image to the inner size. Both overloads of
 * createBackgroundDrawable serve as the single builder for both phases. The layout jobs are
 * cancelled, and the image request disposed, when the view detaches.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.core.presentation.extension.doOnEachLayout
import li.yapp.sdk.core.presentation.view.util.RoundClipLayerDrawable
import li.yapp.sdk.core.presentation.view.util.StrokeDrawable
import kotlin.math.min

/**
 * アトムの背景画像を要求されたサイズに加工して View の background にセットするユーティリティ
 *
 * @param context Context 画像リクエストに使用する
 * @param resources Resources ここから px 値を取得する
 * @param coilImageLoader coilImageLoader 画像読み込みに使用する
 */
class BackgroundLoader(
    private val context: Context,
    private val resources: Resources,
    private val coilImageLoader: ImageLoader,
)
{
    /**
     * 背景色・背景画像・枠線を重ねた BackgroundDrawable を作る
     *
     * @param color 背景色
     * @param imageBitmap 背景画像: optional
     * @param borderColor 枠属性: 色
     * @param borderWidth 枠属性: 太さ
     * @param topLeftCornerRadius 角丸: 左上
     * @param topRightCornerRadius 角丸: 右上
     * @param bottomRightCornerRadius 角丸: 右下
     * @param bottomLeftCornerRadius 角丸: 左下
     */
    fun createBackgroundDrawable(
        @ColorInt color: Int,
        imageBitmap: Bitmap?,
        @ColorInt borderColor: Int,
        borderWidth: RectDp,
        topLeftCornerRadius: Dp,
        topRightCornerRadius: Dp,
        bottomRightCornerRadius: Dp,
        bottomLeftCornerRadius: Dp,
    ) : Drawable
    {
        // Eight values in x,y pairs, corner by corner in the order top-left, top-right,
        // bottom-right, bottom-left, which is the layout GradientDrawable.setCornerRadii expects;
        // the reduced array below subtracts left/right widths from x values and top/bottom widths
        // from y values.
        val cornerRadius: List<Dp> = listOf(
            topLeftCornerRadius,
            topLeftCornerRadius,
            topRightCornerRadius,
            topRightCornerRadius,
            bottomRightCornerRadius,
            bottomRightCornerRadius,
            bottomLeftCornerRadius,
            bottomLeftCornerRadius,
        )
        // 背景の角丸から枠線の太さを差し引く
        val cornerRadiusMinusBorderWidth = floatArrayOf(
            (cornerRadius[0] - borderWidth.left).toPixel(resources).toFloat(),
            (cornerRadius[1] - borderWidth.top).toPixel(resources).toFloat(),
            (cornerRadius[2] - borderWidth.right).toPixel(resources).toFloat(),
            (cornerRadius[3] - borderWidth.top).toPixel(resources).toFloat(),
            (cornerRadius[4] - borderWidth.right).toPixel(resources).toFloat(),
            (cornerRadius[5] - borderWidth.bottom).toPixel(resources).toFloat(),
            (cornerRadius[6] - borderWidth.left).toPixel(resources).toFloat(),
            (cornerRadius[7] - borderWidth.bottom).toPixel(resources).toFloat(),
        )

        // A single positive corner switches the fill and image layers to rounded drawables.
        val hasSomeRadius = cornerRadius.any { it > 0.dp }
        // Compares all eight entries; only when they are equal can the single-radius
        // RoundedBitmapDrawable be used.
        val cornerRadiusHasAllSameEdges = cornerRadius.all { it == cornerRadius[0] }

        // The fill is later inset by the border widths, so its corners use the reduced radii to
        // follow the inner edge of the border; e.g. radius 8dp with left 2dp and top 1dp gives a
        // top-left pair of 6dp, 7dp.
        val colorDrawable = if (hasSomeRadius) {
            GradientDrawable().apply {
                setColor(color)
                this.cornerRadii = cornerRadiusMinusBorderWidth
            }
        } else {
            // With no rounding at all, a plain rectangle fill is enough.
            ColorDrawable(color)
        }

        // A null bitmap yields a null layer, which is filtered out when the LayerDrawable is
        // built.
        val imageDrawable = imageBitmap?.let {
            when {
                hasSomeRadius && cornerRadiusHasAllSameEdges
                -> {
                    RoundedBitmapDrawableFactory.create(resources, it).apply {
                        // RoundedBitmapDrawable takes one radius, so the shared radius is reduced
                        // by borderWidth.max instead of per side.
                        this.cornerRadius = (cornerRadius[0] - borderWidth.max).toPixel(resources).toFloat()
                    }
                }
                hasSomeRadius -> {
                    // Differing corners clip the bitmap with the same eight reduced values as the
                    // fill, keeping image and fill corners aligned.
                    RoundClipLayerDrawable(
                        arrayOf<Drawable>(BitmapDrawable(resources, it))
                    ).apply {
                        cornerRadii = cornerRadiusMinusBorderWidth
                    }
                }
                else -> {
                    // Without rounding, the bitmap is drawn unclipped within its inset bounds.
                    BitmapDrawable(resources, it)
                }
            }
        }

        // 縁の太さがすべて同じかどうかで処理を分けている
        val strokeDrawable = if (borderWidth.run { left == top && top == right && right == bottom }) {
            // Equal widths on all sides let a GradientDrawable stroke draw the border with one
            // width.
            val strokeWidth = borderWidth.left
            GradientDrawable().apply {
                setStroke(strokeWidth.toPixel(resources), borderColor)
                // Example: radius 8dp with a 2dp stroke gives 7dp for every entry.
                cornerRadius.map {
                    // 枠線の太さの半分だけ角丸を小さくする
                    (it - strokeWidth / 2).toPixel(resources).toFloat()
                }.let {
                    setCornerRadii(it.toFloatArray())
                }
            }
        } else {
            // Unequal sides go to StrokeDrawable, which takes each side's width and the unreduced
            // radii.
            StrokeDrawable().apply {
                setStroke(
                    borderWidth.left.toPixel(resources),
                    borderWidth.top.toPixel(resources),
                    borderWidth.right.toPixel(resources),
                    borderWidth.bottom.toPixel(resources),
                    borderColor,
                )
                cornerRadii = cornerRadius.map { it.toPixel(resources).toFloat() }.toFloatArray()
            }
        }

        // 背景、画像、枠線
        val layers = arrayOf(
            colorDrawable,
            imageDrawable,
            strokeDrawable,
        )
        // After filtering, the fill is always layer 0. The image is layer 1 only when present,
        // otherwise the stroke is layer 1. That is why the second inset is applied only when an
        // image exists. It leaves the stroke layer uninset, covering the full bounds.
        return LayerDrawable(layers.filterNotNull().toTypedArray()).apply {
            setLayerInset(
                0,
                borderWidth.left.toPixel(resources),
                borderWidth.top.toPixel(resources),
                borderWidth.right.toPixel(resources),
                borderWidth.bottom.toPixel(resources)
            )
            imageDrawable?.let {
                setLayerInset(
                    1,
                    borderWidth.left.toPixel(resources),
                    borderWidth.top.toPixel(resources),
                    borderWidth.right.toPixel(resources),
                    borderWidth.bottom.toPixel(resources)
                )
            }
        }
    }

    /** 角丸を一律にして上記[createBackgroundDrawable]を呼ぶための関数 */
    fun createBackgroundDrawable(
        color: Int,
        imageBitmap: Bitmap?,
        borderColor: Int,
        borderWidth: RectDp,
        cornerRadius: Dp,
    ): Drawable {
        // Uses the same radius for all four corners.
        return createBackgroundDrawable(
            color,
            imageBitmap,
            borderColor,
            borderWidth,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
        )
    }

    /**
     * 画像を枠線の内側のサイズに合わせ、上端を揃えて切り抜いた Bitmap を作る
     */
    private fun createAdjustedBitmap(
        backgroundResultPixelWidth: Int,
        backgroundResultPixelHeight: Int,
        originalBitmap: Bitmap,
    ): Bitmap {
        // The output is exactly the size inside the border, so the image layer, inset by the
        // border widths, draws it without scaling.
        val output = Bitmap.createBitmap(
            backgroundResultPixelWidth,
            backgroundResultPixelHeight,
            Bitmap.Config.ARGB_8888
        )
        Canvas(output).apply {
            val pixelWidth = originalBitmap.width
            val pixelHeight = originalBitmap.height

            // Scales the image to the output width and aligns it to the top. The source height is
            // the slice matching the output aspect, capped at the image height; the destination
            // height is the scaled image height, capped at the output height. Example: a 1000x500
            // image into 200x200 gives source 1000x500 and destination 200x100, leaving the lower
            // half transparent. A 400x800 image into 200x100 takes the top 400x200. Integer
            // division truncates.
            drawBitmap(
                originalBitmap,
                Rect(
                    0,
                    0,
                    pixelWidth,
                    min(
                        pixelHeight,
                        (pixelWidth * backgroundResultPixelHeight) / backgroundResultPixelWidth
                    ),
                ),
                Rect(
                    0,
                    0,
                    backgroundResultPixelWidth,
                    min(
                        (pixelHeight * backgroundResultPixelWidth) / pixelWidth,
                        backgroundResultPixelHeight
                    )
                ),
                null
            )
            // Detaches the canvas from the output bitmap before it is returned.
            setBitmap(null)
        }
        return output
    }

    /**
     * [target] に [color]、[imageUri]、[borderColor]、[borderWidth]、[cornerRadius]を適応させた
     * 背景をつけるためのユーティリティ
     *
     * @param target アタッチするView
     * @param coroutineScope 背景の作成に使用する CoroutineScope
     * @param color 背景色
     * @param imageUri 背景画像
     * @param borderColor 枠属性: 色
     * @param borderWidth 枠属性: 太さ
     * @param cornerRadius 角丸: 一律
     */
    fun loadBackground(
        target: View,
        coroutineScope: CoroutineScope,
        @ColorInt color: Int,
        imageUri: Uri,
        @ColorInt borderColor: Int,
        borderWidth: RectDp,
        cornerRadius: Dp,
    ) {
        // 画像の読み込み前は背景色と枠線のみの背景をセットし、角丸があれば View の Outline も変える
        target.background = createBackgroundDrawable(
            color = color,
            imageBitmap = null,
            borderColor = borderColor,
            borderWidth = borderWidth,
            cornerRadius = cornerRadius,
        )
        // Only a positive radius installs a rounded outline; clipToOutline then clips the view's
        // drawing to it.
        if (cornerRadius > 0.dp) {
            target.outlineProvider = object : ViewOutlineProvider() {
                // Reads the view size on each call, so the outline follows size changes.
                override fun getOutline(view: View, outline: Outline) {
                    val outlineRect = Rect(0, 0, view.width, view.height)
                    outline.setRoundRect(outlineRect, cornerRadius.toPixel(resources).toFloat())
                }
            }
            target.clipToOutline = true
        } else {
            target.outlineProvider = ViewOutlineProvider.BOUNDS
        }

        // allowHardware(false) keeps Coil from returning hardware bitmaps, which
        // createAdjustedBitmap could not draw onto its software Canvas.
        val request = ImageRequest.Builder(context)
            .data(imageUri.toString())
            .allowHardware(false)
            .target(object : Target {
                // On error, or while loading, the initial colour-and-border background stays as it
                // is.
                override fun onError(error: Drawable?) {}
                override fun onStart(placeholder: Drawable?) {}
                override fun onSuccess(result: Drawable)
                {
                    // レイアウトのたびに View のサイズに合わせた背景を作り直す
                    var job: Job? = null
                    // The job variable is shared by every layout callback and by the detach
                    // handler, so each of them acts on the most recent job.
                    target.doOnEachLayout {
                        // Zero-sized views are skipped until a layout gives them a size.
                        if (target.width > 0 && target.height > 0) {
                            // A new job starts on every layout, replacing the previous one. repeatOnLifecycle rebuilds the
                            // background each time the owner reaches STARTED, and nothing runs if
                            // the view has no lifecycle owner.
                            val hadActiveJob = job?.isActive == true
                            // Cancelling before relaunching stops an earlier size's work from
                            // overwriting the newer background.
                            job?.cancel()
                            // The launched coroutine stays suspended in repeatOnLifecycle until
                            // cancelled, so isActive remains true between layouts.
                            job = coroutineScope.launch {
                                target.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                                    lifecycleOwner.lifecycle
                                        .repeatOnLifecycle(Lifecycle.State.STARTED) {
                                            // The bitmap work runs on Dispatchers.Default. The
                                            // drawable is then assigned back in the
                                            // coroutineScope's context.
                                            target.background = withContext(Dispatchers.Default) {
                                                // The target size minus the border sum in pixels;
                                                // e.g. a 300px wide view with 2dp left and right
                                                // borders at density 2 gives 292px.
                                                val backgroundResultPixelWidth =
                                                    target.width - (borderWidth.left + borderWidth.right).toPixel(resources)
                                                val backgroundResultPixelHeight =
                                                    target.height - (borderWidth.top + borderWidth.bottom).toPixel(resources)

                                                createBackgroundDrawable(
                                                    color = color,
                                                    imageBitmap = (result as? BitmapDrawable)?.let {
                                                        createAdjustedBitmap(
                                                            backgroundResultPixelWidth,
                                                            backgroundResultPixelHeight,
                                                            it.bitmap
                                                        )
                                                    },
                                                    borderColor = borderColor,
                                                    borderWidth = borderWidth,
                                                    cornerRadius = cornerRadius,
                                                )
                                            }
                                        }
                                }
                            }

                            // The detach handler is added only when no job was running, so
                            // repeated layouts do not stack handlers; it reads job when it runs,
                            // so it cancels whichever job is current then.
                            if (!hadActiveJob) {
                                target.doOnDetach {
                                    job?.cancel()
                                }
                            }
                        }
                    }
                }
            })
            .build()
        // enqueue returns a Disposable, which the attach logic below uses to cancel the request.
        val disposable = coilImageLoader.enqueue(request)

        // View がデタッチされたら画像リクエストを破棄する
        target.doOnAttach {
            // Once the view detaches, the request is disposed so a late result no longer registers
            // layout work on it.
            if (!disposable.isDisposed) {
                it.doOnDetach {
                    disposable.dispose()
                }
            }
        }
    }
}
