/*
 * Exposes objects held by Hilt's application-wide component as plain getters. Code that is not
 * injected can fetch them through EntryPointAccessors.fromApplication; NetworkModule does this to
 * get the OkHttpClient.
 */
package li.yapp.sdk.di

import android.webkit.CookieManager
import com.google.gson.Gson
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import li.yapp.sdk.analytics.FirebaseAnalyticsProxy
import li.yapp.sdk.analytics.YappliDataHubProxy
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.BillingManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase
import li.yapp.sdk.model.YLAdIDManager
import li.yapp.sdk.model.api.YLService
import okhttp3.OkHttpClient

/**
 * The app-wide objects for code that Hilt does not inject.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApplicationEntryPoint {
    fun getApplicationDesignSettingsUseCase(): GetApplicationDesignSettingsUseCase
    fun router(): Router
    fun ylAdIdManager(): YLAdIDManager
    fun requestCacheObservable(): RequestCacheObservable
    /**
     * Comes from NetworkModule's unscoped provider, so each call builds a new Retrofit service.
     */
    fun service(): YLService
    /**
     * Also unscoped in ApplicationModule: each call runs YLGsonUtil.gson() again.
     */
    fun gson(): Gson
    fun okHttpClient(): OkHttpClient
    fun cookieManager(): CookieManager

    // analytics
    fun yappliDataHubProxy(): YappliDataHubProxy
    fun firebaseAnalyticsProxy(): FirebaseAnalyticsProxy

    // media (billing)
    fun billingManager(): BillingManager

    // commerce
    fun favoriteUseCase(): FavoriteUseCase
}
