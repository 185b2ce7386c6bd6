/*
 * Keeps the review prompt's state in a Preferences DataStore file named "review". The dialog type,
 * the requesting trigger's type and the test-mode flag are plain keys, and the trigger list is one
 * JSON array string. Each read takes a single snapshot of the stored preferences. Each update is
 * its own edit, so storing the dialog type and the triggers are two separate writes.
 * updateTriggerType and triggers() must agree on the JSON property names for the list to
 * round-trip.
 */
package li.yapp.sdk.core.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.first
import li.yapp.sdk.core.domain.entity.ReviewDialogType
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The delegate gives one DataStore per process for this file name; two DataStores active on the
 * same file are not allowed by the library, so the delegate stays at file level.
 */
private val Context.reviewDataStore: DataStore<Preferences> by preferencesDataStore(name = "review")

/**
 * The review prompt's stored state: its setting, the trigger that asks for the prompt now, and
 * whether the test-mode notice was shown.
 */
@Singleton
class ReviewDataStoreDataSource @Inject constructor(@ApplicationContext context: Context) {
    private val dataStore = context.applicationContext.reviewDataStore
    private val gson = Gson()

    // first() takes the current preferences and stops collecting, so each call sees the stored
    // state at that moment and does not follow later edits.
    private suspend fun preferences(): Preferences = dataStore.data.first()

    suspend fun triggers(): List<ReviewTrigger> {
        val json = preferences()[TRIGGERS] ?: return emptyList()
        // Only items whose "type" is exactly "LAUNCH" become triggers ("launch" does not match). A
        // missing launchedDays, lastLaunchDate or isDone reads as 0, null or false, but a missing
        // count makes the read throw.
        return gson.fromJson(json, JsonArray::class.java).mapNotNull { element ->
            val item = element.asJsonObject
            when (item.get("type")?.asString) {
                ReviewTrigger.Type.LAUNCH.name -> ReviewTrigger.Launch(
                    count = item.get("count").asInt,
                    launchedDays = item.get("launchedDays")?.asInt ?: 0,
                    lastLaunchDate = item.get("lastLaunchDate")?.takeIf { !it.isJsonNull }?.asString,
                    isDone = item.get("isDone")?.asBoolean ?: false,
                )
                else -> null
            }
        }
    }

    // Matching is exact because updateDialogType writes the enum name; an absent or unknown name
    // reads as NONE.
    suspend fun dialogType(): ReviewDialogType =
        preferences()[DIALOG_TYPE]?.let { name -> ReviewDialogType.entries.firstOrNull { it.name == name } }
            ?: ReviewDialogType.NONE

    // Clears only the setting; the requesting trigger and the test-mode flag are kept.
    suspend fun deleteReviewSetting() {
        dataStore.edit {
            it.remove(DIALOG_TYPE)
            it.remove(TRIGGERS)
        }
    }

    // Reads NOTHING when no trigger has been requested or the stored name is not a known type.
    suspend fun requestingReviewTriggerType(): ReviewTrigger.Type =
        preferences()[REQUESTING_TRIGGER]?.let { name -> ReviewTrigger.Type.entries.firstOrNull { it.name == name } }
            ?: ReviewTrigger.Type.NOTHING

    suspend fun updateRequestingReviewTrigger(type: ReviewTrigger.Type) {
        dataStore.edit { it[REQUESTING_TRIGGER] = type.name }
    }

    suspend fun shownTestModeDialog(): Boolean = preferences()[SHOWN_TEST_MODE_DIALOG] ?: false

    suspend fun updateShownTestModeDialog(isShown: Boolean) {
        dataStore.edit { it[SHOWN_TEST_MODE_DIALOG] = isShown }
    }

    suspend fun updateDialogType(type: ReviewDialogType) {
        dataStore.edit { it[DIALOG_TYPE] = type.name }
    }

    // Replaces the whole stored list, so the caller must pass every trigger and not only a changed
    // one. Only Launch triggers are written; a list holding only Nothing stores an empty array.
    suspend fun updateTriggerType(triggers: List<ReviewTrigger>) {
        val array = JsonArray()
        triggers.forEach { trigger ->
            if (trigger is ReviewTrigger.Launch) {
                array.add(JsonObject().apply {
                    addProperty("type", trigger.type.name)
                    addProperty("count", trigger.count)
                    addProperty("launchedDays", trigger.launchedDays)
                    addProperty("lastLaunchDate", trigger.lastLaunchDate)
                    addProperty("isDone", trigger.isDone)
                })
            }
        }
        dataStore.edit { it[TRIGGERS] = gson.toJson(array) }
    }

    // These key names are the stored format; renaming one loses the value saved under the old
    // name.
    companion object {
        private val DIALOG_TYPE = stringPreferencesKey("dialog_type")
        private val TRIGGERS = stringPreferencesKey("triggers")
        private val REQUESTING_TRIGGER = stringPreferencesKey("requesting_trigger")
        private val SHOWN_TEST_MODE_DIALOG = booleanPreferencesKey("shown_test_mode_dialog")
    }
}
