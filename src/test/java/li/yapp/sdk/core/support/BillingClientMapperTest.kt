/*
 * Checks the billing use case taken from the application's Hilt entry point: a product with no
 * purchase reads as not bought, and a purchase carrying an empty signature makes restore fail and
 * still reads as not bought. Both tests share the in-app purchase list, which tearDown empties
 * after each one.
 */
package li.yapp.sdk.core.support

import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.R
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.model.gson.YLContributor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingClientMapperTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val billing = EntryPointAccessors.fromApplication(context, ApplicationEntryPoint::class.java).billingManager().billingUseCase

    @After
    fun tearDown() {
        // Empties the in-app purchase list after each test, so a purchase set by one test can't
        // make the next test see a bought product.
        BillingClient.setPurchasesForTest("inapp", emptyList())
    }

    @Test
    fun contentWhoseProductIsNotBoughtIsNotPurchased() = runBlocking {
        val contributor = YLContributor().apply { name = "book.volume1" }
        assertFalse(billing.isPurchase(listOf(contributor)).getOrThrow())
    }

    @Test
    fun anUnsignedPurchaseIsRefused() = runBlocking {
        // Sets one purchase of book.volume1 whose signature argument is an empty string, before
        // restore runs.
        BillingClient.setPurchasesForTest("inapp", listOf(Purchase("""{"productId":"book.volume1","purchaseToken":"t1"}""", "")))

        val restored = billing.restore("book.volume1")
        assertEquals(context.getString(R.string.in_app_billing_restore_error_message), restored.exceptionOrNull()?.message)
        // The purchase is present, yet the product is still not counted as bought.
        assertFalse(billing.isPurchase(listOf(YLContributor().apply { name = "book.volume1" })).getOrThrow())
    }
}
