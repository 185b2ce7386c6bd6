/*
 * The view is inflated, then styled through YLCustomView before any field is filled. Cover, title
 * and description come from a YLBookSeriesCell that Gson parses out of the "book" argument's JSON.
 * The read button starts YLPdfReaderActivity with a fake entry, passed as JSON in the "entry"
 * extra.
 */
package li.yapp.sdk.features.ebook.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesCell
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.support.YLGlideSupport

/**
 * The book of the series chosen on the shelf (the "book" argument YLBookFragment hands on): its
 * cover, title and description, and a button that opens the book's reader (YLPdfReaderActivity)
 * with the book's link, else the series' ("link" argument).
 */
class YLBookDetailFragment : YLBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_book_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YLCustomView.customFragmentView(this, view)
        // The getter below parses the argument JSON again on each read, so it is read once here
        // and reused.
        val book = book
        book?.let { YLGlideSupport.with(this).fitCenter(it.imageUrl, view.findViewById<ImageView>(R.id.cover)) }
        // Empty strings count as missing at each step, so an empty book title falls through to
        // NAVIGATION_TITLE, then to tabbarLink.title.
        view.findViewById<TextView>(R.id.title).text = book?.title?.takeIf { it.isNotEmpty() }
            ?: arguments?.getString("NAVIGATION_TITLE")?.takeIf { it.isNotEmpty() } ?: tabbarLink.title
        view.findViewById<TextView>(R.id.description).text = book?.description
        view.findViewById<Button>(R.id.read_button).setOnClickListener { openReader() }
    }

    /**
     * Null when there is no "book" argument.
     */
    private val book: YLBookSeriesCell?
        get() = arguments?.getString("book")?.let { YLGsonUtil.gson().fromJson(it, YLBookSeriesCell::class.java) }

    private fun openReader() {
        // Parses the book again at tap time; without a book, tabbarLink is opened instead.
        val entry = YLCommonEntry.makeFakeEntry(book?.link ?: tabbarLink)
        startActivity(
            Intent(requireContext(), YLPdfReaderActivity::class.java)
                .putExtra("entry", YLGsonUtil.gson().toJson(entry))
        )
    }

    companion object
}
