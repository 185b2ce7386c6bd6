/*
 * Runs a product detail screen. `reloadData` fetches the appearance (unless one is cached), the
 * product detail and the favorite ids at the same time on a background dispatcher. On the main
 * thread it then fills the LiveData fields and hands everything to `Callback.refreshView`.
 * Variation cells call back into `changeVariation`, which reloads with the chosen variation id.
 * The buy button loads `cartAddUrl` in a hidden WebView, and the cart dialog's `openCartWeb` opens
 * `cartUrl`. Both URLs and `favoriteId` are set only by a successful reload, so the cart actions
 * do nothing before one.
 */
package li.yapp.sdk.features.ecconnect.presentation.viewmodel

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.DetailViewAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductDetailInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo
import li.yapp.sdk.features.ecconnect.domain.usecase.GetEcConnectAppearanceUseCase
import li.yapp.sdk.features.ecconnect.domain.usecase.YLEcConnectDetailUseCase
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell
import li.yapp.sdk.features.ecconnect.presentation.view.dialog.YLCartDialog
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase

/**
 * The four assisted parameters come from `Factory.create` and the three use cases are injected. A
 * null `appearance` means it is fetched on the first reload and cached afterwards.
 */
class YLEcConnectDetailViewModel @AssistedInject constructor(
    @Assisted tabBarEntryUri: Uri,
    @Assisted val contentName: String,
    @Assisted private var appearance: DetailViewAppearance?,
    @Assisted var callBack: YLEcConnectDetailViewModel.Callback,
    private val detailUseCase: YLEcConnectDetailUseCase,
    private val favoriteUseCase: FavoriteUseCase,
    private val getAppearanceUseCase: GetEcConnectAppearanceUseCase
) : ViewModel(), YLEcConnectVariationCell.Callback, YLCartDialog.Callback {

    /**
     * Holds the product from the last successful reload, and its id and name also form the
     * analytics labels of the cart events.
     */
    val itemData = MutableLiveData<ProductDetailInfo>()
    val itemPrice = MutableLiveData<String>()
    val priceColor = MutableLiveData<Int>()
    val isFavorite = MutableLiveData<Boolean>()
    /**
     * Reads `favoriteId` when `isFavorite` emits, so each pair carries whatever id is stored at
     * that moment.
     */
    val onFavoriteChanged: LiveData<Pair<String, Boolean>> = isFavorite.map { Pair(favoriteId, it) }
    val cautionMessage = MutableLiveData<String>()

    /**
     * Clears the path and query of the entry URI, keeping its scheme and authority, and passes the
     * result to every use case call.
     */
    private val baseUri: String = tabBarEntryUri.buildUpon().path("").query("").build().toString()
    /**
     * Takes the fifth path segment, e.g. "e" from /a/b/c/d/e, and throws IndexOutOfBoundsException
     * during construction when the URI has fewer than five segments.
     */
    private val tabPathSegment: String = tabBarEntryUri.pathSegments[4]
    private var favoriteId = ""
    private var cartUrl = ""
    private var cartAddUrl = ""
    /**
     * Kept so that a new reload cancels the running one and a slower earlier response cannot
     * overwrite a newer variation.
     */
    private var reloadJob: Job? = null
    /**
     * ADDING while the hidden WebView loads; `onClickBuyButton` ignores taps until it returns to
     * BEFORE.
     */
    var nowCartStatus = CartStatus.BEFORE

    /**
     * Implemented by the screen. Display methods are called on the main thread by `reloadData`,
     * and the cart methods from the WebView client callbacks.
     */
    interface Callback {
        // 表示系処理
        fun refreshView(
            productDetail: ProductDetailInfo,
            taxText: String,
            imageList: List<ProductInfo.Image>,
            colorList: List<YLEcConnectVariationCell>,
            sizeList: List<YLEcConnectVariationCell>,
            relatedList: List<ProductSummaryInfo>,
            appearance: DetailViewAppearance
        )

        fun showErrorSnackbar()
        fun showAddCartErrorSnackbar()
        fun showFavoriteErrorSnackbar()
        fun changeCartButton(status: CartStatus)
        fun openCartWeb(url: String)
        fun openCartDialog()

        // 分析系処理
        fun sendEventForColorChange(category: String, action: String, label: String?)
        fun sendEventForSizeChange(category: String, action: String, label: String?)
        fun sendEventForAddCart(category: String, action: String, label: String?)
        fun sendEventForMoveCart(category: String, action: String, label: String?)
        fun sendScreen(title: String?, screenNameId: String?)
    }

    /**
     * Dagger generates the implementation that fills the assisted parameters; `provideFactory`
     * wraps it for ViewModelProvider.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            tabBarEntryUri: Uri,
            contentName: String,
            appearance: DetailViewAppearance?,
            callback: YLEcConnectDetailViewModel.Callback
        ): YLEcConnectDetailViewModel
    }

    companion object {
        const val TAG = "YLEcConnectDetailViewModel"

        enum class CartStatus {
            BEFORE, ADDING
        }

        /**
         * assistedFactory を使って ViewModel を生成するファクトリを返す
         */
        fun provideFactory(
            assistedFactory: Factory,
            tabBarEntryUri: Uri,
            contentName: String,
            appearance: DetailViewAppearance?,
            callback: Callback
        ): ViewModelProvider.Factory {
            // `create` ignores `modelClass` and casts unchecked, so it only works when this
            // ViewModel class is requested.
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        tabBarEntryUri, contentName, appearance, callback
                    ) as T
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun reloadData(id: String) {
        // Cancels an unfinished reload before starting the next.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch(Dispatchers.Default) {

            // A cached appearance is returned as a success without a request; otherwise the detail
            // view part of the fetched appearance is used.
            val reloadAppearance = async {
                val cachedAppearance = appearance
                if (cachedAppearance != null) {
                    return@async Result.success(cachedAppearance)
                }

                getAppearanceUseCase
                    .get(baseUri, tabPathSegment)
                    .map { it.detailView }
            }

            // Passes this ViewModel as the variation cell callback, so cells built from this
            // detail route taps to `changeVariation`.
            val reloadProduct = async {
                detailUseCase.getProductDetail(baseUri, tabPathSegment, id, this@YLEcConnectDetailViewModel)
            }
            val reloadFavorites = async { favoriteUseCase.getFavoriteIds() }

            // All three requests run concurrently and are awaited before any check, so one failed
            // Result discards the other two.
            val loadedAppearance = reloadAppearance.await()
            val loadedProduct = reloadProduct.await()
            val loadedFavorites = reloadFavorites.await()

            val productDetail = loadedProduct.getOrNull()
            val checkedAppearance = loadedAppearance.getOrNull()
            val favoriteIds = loadedFavorites.getOrNull()
            // A failure of any one of the three shows the generic error snackbar and leaves all
            // LiveData at their previous values.
            if (checkedAppearance == null
                || productDetail == null
                || favoriteIds == null
            ) {
                withContext(Dispatchers.Main) {
                    callBack.showErrorSnackbar()
                }
                return@launch
            }
            // Caching the appearance means later reloads from variation changes skip the
            // appearance request.
            appearance = checkedAppearance

            // LiveData `value` and the view callbacks must be touched on the main thread.
            withContext(Dispatchers.Main) {
                // Analytics ------------------
                callBack.sendScreen(
                    "$contentName- ${productDetail.product.name}：${productDetail.product.id}",
                    productDetail.favoriteId
                )

                // -----------------------------

                val isSale = productDetail.product.status.isSale

                itemData.value = productDetail.product
                // The sale price text is used only when the product is on sale and has a sale
                // price; a sale without one falls back to the regular price.
                itemPrice.value = if (isSale && productDetail.product.salePrice != null) {
                    productDetail.product.salePrice.text
                } else {
                    productDetail.product.price.text
                }
                // Sale prices are shown in red, all others in grey.
                priceColor.value = if (isSale) {
                    Color.parseColor("#FF4E64")
                } else {
                    Color.parseColor("#555555")
                }
                // Set before `isFavorite` so that `onFavoriteChanged` pairs the new flag with this
                // product's id.
                favoriteId = productDetail.favoriteId
                isFavorite.value = productDetail.favoriteId in favoriteIds

                cartUrl = productDetail.cartUrl
                cartAddUrl = productDetail.cartAddUrl

                // sort images by priority
                val imageSequence = productDetail.product.images.sortedBy { it.priority }

                cautionMessage.value = productDetail.product.comment

                // The related list is filled from `variationList`.
                callBack.refreshView(
                    productDetail.product,
                    productDetail.taxText,
                    imageSequence,
                    productDetail.colorVariationList,
                    productDetail.sizeVariationList,
                    productDetail.variationList,
                    checkedAppearance
                )
            }

        }
    }

    /**
     * Each type reloads the screen with the variation's id; COLOR and SIZE first send an analytics
     * event with the content name as category.
     */
    override fun changeVariation(type: YLEcConnectVariationCell.Companion.VariationType, variation: ProductInfo.Variation) {
        when (type) {
            YLEcConnectVariationCell.Companion.VariationType.COLOR -> {
                callBack.sendEventForColorChange(contentName, "カラー", variation.id)
                reloadData(variation.id)
            }

            YLEcConnectVariationCell.Companion.VariationType.SIZE -> {
                callBack.sendEventForSizeChange(contentName, "サイズ", variation.id)
                reloadData(variation.id)
            }

            else -> {
                reloadData(variation.id)
            }
        }

    }

    /**
     * カートに入れるボタンを一回押下すると、選択したアイテムがカートに入った後、アニメーションが変わる
     */
    fun onClickBuyButton(view: View) {
        // Only the BEFORE state starts a request, so repeated taps during ADDING cannot add the
        // item twice.
        when (nowCartStatus) {
            CartStatus.BEFORE -> {
                // Stays a no-op until a reload has supplied the add-to-cart URL.
                if (cartAddUrl.isNotEmpty()) {
                    nowCartStatus = CartStatus.ADDING
                    callBack.changeCartButton(nowCartStatus)
                    callBack.sendEventForAddCart(contentName, "カートに追加", "${itemData.value?.id}-${itemData.value?.name}")
                    // A WebView that is never attached to the layout; loading the URL in it
                    // performs the add-to-cart request with the web session's cookies.
                    val wv = WebView(view.context)
                    val defaultUserAgent = wv.settings.userAgentString
                    // Appends the SDK user agent to the WebView default so the request identifies
                    // the app.
                    wv.settings.userAgentString =
                        "$defaultUserAgent ${li.yapp.sdk.core.util.YLAPIUtil.getUserAgent(view.context)}"
                    wv.webViewClient = object : WebViewClient() {
                        // Set by the error callbacks so that `onPageFinished`, which can still
                        // fire after a failed load, does not open the cart dialog or destroy the
                        // WebView twice.
                        var isError = false

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            if (!isError) {
                                nowCartStatus = CartStatus.BEFORE
                                callBack.changeCartButton(nowCartStatus)
                                callBack.openCartDialog()
                                wv.destroy()
                            }
                        }

                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                        ) {
                            // Errors of subresources such as images are passed on without failing
                            // the add; only main frame errors count.
                            if (!request.isForMainFrame) { super.onReceivedError(view, request, error); return }
                            isError = true
                            super.onReceivedError(view, request, error)
                            callBack.showAddCartErrorSnackbar()
                            nowCartStatus = CartStatus.BEFORE
                            callBack.changeCartButton(nowCartStatus)
                            wv.destroy()
                        }

                        // The default WebViewClient handling cancels the load, so any certificate
                        // error fails the add and resets the button.
                        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                            isError = true
                            super.onReceivedSslError(view, handler, error)
                            callBack.showAddCartErrorSnackbar()
                            nowCartStatus = CartStatus.BEFORE
                            callBack.changeCartButton(nowCartStatus)
                            wv.destroy()
                        }
                    }
                    wv.loadUrl(cartAddUrl)
                }
            }
            else -> { /* NOP */
            }
        }
    }

    /**
     * `addFavoriteId` reports the resulting state. Added and Removed are matched before their
     * parents On and Off, but each branch sets the same value as its parent.
     */
    val favoriteClickListener = View.OnClickListener {
        viewModelScope.launch {
            favoriteUseCase.addFavoriteId(favoriteId)
                .onSuccess {
                    when (it) {
                        is FavoriteUseCase.FavorState.On.Added -> {
                            isFavorite.value = true
                        }
                        is FavoriteUseCase.FavorState.Off.Removed -> {
                            isFavorite.value = false
                        }
                        is FavoriteUseCase.FavorState.On -> isFavorite.value = true
                        is FavoriteUseCase.FavorState.Off -> isFavorite.value = false
                    }
                }
                .onFailure {
                    // On failure `isFavorite` is left unchanged, so the favorite button keeps its
                    // previous state.
                    callBack.showFavoriteErrorSnackbar()
                }
        }
    }

    /**
     * Called from the cart dialog; it does nothing until a reload has set `cartUrl`, and sends the
     * analytics event before opening the page.
     */
    override fun openCartWeb() {
        if (cartUrl.isNotEmpty()) {
            callBack.sendEventForMoveCart(contentName, "購入手続きへ", "${itemData.value?.id}-${itemData.value?.name}")
            callBack.openCartWeb(cartUrl)
        }
    }
}
