/*
 * Declares the app's Room database with five entity tables and one DAO accessor per table, which
 * Room implements in generated code. The schema is at version 1 and no schema file is exported.
 * Any change to these entities must come with a higher version and a migration, or Room rejects
 * the existing database.
 */
package li.yapp.sdk.core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistory
import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistoryDao
import li.yapp.sdk.model.database.YappliAnalyticsData
import li.yapp.sdk.model.database.YappliAnalyticsDataDao
import li.yapp.sdk.model.database.BarcodeReaderHistory
import li.yapp.sdk.model.database.BarcodeReaderHistoryDao
import li.yapp.sdk.features.news.data.db.NewsSearchHistory
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao
import li.yapp.sdk.features.freelayout.data.db.SearchBarHistory
import li.yapp.sdk.features.freelayout.data.db.SearchBarHistoryDao

/** The app's Room database: one table per history or queue that a feature keeps. */
@Database(entities = [EcConnectSearchHistory::class, YappliAnalyticsData::class, BarcodeReaderHistory::class, NewsSearchHistory::class, SearchBarHistory::class], version = 1, exportSchema = false)
abstract class RoomDatabaseConfiguration : RoomDatabase() {
    /**
     * Each accessor returns the generated DAO for its table; RoomModule hands these out as
     * singletons.
     */
    abstract fun ecConnectSearchHistoryDao(): EcConnectSearchHistoryDao

    abstract fun yappliAnalyticsDataDao(): YappliAnalyticsDataDao

    abstract fun barcodeReaderHistoryDao(): BarcodeReaderHistoryDao

    abstract fun newsSearchHistoryDao(): NewsSearchHistoryDao

    abstract fun searchBarHistoryDao(): SearchBarHistoryDao
}
