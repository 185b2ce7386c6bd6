/*
 * Gives WorkManager one WorkerFactory that picks, by worker class, one of the factories Hilt
 * gathers into a map, and registers the factory for the analytics worker. Each worker-specific
 * factory is contributed with @IntoMap and a @WorkerKey naming its worker class.
 */
package li.yapp.sdk.di

import android.app.Application
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import javax.inject.Provider
import li.yapp.sdk.analytics.YappliDataHubProxy
import li.yapp.sdk.config.YLActivationCodeManager
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.module.WorkerKey
import li.yapp.sdk.model.YLAdIDManager
import li.yapp.sdk.model.api.YLRetrofitModule
import li.yapp.sdk.model.database.YappliAnalyticsDataDao

@Module
@InstallIn(SingletonComponent::class)
class WorkerModule {

    /**
     * Loads the requested class by name and uses the provider registered for exactly that class.
     * An unloadable or unregistered name returns null, and WorkManager then falls back to its
     * default way of creating the worker.
     */
    @Provides
    fun provideWorkerFactory(providers: Map<Class<out ListenableWorker?>, @JvmSuppressWildcards Provider<WorkerFactory>>): WorkerFactory {
        return object : WorkerFactory() {
            override fun createWorker(
                    appContext: Context, workerClassName: String, workerParameters: WorkerParameters)
                    : ListenableWorker? {
                // Returns null for a class name that cannot be loaded.
                val workerClazz = try {
                    Class.forName(workerClassName) as Class<out ListenableWorker?>
                } catch (e: ClassNotFoundException) {
                    return null
                }
                val factoryProvider = providers[workerClazz]

                return factoryProvider?.get()?.createWorker(appContext, workerClassName, workerParameters)
            }
        }
    }

    //region Yappli Analytics Worker
    @Provides
    @IntoMap
    @WorkerKey(YappliDataHubProxy.Worker::class)
    fun provideYappliAnalyticsWorkerFactory(application: Application,
                                           adIdManager: YLAdIDManager,
                                           dao: YappliAnalyticsDataDao): WorkerFactory {
        // Ignores workerClassName, because the map key already ties this factory to
        // YappliDataHubProxy.Worker.
        return object : WorkerFactory() {
            override fun createWorker(
                    appContext: Context, workerClassName: String, workerParameters: WorkerParameters)
                    : ListenableWorker {

                // A new analytics service is obtained for every worker created. The managers are
                // looked up from the application context each time.
                val service = YLRetrofitModule.provideYLAnalyticsService(application)
                return YappliDataHubProxy.Worker(
                        appContext,
                        workerParameters,
                        YLDefaultManager.getInstance(application.applicationContext),
                        YLActivationCodeManager.getInstance(application.applicationContext),
                        dao,
                        service,
                        adIdManager)
            }
        }
    }
    //endregion
}
