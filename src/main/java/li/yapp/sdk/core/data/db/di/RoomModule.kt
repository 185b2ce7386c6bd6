/*
 * A Hilt module that gives each DAO of RoomDatabaseConfiguration as an app-wide binding, so
 * features inject a DAO directly instead of the database. It needs a RoomDatabaseConfiguration
 * binding in the singleton component and takes each DAO from it.
 */
package li.yapp.sdk.core.data.db.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import li.yapp.sdk.core.data.db.RoomDatabaseConfiguration
import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistoryDao
import li.yapp.sdk.model.database.YappliAnalyticsDataDao
import li.yapp.sdk.model.database.BarcodeReaderHistoryDao
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao
import li.yapp.sdk.features.freelayout.data.db.SearchBarHistoryDao
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RoomModule {
    @Provides
    @Singleton
    fun provideEcConnectSearchHistoryDao(database: RoomDatabaseConfiguration): EcConnectSearchHistoryDao =
        database.ecConnectSearchHistoryDao()

    @Provides
    @Singleton
    fun provideYappliAnalyticsDataDao(database: RoomDatabaseConfiguration): YappliAnalyticsDataDao =
        database.yappliAnalyticsDataDao()

    @Provides
    @Singleton
    fun provideBarcodeReaderHistoryDao(database: RoomDatabaseConfiguration): BarcodeReaderHistoryDao =
        database.barcodeReaderHistoryDao()

    @Provides
    @Singleton
    fun provideNewsSearchHistoryDao(database: RoomDatabaseConfiguration): NewsSearchHistoryDao =
        database.newsSearchHistoryDao()

    @Provides
    @Singleton
    fun provideSearchBarHistoryDao(database: RoomDatabaseConfiguration): SearchBarHistoryDao =
        database.searchBarHistoryDao()
}
