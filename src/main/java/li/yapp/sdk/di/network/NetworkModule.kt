/*
 * Builds the Retrofit service for the content server's API. It reads JSON with the app's Gson and
 * returns RxJava 2 types where the service's methods declare them.
 */
package li.yapp.sdk.di.network

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.model.api.YLService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * The content server's API at its base URL (the endpoint setting), over the app's client.
     */
    @Provides
    fun service(application: Application): YLService {
        // The client comes from the application component through ApplicationEntryPoint, not as a
        // parameter.
        val client = EntryPointAccessors.fromApplication(application, ApplicationEntryPoint::class.java).okHttpClient()
        // Retrofit rejects a base URL whose path does not end in a slash, so one is added: a path
        // ending in /api becomes /api/, and relative paths in YLService resolve below it.
        return Retrofit.Builder()
            .baseUrl(YLAPIUtil.endpoint(application).toString().let { if (it.endsWith("/")) it else "$it/" })
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(YLGsonUtil.gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(YLService::class.java)
    }
}
