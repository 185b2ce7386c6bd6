/*
 * Provides the app-wide objects that the rest of the code injects: framework services, the JSON
 * parser, the image loader, the Room database and the location clients. Providers marked
 * @Singleton build one instance for the application component; the others run again on each
 * injection.
 */
package li.yapp.sdk.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.webkit.CookieManager
import androidx.room.Room
import coil.ImageLoader
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.data.db.RoomDatabaseConfiguration
import li.yapp.sdk.core.util.YLGsonUtil
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    /**
     * The running Application must be a BaseApplication, or this cast throws ClassCastException.
     */
    @Provides
    fun customApplication(application: Application): BaseApplication = application as BaseApplication

    /**
     * Unscoped, so every injection asks YLGsonUtil.gson() again.
     */
    @Provides
    fun provideGson(): Gson = YLGsonUtil.gson()

    @Provides
    fun provideCookieManager(): CookieManager = CookieManager.getInstance()

    @Provides
    fun provideResources(@ApplicationContext context: Context): Resources = context.resources

    @Provides
    fun provideYLDefaultManager(@ApplicationContext context: Context): YLDefaultManager = YLDefaultManager.getInstance(context)

    /**
     * Images load through the app's own client, so they share its cache and headers.
     */
    @Provides
    @Singleton
    fun provideCoilImageLoader(@ApplicationContext context: Context, okHttpClient: OkHttpClient): ImageLoader =
        ImageLoader.Builder(context).okHttpClient(okHttpClient).build()

    /**
     * One database for the app, stored as yappli.db. When the schema version changes with no
     * migration, Room drops and rebuilds it, so local rows are lost.
     */
    @Provides
    @Singleton
    fun provideRoom(@ApplicationContext context: Context): RoomDatabaseConfiguration =
        Room.databaseBuilder(context, RoomDatabaseConfiguration::class.java, "yappli.db")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Single location clients for the app, made from the application context so that no screen is
     * held by them.
     */
    @Provides
    @Singleton
    fun provideFusedLocationProviderClient(@ApplicationContext context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    @Provides
    @Singleton
    fun provideSettingsClient(@ApplicationContext context: Context): SettingsClient =
        LocationServices.getSettingsClient(context)

    // analytics
    @Provides
    fun provideAnalyticsManager(): AnalyticsManager = AnalyticsManager

    /** The time now: the review prompt counts the days the app is started on by it. */
    @Provides
    fun provideDateTime(): DateTime = DateTime.now()
}
