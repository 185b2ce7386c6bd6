package li.yapp.sdk.model.api

import android.app.Application
import dagger.hilt.android.EntryPointAccessors
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.di.ApplicationEntryPoint
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Clients for code outside injection (workers, settings reset): the app's OkHttp client and the
 * analytics API on the content server's base URL.
 */
object YLRetrofitModule {

    @JvmStatic
    fun provideOkHttpClient(application: Application): OkHttpClient =
        EntryPointAccessors.fromApplication(application, ApplicationEntryPoint::class.java).okHttpClient()

    @JvmStatic
    fun provideYLAnalyticsService(application: Application): YLAnalyticsService =
        Retrofit.Builder()
            .baseUrl(YLAPIUtil.endpoint(application).toString().let { if (it.endsWith("/")) it else "$it/" })
            .client(provideOkHttpClient(application))
            .addConverterFactory(GsonConverterFactory.create(YLGsonUtil.gson()))
            .build()
            .create(YLAnalyticsService::class.java)
}
