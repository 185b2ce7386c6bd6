/*
 * Drives a paged product list screen: it fetches appearance, search conditions, product cells and
 * favorite IDs through use cases, then publishes them to the UI through LiveData and StateFlow.
 * Navigation and UI side effects go out through the Callback interface. The usual order is
 * reloadData, which resolves filter and sort defaults into the current search parameter, then
 * loadProductList, which fetches page 1. After that, addProductList appends further pages. A
 * generation counter lets a reload invalidate page results still in flight, and favorite IDs held
 * in memory are merged into every list of cells before it is published.
 */
package li.yapp.sdk.features.ecconnect.presentation.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import li.yapp.sdk.features.ecconnect.domain.entity.SearchInfo
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.Appearance
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.DetailViewAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.FreeWordSearchInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import li.yapp.sdk.features.ecconnect.domain.usecase.GetEcConnectAppearanceUseCase
import li.yapp.sdk.features.ecconnect.domain.usecase.YLEcConnectListUseCase
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectListData
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase

/**
 * Its assisted arguments come from the screen: the entry Uri supplies the base URL, the tab bar ID
 * and the initial search parameter. Callback receives every UI side effect.
 */
class YLEcConnectListViewModel @AssistedInject constructor(
    @Assisted tabBarEntryUri: Uri,
    @Assisted private val contentName: String,
    @Assisted private val callback: Callback,
    private val listUseCase: YLEcConnectListUseCase,
    private val favoriteUseCase: FavoriteUseCase,
    private val getAppearanceUseCase: GetEcConnectAppearanceUseCase
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Implemented by the hosting screen; the view model calls these from coroutines on the main
     * dispatcher or from its own public methods.
     */
    interface Callback {
        fun closeRefreshIcon()
        fun controlViewEnable(enable: Boolean)
        fun openCartWeb(url: String)
        fun openEcConnectFilter(searchInfo: SearchInfo)
        fun openEcConnectDetail(productId: String, detailViewAppearance: DetailViewAppearance)
        fun openEcConnectLiteDetail(url: String)
        fun openEcConnectSearch(freeWordSearchInfo: FreeWordSearchInfo, selectedPosition: Int)
        fun scrollToTop(smoothScroll: Boolean)
        fun sendScreen(title: String, screenNameId: String)
        fun showErrorSnackbar()
        fun showFavoriteErrorSnackbar()
    }

    /**
     * Dagger builds this so the three assisted values can be supplied at runtime, alongside the
     * injected use cases.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            tabBarEntryUri: Uri,
            contentName: String,
            callback: Callback
        ): YLEcConnectListViewModel
    }

    /**
     * Null until the first successful loadProductList emits the list part of the appearance.
     */
    private val _appearance : MutableStateFlow<ListAppearance?> = MutableStateFlow(null)

    /** レイアウト情報 */
    val appearance: Flow<ListAppearance?> = _appearance.asStateFlow()

    /**
     * Set on each successful first-page load, with itemList emptied because the cells are
     * published separately.
     */
    private val _productListData = MutableLiveData<YLEcConnectListData>()

    /** 一覧表示用データ */
    val productListData: LiveData<YLEcConnectListData>
        get() = _productListData

    /** 総件数表示用テキスト */
    val totalCountView = MutableLiveData<String>()

    /**
     * Replaced on page 1 and extended on each additional page, always after favorite flags have
     * been merged in.
     */
    private val _productListCells = MutableLiveData<List<YLEcConnectCell>>()

    /** 一覧表示用Cellリスト */
    val productListCells: LiveData<List<YLEcConnectCell>>
        get() = _productListCells

    /**
     * 一覧UI側から呼び出されるインターフェースへのインプット
     */
    private val cellCallback = object : YLEcConnectCell.Callback {
        override fun openEcConnectDetail(productId: String) {
            // Does nothing until an appearance with a detail view has been loaded.
            pageAppearance?.detailView?.let { detailViewAppearance ->
                callback.openEcConnectDetail(productId, detailViewAppearance)
            }
        }

        override fun openEcConnectLiteDetail(url: String) {
            callback.openEcConnectLiteDetail(url)
        }
    }

    /**
     * リフレッシュリスナー
     */
    val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // A pull-to-refresh reloads the search conditions, which then reloads the product list.
        reloadData()
    }

    /**
     * Clears the path and query of the entry Uri, so only its scheme and host part are used as the
     * base for use case requests.
     */
    private val baseUrl = tabBarEntryUri.buildUpon().path("").query("").build().toString()
    /**
     * Requires the entry Uri to have at least five path segments; with fewer, indexing throws when
     * the view model is constructed.
     */
    private val tabBarId = tabBarEntryUri.pathSegments[4]

    /** 現在適用されている検索パラメータ */
    private val nowSearchParam = MutableStateFlow(SearchParam.getSearchParamFromUri(tabBarEntryUri))
    /**
     * Replaced by each successful favorite fetch and edited in place by onChangeFavorite.
     */
    private var favoriteIds = mutableSetOf<String>()

    /** カートURLパス */
    private var cartUrl: String = ""

    /** カレントページ */
    private var page = 1L

    /** ロード中フラグ */
    private var isLoading = false

    /** 一覧の再取得ごとに進む世代番号 */
    @Volatile
    private var loadGeneration = 0L

    /** ページ描画に必要な情報 */
    private var pageAppearance: Appearance? = null

    /** 絞り込みや検索等に必要な情報 */
    private var queryParamInfo: QueryParamInfo? = null

    /**
     * Created lazily and reset to null in onCleared, so a later call builds a fresh scope.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the other jobs, and Main.immediate runs
     * launched work at once when the caller is already on the main thread.
     */
    fun getCoroutineScope(): CoroutineScope {
        coroutineScope?.also { return it }
        val newCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        coroutineScope = newCoroutineScope
        return newCoroutineScope
    }

    /**
     * 商品一覧の追加取得
     */
    @SuppressLint("CheckResult")
    fun addProductList() {
        // Blocks overlapping requests, because the page counter is advanced before the request is
        // made.
        if (isLoading) return
        isLoading = true
        // For example, after page 1 has loaded, this requests page 2. On failure the counter is
        // stepped back to 1 so the same page can be retried.
        page++
        val requestPage = page
        // Captured so the result can be compared with loadGeneration after the network call.
        val requestGeneration = loadGeneration

        getCoroutineScope().launch(Dispatchers.Default) {
            // Empty parts are dropped before joining. If the parameter string is "a=1", the query
            // becomes "a=1&page=2"; if it is empty, it becomes just "page=2".
            val searchParam = listOf(
                nowSearchParam.value.getStringParam(),
                "page=$requestPage",
            )
                .filter { it.isNotEmpty() }
                .joinToString("&")
            val result = listUseCase.addSearchGoodsList(baseUrl, tabBarId, searchParam, cellCallback)
            withContext(Dispatchers.Main) {
                // A result from before the latest reload is discarded.
                if (requestGeneration != loadGeneration) return@withContext
                result.onSuccess {
                    val newProductList = it
                    val nowList = productListCells.value ?: emptyList()
                    // Appends the new page to the cells already shown instead of replacing them.
                    _productListCells.value = nowList + mergeFavoriteToProductListCells(newProductList, favoriteIds)
                    isLoading = false
                }
                result.onFailure {
                    page--
                    isLoading = false
                    callback.showErrorSnackbar()
                }
            }
        }
    }

    /** フリーワード検索欄に表示する文字列 */
    val freeWord: LiveData<String>
        get() = nowSearchParam.map { it.freeWord ?: "" }.asLiveData()

    /**
     * キャッシュにあるお気に入り状態と描画されたCellが保持するお気に入り状態を同期。
     * @param favoriteIds キャッシュにお気に入り状態されているID
     * @param goodsList 描画すべき商品リスト
     * @return キャッシュにあるお気に入り状態と同期された商品リスト
     */
    private fun mergeFavoriteToProductListCells(goodsList: List<YLEcConnectCell>, favoriteIds: Set<String>): ArrayList<YLEcConnectCell> {
        val newProductList = ArrayList<YLEcConnectCell>(goodsList.size)
        // Each cell is copied with its favorite flag set by whether its favoriteId is in the set,
        // so the cells passed in are not modified.
        goodsList.forEach { cell -> newProductList.add(cell.copy(isFavorite = favoriteIds.contains(cell.favoriteId))) }
        return newProductList
    }

    /**
     * On success the local favorite set and the cells are updated. On failure the caller's
     * onFailed runs first, so the UI can revert, and then the error snackbar is shown.
     */
    fun changeFavoriteStatus(favoriteId: String, isFavorite: Boolean, onFailed: () -> Unit) {
        getCoroutineScope().launch {
            favoriteUseCase.setFavorite(favoriteId, isFavorite)
                .onSuccess {
                    onChangeFavorite(favoriteId, isFavorite)
                }.onFailure {
                    onFailed()
                    callback.showFavoriteErrorSnackbar()
                }
        }
    }

    /**
     * 商品一覧とお気に入り状態を非同期で取得
     */
    @SuppressLint("CheckResult")
    fun loadProductList() {
        // Increments the generation, so any addProductList result still in flight is discarded
        // when it arrives.
        loadGeneration++
        isLoading = true
        page = 1L

        getCoroutineScope().launch(Dispatchers.Default) {
            val searchParam = listOf(
                nowSearchParam.value.getStringParam(),
                "page=1",
            )
                .filter { it.isNotEmpty() }
                .joinToString("&")

            // ページレイアウトにかかわる設定は一度取得したら保持し、未取得の場合のみ取得
            val getAppearanceAsync = async {
                // Once an appearance is cached, later loads reuse it without a request.
                val currentAppearance = pageAppearance
                if (currentAppearance != null) {
                    Result.success(currentAppearance)
                } else {
                    getAppearanceUseCase.get(baseUrl, tabBarId)
                }
            }
            // 商品リスト取得。条件に応じた商品リストを毎回取得
            val searchGoodsListAsync = async {
                listUseCase.searchGoodsList(baseUrl, tabBarId, searchParam, cellCallback)
            }
            // お気に入りIDリスト取得
            val getFavoriteListAsync = async {
                favoriteUseCase.getFavoriteIds()
            }

            // All three requests were started before any await, so they run concurrently.
            val appearanceResult = getAppearanceAsync.await()
            val goodsListResult = searchGoodsListAsync.await()
            val favoriteListResult = getFavoriteListAsync.await()

            val newAppearance = appearanceResult.getOrNull()
            val newProductListData = goodsListResult.getOrNull()
            val newFavoriteIds = favoriteListResult.getOrNull()?.toMutableSet()
            // Favorite IDs are stored even if the appearance or product request failed.
            if (newFavoriteIds != null) {
                favoriteIds = newFavoriteIds
            }

            // The list is published only when all three results succeeded; otherwise the current
            // list stays on screen.
            if (newAppearance != null && newProductListData != null && newFavoriteIds != null) {
                // 商品一覧リストが取得できた場合の処理
                isLoading = false
                pageAppearance = newAppearance
                // The appearance is emitted from the background dispatcher; only LiveData updates
                // need the main thread.
                _appearance.emit(newAppearance.listView)
                withContext(Dispatchers.Main) {
                    // Wraps the parameter string, built with a comma separator, in full-width
                    // parentheses. For example, content "Shop" with parameters "a,b" gives
                    // "Shop-（a,b）".
                    val screenTitle = contentName + "-（${nowSearchParam.value.getStringParam(",", false)}）"
                    callback.sendScreen(screenTitle, newProductListData.screenNameId)
                    // 取得後の最初の描画の際はitemListを空リストとする
                    _productListData.value = newProductListData.copy(itemList = emptyList())
                    totalCountView.value = newProductListData.countText
                    cartUrl = newProductListData.cartUrl
                    // Replaces the whole list, so cells from earlier pages are dropped.
                    _productListCells.value = mergeFavoriteToProductListCells(newProductListData.itemList, newFavoriteIds)
                    // Jumps to the top without animation so the new results start at their first
                    // row.
                    callback.scrollToTop(false)
                }
            } else {
                // エラーの場合はSnackbar表示
                isLoading = false
                withContext(Dispatchers.Main) {
                    callback.showErrorSnackbar()
                }
            }

            // 結果にかかわらずローディング画面を閉じる
            withContext(Dispatchers.Main) {
                callback.closeRefreshIcon()
            }
        }
    }

    /**
     * 絞り込み、ソート等の条件を取得
     */
    @SuppressLint("CheckResult")
    fun reloadData() {
        // Set before the conditions are fetched, so addProductList is blocked until
        // loadProductList has finished.
        isLoading = true

        getCoroutineScope().launch(Dispatchers.Default) {
            // 取得済みの場合は保持している値を使う
            val currentQueryParamInfo = queryParamInfo
            // Query parameter info is fetched once and reused by later refreshes.
            val result = if (currentQueryParamInfo != null) {
                Result.success(currentQueryParamInfo)
            } else {
                listUseCase.getQueryParams(
                    baseUrl,
                    tabBarId
                )
            }
            result.onSuccess {
                isLoading = false
                queryParamInfo = it

                withContext(Dispatchers.Main) {
                    // 各種検索パラメータを設定
                    if (nowSearchParam.value.toggles?.isEmpty() != false) {
                        nowSearchParam.value.toggles = it.toggles.map { t -> t.copy() }
                    }
                    if (nowSearchParam.value.sort == null) {
                        // Uses the sort flagged as default only when none is selected; if no sort
                        // has the flag, sort stays null.
                        nowSearchParam.value.sort = it.sorts.firstOrNull { s -> s.defaultFlg }?.value
                    }
                    // 絞り込み、ソート、フリーワード検索のボタンを有効化
                    callback.controlViewEnable(true)
                }
            }
            // 条件の取得に失敗した場合も商品一覧は取得する
            loadProductList()
        }
    }

    /**
     * 検索パラメータを更新
     * @param param 更新したい新しい値
     */
    fun updateSearchParam(param: SearchParam) {
        // Setting the new parameter before loading makes loadProductList build its query from it.
        nowSearchParam.value = param
        loadProductList()
    }

    /**
     * 引数のidとブール値、お気に入りの状態やProductListCellのプロパティを引数の情報に更新
     * @param id お気に入り化されたLiteをProductListCell側で一意に識別するID
     */
    fun onChangeFavorite(id: String, isFavorite: Boolean){
        // The set is edited in place, and the current cells are re-merged so their flags follow
        // it.
        if(isFavorite) favoriteIds.add(id) else favoriteIds.remove(id)
        productListCells.value?.also { _productListCells.value = mergeFavoriteToProductListCells(it, favoriteIds) }
    }

    /**
     * カートアイコンが押下された際に呼び出される
     */
    fun onClickCart() {
        // The cart URL is empty until a first page has loaded successfully.
        callback.openCartWeb(cartUrl)
    }

    /**
     * フィルターアイコンが押下された際に呼び出される
     */
    fun onClickFilter() {
        // Returns silently until both the query info and the page appearance have been loaded.
        val params = queryParamInfo ?: return
        val searchView = pageAppearance?.searchView ?: return
        val searchInfo = SearchInfo(baseUrl, tabBarId, params, nowSearchParam.value, searchView)
        callback.openEcConnectFilter(searchInfo)
    }

    /**
     * 検索バーが押下された際に呼び出される
     * @param selectedPosition text form の左端からのカーソル位置
     */
    fun onClickSearch(selectedPosition: Int) {
        // Search cannot be opened before an appearance has been loaded.
        val appearance = pageAppearance ?: return
        val freeWordSearchInfo = FreeWordSearchInfo(nowSearchParam.value, appearance.freeWordSearchView)
        callback.openEcConnectSearch(freeWordSearchInfo, selectedPosition)
    }

    /**
     * 上矢印が押下された際に呼び出される。先頭へのアニメーションを行う
     */
    fun onClickUpwardArrow() {
        callback.scrollToTop(true)
    }

    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {
        // Registers this instance as the target of the companion's updateSearchParam while the
        // screen is resumed.
        lastInstance = SoftReference(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels all running loads and favorite updates started by this view model.
        getCoroutineScope().cancel()
        coroutineScope = null
    }

    override fun onStop(owner: LifecycleOwner) {}
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    companion object {
        const val TAG = "YLEcConnectListViewModel"

        var lastInstance: SoftReference<YLEcConnectListViewModel>? = null
            private set

        /**
         * Only replaces the parameter on the last resumed instance, without reloading. It does
         * nothing if there is no such instance or the soft reference has been cleared.
         */
        fun updateSearchParam(newSearchParam: SearchParam) {
            lastInstance?.get()?.nowSearchParam?.also { it.value = newSearchParam }
        }

        /**
         * Wraps the assisted factory so ViewModelProvider can create the view model with its
         * runtime arguments; the requested class is not checked.
         */
        @Suppress("UNCHECKED_CAST")
        fun provideFactory(
            assistedFactory: Factory,
            tabBarEntryUri: Uri,
            contentName: String,
            callback: Callback
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(tabBarEntryUri, contentName, callback) as T
            }
        }
    }
}
