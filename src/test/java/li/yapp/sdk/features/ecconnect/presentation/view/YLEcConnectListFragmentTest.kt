/*
 * Drives the Shop tab through AppDriver against a temporary copy of the stubs that single tests
 * edit before launch. A shadow WebView really fetches each page and then reports it finished, so
 * code waiting for onPageFinished goes on. The tests cover the list, the detail and the cart,
 * price strikes and columns, filters, sort, categories and keyword search, checking both screen
 * texts and the server's commerce state. `shown` and `collect` walk the whole view tree to find
 * text views, and `first` reads the first product name in the driver's text order.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.nio.file.Files

/**
 * Registers the shadow below for every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [YLEcConnectListFragmentTest.LoadingWebView::class])
class YLEcConnectListFragmentTest {
    /**
     * Copied before the server starts; edits are made per test and deleted in tearDown.
     */
    private val content: File = Files.createTempDirectory("content").toFile().also { File("stubs/content").copyRecursively(it) }
    private val server = ContentServer(content).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
        content.deleteRecursively()
    }

    /** Robolectric's WebView loads nothing: this one fetches the page as a browser would, then tells its client. */
    @Implements(WebView::class)
    class LoadingWebView : ShadowWebView() {
        @RealObject
        private lateinit var webView: WebView

        @Implementation
        override fun loadUrl(url: String) {
            // Keeps the shadow's own record of the URL.
            super.loadUrl(url)
            // Fetches the page on the calling thread and blocks until the response comes; a failed
            // request throws from loadUrl.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().close()
            // Posted to the main looper, so the client hears of the finished page only when the
            // looper next runs.
            Handler(Looper.getMainLooper()).post { webViewClient.onPageFinished(webView, url) }
        }
    }

    @Test
    fun shopListsProductsAndTheDetailAddsOneToTheCart() {
        driver.launch()
        driver.tap("Shop")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("5 items", "Chino Pants", "¥8,800")))

        driver.tap("Chino Pants")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Harbor", "Description", "In stock: 9")))
        driver.tap("Add to cart")

        // The server's cart holds the id of the product added.
        assertEquals(listOf("p004"), server.commerce.cart)
        assertTrue(driver.texts().toString(), driver.texts().contains("The item is in your cart."))

        // The cart is a page of the server (application/json) naming the cart's web page.
        driver.tap("Go to cart")
        // The activity's root fragment; the cart page is looked up in its child manager, and `as?`
        // gives null until that fragment is shown.
        val root = (driver.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content)!!
        fun page() = root.childFragmentManager.findFragmentById(R.id.content_fragment) as? YLCustomDetailFragment
        // Waits until the cart's web view has a URL.
        driver.settle { page()?.webView?.url != null }
        assertEquals("${server.url}api/v1/ecconnect/tab/shop/cart/page", page()!!.webView!!.url)

        // Back from the cart: the detail, without the dialog.
        (driver.activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        driver.settle { "In stock: 9" in driver.texts() }
        assertTrue(driver.texts().toString(), "In stock: 9" in driver.texts())
        // The detail is back, and neither the "in cart" text nor any dialog remains.
        assertTrue(driver.texts().toString(), "The item is in your cart." !in driver.texts() && driver.dialog() == null)
    }

    @Test
    fun theListHasTheAppearancesTwoColumnsAndStrikesOnlyTheRegularPriceBesideASalePrice() {
        driver.launch()
        driver.tap("Shop")
        // True when the strike-through bit is set in the view's paint flags.
        fun struck(view: TextView) = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0

        // Climbs from the first Chino Pants text to the nearest RecyclerView, which is the product
        // list.
        val list = generateSequence(shown("Chino Pants").first().parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // Row 2: the navy Oxford Shirt at its price, the white one on sale with its regular price struck through.
        list.scrollToPosition(3)
        driver.settle { shown("¥4,900").isNotEmpty() }
        // One ¥6,900 is the navy shirt's price and is not struck; the other is the white shirt's
        // regular price and is struck, in view-tree order.
        assertEquals(listOf(false, true), shown("¥6,900").map(::struck))
        assertEquals(listOf(false), shown("¥4,900").map(::struck))
        // The tax label is the shop's own text.
        assertTrue(shown("(tax incl.)").isNotEmpty() && shown("(tax incl.)").none(::struck))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun atThreeColumnsTheStruckPriceShowsWholeAndOutOfStockShowsOnTheBadgesBackground() {
        File(content, "api/v1/ecconnect/tab/shop/appearance.json").run {
            // If this text is not in the file, `replace` changes nothing and the list keeps two
            // columns.
            writeText(readText().replace("""{"name": "Column", "value": "2"}""", """{"name": "Column", "value": "3"}"""))
        }
        File(content, "api/v1/ecconnect/tab/shop/products.json").run {
            // Longer prices, so a clipped struck price would show in the width check.
            writeText(readText().replace("¥6,900", "¥128,000").replace("¥4,900", "¥102,400"))
        }
        driver.launch()
        driver.tap("Shop")

        // The white Oxford Shirt's regular price, struck under its sale price, is as wide as its text.
        val regularPrice = shown("¥128,000").single { it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0 }
        // The view is at least as wide as its text measured with its own paint, so the price is
        // not cut off.
        assertTrue(regularPrice.width >= regularPrice.paint.measureText("¥128,000"))
        // The knit has no stock: its badge is on the appearance's NoStockBadge background.
        assertEquals(0xFF757575.toInt(), (shown("Out of stock").single().background as ColorDrawable).color)
    }

    /** The text views on screen that show [text]. */
    private fun shown(text: String) = ArrayList<View>().also { collect(driver.activity!!.window.decorView, it) }
        .filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }

    /**
     * Depth-first, each view before its children, so results follow the tree's order.
     */
    private fun collect(view: View, into: MutableList<View>) {
        into.add(view)
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), into) }
    }

    private val names = setOf("Oxford Shirt", "Wool Crew Knit", "Chino Pants")

    /** The first product in the list (the top left one). */
    private fun first() = driver.texts().first { it in names }

    private fun assertShown(vararg texts: String) = assertTrue(driver.texts().toString(), driver.texts().containsAll(texts.toList()))

    @Test
    fun aSortAndAToggleChangeTheOrderAndTheContents() {
        driver.launch()
        driver.tap("Shop")
        // The default order puts Chino Pants first.
        assertEquals("Chino Pants", first())

        driver.tap("Filter and sort")
        driver.tap("Price: low to high")
        driver.tap("In stock only")
        // The button's label already counts the matches of the chosen conditions before they are
        // applied.
        driver.tap("Show 4 items")
        assertShown("4 items")
        assertEquals("Oxford Shirt", first())
    }

    @Test
    fun aCategoryPageNarrowsTheList() {
        driver.launch()
        driver.tap("Shop")
        driver.tap("Filter and sort")
        driver.tap("Category: All")
        driver.tap("Tops")
        // Chooses Tops itself rather than one of its children.
        driver.tap("All of Tops")
        driver.tap("Show 3 items")
        assertShown("3 items")
        assertEquals("Oxford Shirt", first())
    }

    @Test
    fun aKeywordSearchNarrowsTheListLandsInTheHistoryAndANoHitSearchSaysSo() {
        driver.launch()
        driver.tap("Shop")
        driver.touch("Search products")
        driver.search("oxford")
        // The keyword matched two products.
        assertShown("2 items")
        assertEquals("Oxford Shirt", first())

        driver.touch("oxford")
        // The keyword screen opens again: the field holds the keyword, and the history lists it.
        assertEquals(driver.texts().toString(), 2, driver.texts().count { it == "oxford" })
        driver.search("zzz")
        // A keyword with no match gives the empty-result text.
        assertShown("No products match your search.")
    }

    @Test
    fun twoChoicesOfAMultipleChoiceFilterListProductsWithEither() {
        driver.launch()
        driver.tap("Shop")
        driver.tap("Filter and sort")
        driver.tap("Color: All")
        driver.touch("White")
        // A chosen row's check is in the appearance's CheckIconColor.
        val check = (shown("White").single().parent as View).findViewById<ImageView>(R.id.check)
        // Compared by value: the colour and the SRC_ATOP mode must both match.
        assertEquals(PorterDuffColorFilter(0xFF001960.toInt(), PorterDuff.Mode.SRC_ATOP), check.colorFilter)
        driver.touch("Black")
        driver.tap("OK")
        // Both choices are listed on the filter row in the order chosen, and the button counts
        // their matches.
        assertShown("Color: White, Black", "Show 2 items")
        driver.tap("Show 2 items")
        // White is one Oxford Shirt, black the knit; the newest of the two comes first.
        assertShown("2 items")
        assertEquals("Oxford Shirt", first())
    }
}
