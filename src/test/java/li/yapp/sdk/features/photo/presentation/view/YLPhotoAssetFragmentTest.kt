/*
 * Opens the photo album screens through the router against the content server. A tap on the second
 * photo of an album's grid opens the full-size pager on that photo, and the toolbar action opens
 * the share menu. An album whose cells are empty, served by an overriding route, opens a pager
 * with no pages and records no crash.
 */
package li.yapp.sdk.features.photo.presentation.view

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jfeinstein.jazzyviewpager.JazzyViewPager
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.photo.presentation.view.adapter.GridPhotoAdapter
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLPhotoAssetFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Searches depth first for the first RecyclerView whose adapter is the photo grid adapter, or
     * null when there is none.
     */
    private fun grid(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view.takeIf { it.adapter is GridPhotoAdapter }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { grid(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aPhotoOfTheGridOpensFullSizeAndItsShareButtonOpensTheShareMenu() {
        Router(YLGsonUtil.gson()).redirect(driver.launch(), Uri.parse(server.url + "media/photo/albums?id=album1"), "photo_detail")
        driver.settle()
        // Position 1 is the album's second photo.
        grid(driver.activity!!.window.decorView)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        driver.settle()

        val pager = driver.activity!!.findViewById<JazzyViewPager>(R.id.view_pager)
        // The pager opens on the tapped photo, whose title the info panel shows.
        assertEquals("Green square", (pager.adapter as YLPhotoAssetFragment.MyAdapter).items[pager.currentItem].title)
        assertTrue(driver.texts().contains("Green square"))

        // Settle lets the share menu's dialog show before its options are read.
        driver.activity!!.findViewById<View>(R.id.toolbar_action_button).performClick()
        driver.settle()
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Share with another app", "Save to photos")))
    }

    @Test
    fun anAlbumWithNoPhotosOpensEmpty() {
        // This route answers the empty album with a JSON body that has no cells.
        server.on("GET", Regex("/media/photo/albums/empty")) {
            MockResponse().setHeader("Content-Type", "application/json").setBody("""{"id": "empty", "title": "Empty", "cells": []}""")
        }
        // The empty album is opened straight as the photo pager, without the grid.
        Router(YLGsonUtil.gson()).redirect(driver.launch(), Uri.parse(server.url + "media/photo/albums?id=empty"), "photo_asset")
        driver.settle()

        val pager = driver.activity!!.findViewById<JazzyViewPager>(R.id.view_pager)
        assertEquals(0, pager.adapter!!.count)
        // The driver records exceptions thrown while the app runs, and an empty list means none
        // was thrown.
        assertEquals(listOf<Throwable>(), driver.crashes)
    }
}
