/*
 * Checks how getStringParam turns a SearchParam into query text, with the default and the custom
 * separator and encoding.
 */
package li.yapp.sdk.features.ecconnect.domain.entity

import androidx.test.ext.junit.runners.AndroidJUnit4
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SearchParamTest {
    @Test
    fun theQuerySentToTheServerCarriesOnlyTheChosenConditions() {
        val param = SearchParam(
            freeWord = "blue shirt",
            toggles = listOf(QueryParamInfo.Toggle("in_stock", "In stock", true), QueryParamInfo.Toggle("sale", "Sale", false)),
            sort = "price_asc",
            selections = mapOf("color" to listOf("navy", "white"), "size" to emptyList()),
        )
        // Default: joined by & and percent-encoded (the space becomes %20). The order is keyword,
        // sort, toggles, then selections. A toggle that is on becomes 1. The toggle that is off
        // and the empty size selection are left out. Several values are joined with commas.
        assertEquals("keyword=blue%20shirt&sort=price_asc&in_stock=1&color=navy,white", param.getStringParam())
        // With "," as separator and encoding off, the same pairs come out in raw text.
        assertEquals("keyword=blue shirt,sort=price_asc,in_stock=1,color=navy,white", param.getStringParam(",", false))
        // A param with no conditions gives an empty string.
        assertEquals("", SearchParam().getStringParam())
    }
}
