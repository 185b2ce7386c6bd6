/*
 * Removes every stored search bar keyword by passing the call to the DAO's table-wide delete.
 */
package li.yapp.sdk.features.freelayout.data

import javax.inject.Inject
import li.yapp.sdk.features.freelayout.data.db.SearchBarHistoryDao

class SearchBarHistoryLocalDataSource @Inject constructor(
    private val dao: SearchBarHistoryDao
) {
    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
