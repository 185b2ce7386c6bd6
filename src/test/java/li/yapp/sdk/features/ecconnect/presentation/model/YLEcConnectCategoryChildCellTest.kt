/*
 * Checks which icon a category row shows. A row gets the selected category through a
 * MutableStateFlow, and the test observes its icon LiveData and idles the main looper before
 * reading values. A selected leaf shows the check, another leaf hides its icon, and a parent shows
 * the arrow with nothing selected.
 */
package li.yapp.sdk.features.ecconnect.presentation.model

import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.MutableStateFlow
import li.yapp.sdk.R
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo.Category
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class YLEcConnectCategoryChildCellTest {
    /**
     * The last crumb is both value and title, and all crumbs are the path: ("all", "tops",
     * "shirts") gives a category "shirts" under all and tops.
     */
    private fun category(vararg crumb: String, children: List<Category> = emptyList()) =
        Category(QueryParamInfo.Value(crumb.last()), crumb.last(), crumb.toList(), children)

    /**
     * A fixed appearance; the assertions read only the icon's resource and visibility.
     */
    private val appearance = SearchSelectionAppearance(
        SearchSelectionAppearance.List(Color.WHITE, Color.BLACK, 0, 14f, Color.LTGRAY, Color.BLUE, 1, 14f, Color.BLUE, Color.GRAY),
        SearchSelectionAppearance.Back(Color.BLACK), null,
    )

    /**
     * The flow holds the currently selected category; the callback does nothing because no row is
     * clicked.
     */
    private fun cell(category: Category, selected: Category?) = YLEcConnectCategoryChildCell(
        ApplicationProvider.getApplicationContext(), MutableStateFlow(selected), category, appearance,
        object : YLEcConnectCategoryChildCell.Callback {
            override fun selectChildCategory(category: QueryParamInfo.SingleSelectionParam) {}
        },
    )

    @Test
    fun aSelectedLeafShowsTheCheckAndAParentAlwaysItsArrow() {
        val shirts = category("all", "tops", "shirts")
        val tops = category("all", "tops", children = listOf(shirts))
        val selectedLeaf = cell(shirts, shirts)
        val otherLeaf = cell(category("all", "tops", "knits"), shirts)
        val parent = cell(tops, null)
        // Observed so that LiveData derived from the flow is active and computes its values;
        // `idle` then runs the pending main-thread work.
        listOf(selectedLeaf, otherLeaf, parent).forEach { it.iconSrc.observeForever {}; it.iconVisibility.observeForever {} }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.drawable.ic_check, selectedLeaf.iconSrc.value)
        assertEquals(View.VISIBLE, selectedLeaf.iconVisibility.value)
        // INVISIBLE, not GONE: the unselected leaf keeps the icon's space.
        assertEquals(View.INVISIBLE, otherLeaf.iconVisibility.value)
        assertEquals(R.drawable.ic_arrow_right, parent.iconSrc.value)
        // The parent's arrow shows even though nothing is selected.
        assertEquals(View.VISIBLE, parent.iconVisibility.value)
    }
}
